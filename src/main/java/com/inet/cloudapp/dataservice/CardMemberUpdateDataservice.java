/*
 * Updates a card record bound from the request body as a CardMember model. It requires the
 * caller's site to be a card issuer and the model's card type to exist in the MEMBER group. It
 * then stamps the issuer uuid onto the model and saves it through CardMemberBO.update only when
 * the model carries a uuid. The model is returned in either case.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.bo.CardMemberBO;
import com.inet.cloudapp.bo.CardTypeBO;
import com.inet.cloudapp.data.CardGroup;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.cloudapp.model.CardMember;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *<code>CardMemberUpdateDataservice<code>
 *
 *更新积分卡记录
 */
@Named(value = "cloudappcardmemberupdate")
@XPortalDataService(roles = {"$firm_user"}, description = "CardMember service")
@XPortalPageRequest(uri = "cloudapp/cardmember/update", model = "com.inet.cloudapp.model.CardMember")
public class CardMemberUpdateDataservice extends DataServiceMarker {

   private static final Logger logger = LoggerFactory.getLogger(CardMemberUpdateDataservice.class);
   @Inject
   private CardMemberBO cardBO;
   @Inject
   private CardIssuerBO issuerBO;
   @Inject
   private CardTypeBO cardTypeBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       CardIssuer issuer = issuerBO.loadBySite(actionBase.getSiteID());
       if (issuer == null) {
           logger.error("This site is not issuer!");
           throw new WebOSBOException("Bad request!");
       }

       // The model comes from the request body, so every field the client sent reaches the update
       // except issuerID, which is replaced below.
       CardMember model = (CardMember) actionBase.getModel();
       
       String cardTypeId = model.getCardType();

       // The card type is checked before any write, so an unknown type, or one outside the MEMBER
       // group, rejects the whole request.
       if (cardTypeBO.loadByUuidAndGroup(cardTypeId, CardGroup.MEMBER.toString()) == null) {
           logger.error("Card type is not exists!");
           throw new WebOSBOException("Bad request!");
       }

       // Setting the issuer from the site overwrites any issuerID the client sent, so the card is
       // saved under the caller's issuer.
       model.setIssuerID(issuer.getUuid());
       // A model without a uuid is not saved, but it is still returned with the issuer set. This
       // service never creates a record.
       if (StringUtils.hasLength(model.getUuid())) {

           cardBO.update(model.getUuid(), model);
       }

       return new ObjectWebDataservice(model);
   }
}
