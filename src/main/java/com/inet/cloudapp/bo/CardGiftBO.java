/*
 * Stores gift cards in the "card-gift" collection. Lookups and changes other than add and the firm
 * query are scoped to an issuer ID. Cards are found by issuer plus code or serial, or listed a
 * page at a time with filters. They have transactions added to or removed from their set, and each
 * change is saved with the inherited update. queryByIssuer returns the applied batch syskey with
 * its page, so a caller that created a batch can page through it by that key. Nested paidBy and
 * chargedFirm values are mapped to ContactDTO and FirmProfileDTO through childrenConvertMap.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.data.SearchCardDTO;
import com.inet.cloudapp.model.CardGift;
import com.inet.cloudapp.model.Transactions;
import com.inet.cloudapp.utils.CommonUtil;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.nosql.web.data.ContactDTO;
import com.inet.xportal.nosql.web.data.FirmProfileDTO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.xdb.query.Query;
import com.inet.xportal.xdb.query.impl.QueryImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.CollectionUtils;
import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business object for gift cards.
 *
 */
@Named("CardGiftBO")
public class CardGiftBO extends MagicContentBO<CardGift> {

    private static final Logger logger = LoggerFactory.getLogger(CardGiftBO.class);

    /**
     * Shared by all instances: it maps a nested field name to a class and is handed to the
     * inherited code by childrenConvertMap.
     */
    static Map<String, Class<?>> childrenConvert = new HashMap<String, Class<?>>();

    static {
        childrenConvert.put("paidBy", ContactDTO.class);
        childrenConvert.put("chargedFirm", FirmProfileDTO.class);
    }
    
    @Override
    protected Map<String, Class<?>> childrenConvertMap() {
        return childrenConvert;
    }

    @Inject
    public CardGiftBO(@ContentContext(context = "CloudAppContext") MagicContentBF magicContentBF) {
        super(magicContentBF, "card-gift");
    }

    /**
     * The field list is issuerID and code, the same pair that loadByCode searches on.
     */
    @Override
    public String add(CardGift cardInfo) throws WebOSBOException {
        logger.debug("Save CardGiftModel {}", cardInfo);
        return super.add(cardInfo, new String[] { "issuerID", "code" });
    }

    protected Class<CardGift> getClassConvetor() {
        return CardGift.class;
    }

    /**
     * A stored card is changed only while it stays with its issuer.
     */
    @Override
    public void update(String uuid, CardGift cardInfo) throws WebOSBOException {
        // If no card has this uuid, or the new issuerID differs from the stored one, nothing is
        // saved and no error is raised. cardInfo.getIssuerID() must not be null, or equals throws.
        CardGift cardOld = this.load(uuid);
        if (cardOld != null && cardInfo.getIssuerID().equals(cardOld.getIssuerID())) {
            super.update(uuid, cardInfo);
        }
    }

    /**
     * Removes the card only when it belongs to the issuer.
     */
    public void remove(String uuid, String issuerID) throws WebOSBOException {
        // Matching uuid and issuerID together means a uuid belonging to another issuer matches
        // nothing.
        Query query = new QueryImpl();
        query.field("uuid").equal(uuid);
        query.field("issuerID").equal(issuerID);
        super.remove((QueryImpl) query);
    }

    /**
     * Several uuids arrive in one string and are split by CommonUtil.stringValues. An empty result
     * removes nothing, and so does a uuid of another issuer's card.
     */
    public void removeCards(String uuids, String issuerID) throws WebOSBOException {
        List<String> lstUuid = CommonUtil.stringValues(uuids);
        if (!CollectionUtils.isEmpty(lstUuid)) {
            for (String uuid : lstUuid) {
                this.remove(uuid, issuerID);
            }
        }
    }

    /**
     * Adds the given transactions to the card found by code and issuer, then saves it. Returns
     * null when no card matches. The card's transaction set must not be null, and because it is a
     * Set, whether a transaction counts as already held depends on Transactions equality.
     */
    public CardGift updateTrans(String code, String issuerID, List<Transactions> lstTrans) throws WebOSBOException {
        CardGift cardInfo = loadByCode(code, issuerID);
        if (cardInfo != null) {
            Set<Transactions> cardTrans = cardInfo.getTrans();
            for (int i = 0; i < lstTrans.size(); i++) {
                cardTrans.add(lstTrans.get(i));
            }
            cardInfo.setTrans(cardTrans);
            super.update(cardInfo.getUuid(), cardInfo);
        }
        return cardInfo;
    }

    /**
     * For each given transaction, removes every held transaction whose transID matches ignoring
     * case, then saves the card. An ID that matches nothing changes nothing, and the method
     * returns null when no card matches.
     */
    public CardGift deleteTrans(String code, String issuerID, List<Transactions> lstTrans) throws WebOSBOException {
        CardGift cardInfo = loadByCode(code, issuerID);
        if (cardInfo != null) {
            Set<Transactions> cardTrans = cardInfo.getTrans();
            for (int i = 0; i < lstTrans.size(); i++) {
                Transactions transactions = lstTrans.get(i);

                // An explicit Iterator is needed because removing from the set inside a for-each
                // loop would throw ConcurrentModificationException.
                Iterator<Transactions> iterator = cardTrans.iterator();
                while (iterator.hasNext()) {
                    Transactions obj = iterator.next();
                    // Held transIDs must be non-null. For example, "T1" in lstTrans removes a held
                    // "t1".
                    if (obj.getTransID().equalsIgnoreCase(transactions.getTransID())) {
                        iterator.remove();
                    }
                }
            }
            cardInfo.setTrans(cardTrans);
            super.update(cardInfo.getUuid(), cardInfo);
        }
        return cardInfo;
    }

