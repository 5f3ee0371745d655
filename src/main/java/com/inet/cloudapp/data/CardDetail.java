/*
 * Carries one card's data between the card services and their callers: codes, type, dates, status,
 * issuer name, and the contact who paid and the firm charged. Identity rests only on code and card
 * type, so sets, maps and list lookups treat two details with the same pair as one card, whatever
 * their other fields hold.
 */
package com.inet.cloudapp.data;

import com.inet.xportal.nosql.web.data.ContactDTO;
import com.inet.xportal.nosql.web.data.FirmProfileDTO;

import java.util.Objects;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
public class CardDetail {
	/**
	 * Half of the identity pair used by equals and hashCode; cardType is the other half.
	 */
	private String code;
	private String serial;
	private String name;
	private String cardType;
	private String syskey;
	private long createDate;
	private long expiredDate;
	private String status;
	private String issuerName;
	private ContactDTO paidBy;
	private FirmProfileDTO chargedFirm;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getSyskey() {
		return syskey;
	}
	public void setSyskey(String syskey) {
		this.syskey = syskey;
	}
	public long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public long getExpiredDate() {
		return expiredDate;
	}
	public void setExpiredDate(long expiredDate) {
		this.expiredDate = expiredDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIssuerName() {
		return issuerName;
	}
	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
	public ContactDTO getPaidBy() {
		return paidBy;
	}
	public void setPaidBy(ContactDTO paidBy) {
		this.paidBy = paidBy;
	}
	public FirmProfileDTO getChargedFirm() {
		return chargedFirm;
	}
	public void setChargedFirm(FirmProfileDTO chargedFirm) {
		this.chargedFirm = chargedFirm;
	}

	/**
	 * Two details are the same card when code and card type match.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false; subclasses compare by the
		// same two fields.
		if (!(obj instanceof CardDetail)) {
			return false;
		}
		CardDetail other = (CardDetail) obj;
		// Objects.equals lets nulls match, so two details that have neither a code nor a card type
		// are equal.
		return Objects.equals(code, other.code) && Objects.equals(cardType, other.cardType);
	}
	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares. Changing code or cardType while the
		// detail sits in a HashSet or HashMap leaves it under its old hash, where lookups miss it.
		return Objects.hash(code, cardType);
	}

}
