/*
 * Handles the cardmember delete request. It looks up the issuer of the caller's site, reads a
 * single cardId and passes it with the issuer uuid to CardMemberBO.remove, then returns the id in
 * an IdentityDTO. A site with no issuer gets a WebOSBOException before the id is read.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.bo.CardMemberBO;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.data.IdentityDTO;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.XParamUtils;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *<code>CardMemberDeleteDataservice<code>
 *
 *删除积分卡记录
 */
@Named(value = "cloudappcardmemberdelete")
@XPortalDataService(roles = {"$firm_user"}, description = "CardMember service")
@XPortalPageRequest(uri = "cloudapp/cardmember/delete", result = "json-xstream")
public class CardMemberDeleteDataservice extends DataServiceMarker {

   private static final Logger logger = LoggerFactory.getLogger(CardMemberDeleteDataservice.class);
   @Inject
   private CardMemberBO cardBO;
   @Inject
   private CardIssuerBO issuerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       // The site's issuer uuid is passed along with the card id, so the removal is tied to that
       // issuer as well as to the card.
       CardIssuer issuer = issuerBO.loadBySite(actionBase.getSiteID());
       if (issuer == null) {
           logger.error("This site is not issuer!");
           throw new WebOSBOException("Bad request!");
       }

       String uuid = XParamUtils.getString("cardId", filterMap);

       // An empty or missing cardId skips the removal and still answers with an IdentityDTO
       // holding that value.
       if (!StringUtils.hasLength(uuid))
           return new ObjectWebDataservice(new IdentityDTO(uuid));

       // 删除积分卡记录
       cardBO.remove(uuid, issuer.getUuid());
       
       // The id is echoed after remove returns, and the response does not depend on whether any
       // record matched.
       return new ObjectWebDataservice(new IdentityDTO(uuid));
   }
}