    public CardGift loadByCode(String code, String issuerID) throws WebOSBOException {
        Query query = new QueryImpl();
        query.field("issuerID").equal(issuerID);
        query.field("code").equal(code);
        return super.load((QueryImpl) query);
    }

    /**
     * Serials for new batches are the random 16-character strings made in
     * CardGiftCreateBO.generateCode.
     */
    public CardGift loadBySerial(String seri, String issuerID) throws WebOSBOException {
        Query query = new QueryImpl();
        query.field("issuerID").equal(issuerID);
        query.field("serial").equal(seri);
        return super.load((QueryImpl) query);
    }

    /**
     * Returns one page of the issuer's cards ordered by code, with the total count and the syskey
     * that was applied. A null or empty filters map returns all of the issuer's cards, paged.
     */
    public SearchCardDTO<CardGift> queryByIssuer(String issuerID, Map<String, Object> filters, int page, int size)
            throws WebOSBOException {
        //Default Query
        Query query = new QueryImpl();
        query.field("issuerID").equal(issuerID);

        // Stays empty unless a non-empty syskey filter is given, and is echoed back in the result.
        String syskey = "";

        if (!CollectionUtils.isEmpty(filters)) {

            if (filters.containsKey("syskey")) {
                syskey = (String) filters.get("syskey");
                if (StringUtils.hasLength(syskey)) {
                    query.field("syskey").equal(syskey);
                }
            }

            // A syskey selects one whole batch, so every other filter is ignored while it is set.
            if (!StringUtils.hasLength(syskey)) {
                // A date range applies only when both bounds are present and non-null, and both
                // must be Long. For example fcdate 100 and tcdate 200 keep cards with createDate
                // from 100 to 200 inclusive.
                if (filters.containsKey("fcdate") && filters.containsKey("tcdate")) {
                    Long fDate = (Long) filters.get("fcdate");
                    Long tDate = (Long) filters.get("tcdate");
                    if (fDate != null && tDate != null) {
                        query.and(query.criteria("createDate").greaterThanOrEq(fDate),
                                query.criteria("createDate").lessThanOrEq(tDate));
                    }
                }

                if (filters.containsKey("fedate") && filters.containsKey("tedate")) {
                    Long fDate = (Long) filters.get("fedate");
                    Long tDate = (Long) filters.get("tedate");
                    if (fDate != null && tDate != null) {
                        query.and(query.criteria("expiredDate").greaterThanOrEq(fDate),
                                query.criteria("expiredDate").lessThanOrEq(tDate));
                    }
                }

                if (filters.containsKey("name")) {
                    String name = (String) filters.get("name");
                    if (StringUtils.hasLength(name)) {
                        // The name, serial and code filters use like matching rather than
                        // equality.
                        query.field("name").like(name);
                    }
                }

                if (filters.containsKey("serial")) {
                    String serial = (String) filters.get("serial");
                    if (StringUtils.hasLength(serial)) {
                        query.field("serial").like(serial);
                    }
                }

                if (filters.containsKey("cardType")) {
                    String sType = (String) filters.get("cardType");
                    // One string can name several card types, split by CommonUtil.stringValues,
                    // and a card matches if it has any of them.
                    List<String> lstType = CommonUtil.stringValues(sType);
                    if (!CollectionUtils.isEmpty(lstType)) {
                        query.field("cardType").in(lstType);
                    }
                }

                if (filters.containsKey("code")) {
                    String code = (String) filters.get("code");
                    if (StringUtils.hasLength(code)) {
                        query.field("code").like(code);
                    }
                }

                // These keys match by equality and are applied whenever the key is present, even
                // with a null value. paidBy.usercode and chargedFirm.name reach into the nested
                // objects.
                for (String key : new String[] { "status", "createDate", "paidBy.usercode", "chargedFirm.name" }) {
                    if (filters.containsKey(key)) {
                        query.field(key).equal(filters.get(key));
                    }
                }

            }
        }
        query.order("code");
        // page is zero-based, so page 2 with size 20 skips 40 cards. CardGiftCreateBO.generateCode
        // calls this with page 0 and size -1.
        query.offset(page * size);
        query.limit(size);
        query.count(true);
        SearchDTO<CardGift> tSearch = super.query((QueryImpl) query);
        // Only items and total are taken from the inherited result, with the syskey added.
        return new SearchCardDTO<CardGift>(tSearch.getItems(), tSearch.getTotal(), syskey);
    }

    /**
     * Not scoped to an issuer: it matches cards by the nested chargedFirm.uuid field.
     */
    public SearchDTO<CardGift> query(String firmUuid) throws WebOSBOException {
        Query query = new QueryImpl();
        query.field("chargedFirm.uuid").equal(firmUuid);
        return super.query((QueryImpl) query);
    }

}
