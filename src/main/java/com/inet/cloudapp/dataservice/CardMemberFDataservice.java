/*
 * Searches the card records of the issuer tied to the caller's site, with optional date-range and
 * field filters, one page at a time. Each filter is copied into a criteria map under the same key
 * as its request parameter. The map, the issuer uuid and the page values go to
 * CardMemberBO.queryByIssuer, and the SearchCardDTO it returns is sent back. A site with no issuer
 * records a violation on the action and then throws.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.bo.CardMemberBO;
import com.inet.cloudapp.data.SearchCardDTO;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.data.ViolationDTO;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.XParamUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *<code>CardMemberFDataservice<code>
 *
 */
@Named(value = "cloudappcardmemberrfind")
@XPortalDataService(roles = {"$firm_user"}, description = "CardMember service")
@XPortalPageRequest(uri = "cloudapp/cardmember/find", result = "json-xstream")
public class CardMemberFDataservice extends DataServiceMarker {

   private static final Logger logger = LoggerFactory.getLogger(CardMemberFDataservice.class);
   @Inject
   private CardMemberBO cardBO;
   @Inject
   private CardIssuerBO issuerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       CardIssuer issuer = issuerBO.loadBySite(actionBase.getSiteID());
       if (issuer == null) {
           logger.error("This site is not issuer!");
           // The violation (field issuer, object CardIssuer, message key this_site_is_not_issuer)
           // is added before the throw, so it is already on the action when the exception
           // propagates.
           actionBase.getViolation().add(new ViolationDTO("issuer", "CardIssuer", 1, "this_site_is_not_issuer"));
           
           throw new WebOSBOException("Bad request!");
       }

       String issuerId = issuer.getUuid();

       Map<String, Object> map = new HashMap<>();
       
       // A creation-date range is added only when both bounds are present. For example, fcdate=100
       // with tcdate=200 adds both, while fcdate alone adds nothing. Each bound is read with 0 as
       // the default.
       if (filterMap.containsKey("fcdate") && filterMap.containsKey("tcdate")) {
           // 创建日期
           map.put("fcdate", XParamUtils.getLong("fcdate", filterMap, 0));
           map.put("tcdate", XParamUtils.getLong("tcdate", filterMap, 0));
       }
       // The expiry range follows the same both-or-nothing rule for fedate and tedate.
       if (filterMap.containsKey("fedate") && filterMap.containsKey("tedate")) {
           // 过期日期
           map.put("fedate", XParamUtils.getLong("fedate", filterMap, 0));
           map.put("tedate", XParamUtils.getLong("tedate", filterMap, 0));
       }
       // The string filters are tested only with containsKey, not for length, so a key sent with
       // an empty value still enters the map.
       if (filterMap.containsKey("code")) {
           // 积分卡编码
           map.put("code", XParamUtils.getString("code", filterMap));
       }
       if (filterMap.containsKey("name")) {
           // 持卡人姓名
           map.put("name", XParamUtils.getString("name", filterMap));
       }
       if (filterMap.containsKey("serial")) {
           // 序列号
           map.put("serial", XParamUtils.getString("serial", filterMap));
       }
       if (filterMap.containsKey("cardType")) {
           // 类型
           map.put("cardType", XParamUtils.getString("cardType", filterMap));
       }
       if (filterMap.containsKey("syskey")) {
           // 是否系统积分卡
           map.put("syskey", XParamUtils.getString("syskey", filterMap));
       }       
       
       // When the paging parameters are absent, the page number defaults to 0 and the page size to
       // 10.
       int pageNumber = XParamUtils.getInteger("pageNumber", filterMap, 0);
       int pageSize = XParamUtils.getInteger("pageSize", filterMap, 10);
       
       SearchCardDTO list = cardBO.queryByIssuer(issuerId, map, pageNumber, pageSize);
       
       return new ObjectWebDataservice(list);
   }
}
