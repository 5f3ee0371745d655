/*
 * Adds a card, bound from the request as a CardDetail, to the card list of the current user's
 * owner record. Both code and card type are required. The owner is loaded by
 * CardOwnerBO.loadByUser, and the card is appended and the owner saved only when the list does not
 * already contain that card; the owner is returned either way.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardOwnerBO;
import com.inet.cloudapp.data.CardDetail;
import com.inet.cloudapp.model.CardOwner;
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
 *<code>CardOwnerCreateCardDataservice<code>
 *
 *这里持卡人可以添加多张积分卡
 */
@Named(value = "cloudappcarddetailcreate")
@XPortalDataService(roles = {"$firm_user"}, description = "CardOwner service")
@XPortalPageRequest(uri = "cloudapp/carddetail/create", model = "com.inet.cloudapp.data.CardDetail")
public class CardOwnerCreateCardDataservice extends DataServiceMarker {

   private static final Logger logger = LoggerFactory.getLogger(CardOwnerCreateCardDataservice.class);
   @Inject
   private CardOwnerBO ownerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       CardDetail detail = (CardDetail) actionBase.getModel();

       // Both field checks come before the owner lookup, so a request missing either field fails
       // with a WebOSBOException without loading the owner.
       if (StringUtils.hasLength(detail.getCode()) && StringUtils.hasLength(detail.getCardType())) {
           CardOwner owner = ownerBO.loadByUser();
           if (owner == null) {
               logger.error("The card owner object is not found!");
               throw new WebOSBOException("Bad request!");
           }
           // Duplicate detection goes through contains and therefore through CardDetail.equals. A
           // card already present leaves the owner unsaved, but the owner is still returned.
           if (!owner.getCards().contains(detail)) {
               // 支持持卡人添加多个积分卡
               owner.getCards().add(detail);
               // The whole owner, including the grown card list, is written back under its uuid.
               ownerBO.update(owner.getUuid(), owner);
           }
           return new ObjectWebDataservice(owner);

       } else {
           logger.error("The card code and card type are required!");
           throw new WebOSBOException("Bad request!");
       }
   }
}
