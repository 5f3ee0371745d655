/*
 * Serves a paged list of card records for the issuer of the caller's site. Each optional parameter
 * that is present and non-empty is copied into a criteria map, several of them under a different
 * key. The map goes with the issuer uuid and the page values to CardMemberBO.queryByIssuer, and
 * its result is returned as is.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.bo.CardMemberBO;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.XParamUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *<code>CardMemberDataservice<code>
 *
 *分页查询积分卡记录
 */
@Named(value = "cloudappcardmemberlist")
@XPortalDataService(roles = {"$firm_user"}, description = "CardMember service")
@XPortalPageRequest(uri = "cloudapp/cardmember/list", result = "json-xstream")
public class CardMemberDataservice extends DataServiceMarker {

   private static final Logger logger = LoggerFactory.getLogger(CardMemberDataservice.class);
   @Inject
   private CardMemberBO cardBO;
   @Inject
   private CardIssuerBO issuerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       // Without an issuer for the site the request is rejected with a WebOSBOException, so the
       // query always runs with an issuer uuid.
       CardIssuer issuer = issuerBO.loadBySite(actionBase.getSiteID());
       if (issuer == null) {
           logger.error("This site is not issuer!");
           throw new WebOSBOException("Bad request!");
       }

       // Only the filters actually given land in the map, so an empty map means no criteria beyond
       // the issuer.
       Map<String, Object> map = new HashMap<>();
       String cardType = XParamUtils.getString("cardType", filterMap);
       if (StringUtils.hasLength(cardType))
           map.put("cardType", cardType);
       
       // The request parameter status is stored under the same key, status, even though the local
       // variable is named type.
       String type = XParamUtils.getString("status", filterMap);
       if (StringUtils.hasLength(type))
           map.put("status", type);
       
       // A missing createDate defaults to 0 and is dropped by the > 0 test, as is any negative
       // value. For example, createDate=0 adds nothing, while createDate=5 adds 5.
       long createdDate = XParamUtils.getLong("createDate", filterMap, 0);
       if (createdDate > 0)
           map.put("createDate", createdDate);

       // Request names differ from criteria keys here: payer is stored as paidBy.usercode and firm
       // as chargedFirm.name.
       String paidBy = XParamUtils.getString("payer", filterMap);
       if (StringUtils.hasLength(paidBy))
           map.put("paidBy.usercode", paidBy);
       
       String chargedFirm = XParamUtils.getString("firm", filterMap);
       if (StringUtils.hasLength(chargedFirm))
           map.put("chargedFirm.name", chargedFirm);
       
       // When the paging parameters are absent, the page number defaults to 0 and the page size to
       // 10.
       int pageNumber = XParamUtils.getInteger("pageNumber", filterMap, 0);
       int pageSize = XParamUtils.getInteger("pageSize", filterMap, 10);
       
       return new ObjectWebDataservice(cardBO.queryByIssuer(issuer.getUuid(), map, pageNumber, pageSize));
   }
}
