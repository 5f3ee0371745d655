/*
 * Creates a batch of gift cards for a site's issuer, adding a placeholder issuer first when the
 * site has none. createCards stamps a syskey from the current date and time. It then asks
 * generateCode for code and serial pairs not yet used by that issuer and saves each card through
 * CardGiftBO. Finally it reads the batch back through queryByIssuer filtered by the syskey. The
 * card type is looked up through CardTypeBO and the issuer through CardIssuerBO.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.data.AddressFilter;
import com.inet.cloudapp.data.SearchCardDTO;
import com.inet.cloudapp.model.CardGift;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.cloudapp.model.CardType;
import com.inet.cloudapp.utils.CommonUtil;
import com.inet.xportal.nosql.web.data.ContactDTO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.web.exception.WebOSBOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.CollectionUtils;
import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates batches of gift cards for a site's card issuer.
 *
 */
@Named("CardGiftCreateBO")
public class CardGiftCreateBO {

    private static final Logger logger = LoggerFactory.getLogger(CardGiftCreateBO.class);

    @Inject
    private CardGiftBO infoBO;

    @Inject
    private CardIssuerBO issBO;

    @Inject
    private CardTypeBO ctypeBO;

    /**
     * Builds total pairs of {code, serial}. Each code is prefix + fillNumber(start, length) +
     * postfix, and start moves past codes the issuer already has. For example, if codes for 5 and
     * 6 exist and start is 5, the first new code uses 7. Each serial is a random 16-character
     * string, redrawn until it is unused.
     */
    private List<String[]> generateCode(String issuerID, int start, int total, int length, String prefix, String postfix)
            throws WebOSBOException {
        logger.debug("egenerating seri for GiftCard ....");
        List<String[]> newCode = new ArrayList<String[]>();
        // Loads the issuer's cards with no filters, page 0 and size -1, to collect the codes and
        // serials already in use.
        SearchDTO<CardGift> tSearch = infoBO.queryByIssuer(issuerID, null, 0, -1);

        // The maps act as sets: key and value are the same string, and a non-empty lookup means
        // the value is taken.
        Map<String, String> lstcode = new HashMap<String, String>();
        Map<String, String> lstSeri = new HashMap<String, String>();
        if (tSearch != null && !CollectionUtils.isEmpty(tSearch.getItems())) {
            for (CardGift cInfo : tSearch.getItems()) {
                lstcode.put(cInfo.getCode(), cInfo.getCode());
                lstSeri.put(cInfo.getSerial(), cInfo.getSerial());
            }
        }

        String sCode = "";
        String sSeri = "";
        for (int i = 0; i < total; i++) {
            sCode = prefix + CommonUtil.fillNumber(start, length) + postfix;
            while (StringUtils.hasLength(lstcode.get(sCode))) {
                start += 1;
                sCode = prefix + CommonUtil.fillNumber(start, length) + postfix;
            }
            // Each new code and serial is recorded at once, so later ones in the same batch cannot
            // repeat it.
            lstcode.put(sCode, sCode);
            sSeri = CommonUtil.getRandomString(16);
            // Serial uniqueness is checked only against this issuer's cards and the current batch.
            while (StringUtils.hasLength(lstSeri.get(sSeri))) {
                sSeri = CommonUtil.getRandomString(16);
            }
            lstSeri.put(sSeri, sSeri);
            String[] giftCode = new String[] { sCode, sSeri };
            newCode.add(giftCode);

        }

        return newCode;
    }

    /**
     * Creates one batch of cards for the site's issuer, first adding a placeholder issuer if the
     * site has none. All cards from one call share a syskey. The given page of that batch, limit
     * cards long, is what is returned.
     */
    public SearchCardDTO<CardGift> createCards(String siteID, String name, long createDate, long expiredDate,
            String ctype, int start, int total, int length, String prefix, String postfix, int page, int limit)
            throws WebOSBOException {
        CardIssuer issuer = issBO.loadBySite(siteID);
        // The syskey joins a date string and a time string, taken from two separate now() calls.
        String sKey = CommonUtil.formatYYYYMMDD(CommonUtil.now());
        sKey += CommonUtil.formatHHMMSSMLS(CommonUtil.now());
        // The placeholder issuer is named after the site and has zero coordinates, one-space text
        // fields, and an empty filter and contact.
        if (issuer == null) {
            issuer = new CardIssuer();
            issuer.setSiteID(siteID);
            issuer.setName(siteID);
            issuer.setLongitude(0L);
            issuer.setLatitude(0L);
            issuer.setPhone(" ");
            issuer.setEmail(" ");
            issuer.setAddress1(" ");
            issuer.setAddress2(" ");
            issuer.setFilter(new AddressFilter());
            issuer.setContact(new ContactDTO());
            String addID = issBO.add(issuer);
            if (StringUtils.hasLength(addID)) {
                issuer.setUuid(addID);
            }

        }

        String issuerID = issuer.getUuid();
        CardGift cardInfo = null;
        List<CardGift> lstCard = new ArrayList<CardGift>();
        if (issuer != null) {
            //generate Code
            List<String[]> giftCode = this.generateCode(issuerID, start, total, length, prefix, postfix);
            if (!CollectionUtils.isEmpty(giftCode)) {

                // The card type is loaded once for the batch. If no card type has that ID, the
                // cards are saved without a type.
                CardType cType = ctypeBO.load(ctype);

                for (String[] code : giftCode) {
                    // Pairs with an empty code or serial are skipped.
                    if (StringUtils.hasLength(code[0]) && StringUtils.hasLength(code[1])) {
                        cardInfo = new CardGift();
                        cardInfo.setIssuerID(issuerID);
                        cardInfo.setSyskey(sKey);
                        cardInfo.setCode(code[0]);
                        cardInfo.setSerial(code[1]);
                        cardInfo.setName(name);
                        cardInfo.setCreateDate(createDate);
                        cardInfo.setExpiredDate(expiredDate);
                        if (cType != null) {
                            cardInfo.setCardType(ctype);
                        }
                        // Each new card starts as PUBLISHED and carries the issuer's name.
                        cardInfo.setStatus("PUBLISHED");
                        cardInfo.setIssuerName(issuer.getName());
                        // Only a card whose add returns an ID gets its uuid set.
                        String cardID = infoBO.add(cardInfo);
                        if (StringUtils.hasLength(cardID)) {
                            cardInfo.setUuid(cardID);
                            lstCard.add(cardInfo);
                        }
                    }
                }
            }

        }

        // The result is read back from the store by syskey rather than built from the cards made
        // here, so page and limit step through the new batch.
        Map<String, Object> filter = new HashMap<String, Object>();
        filter.put("syskey", sKey);

        return infoBO.queryByIssuer(issuerID, filter, page, limit);

    }

}
