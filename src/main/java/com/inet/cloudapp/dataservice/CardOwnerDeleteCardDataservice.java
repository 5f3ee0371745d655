/*
 * Removes one card, identified by the code and type parameters, from the card list of the current
 * user's owner record. It builds a CardDetail probe from the two values and, if the list contains
 * a matching entry, removes it and saves the owner. The owner is returned in either case.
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
import com.inet.xportal.web.util.XParamUtils;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *<code>CardOwnerDeleteCardDataservice<code>
 *
 *这里持卡人可以删除自己的积分卡
 */
@Named(value = "cloudappcarddetaildelete")
@XPortalDataService(roles = {"$firm_user"}, description = "CardOwner service")
@XPortalPageRequest(uri = "cloudapp/carddetail/delete", result = "json-xstream")
public class CardOwnerDeleteCardDataservice extends DataServiceMarker {

   private static final Logger logger = LoggerFactory.getLogger(CardOwnerDeleteCardDataservice.class);
   @Inject
   private CardOwnerBO ownerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       String code = XParamUtils.getString("code", filterMap);
       String type = XParamUtils.getString("type", filterMap);
       // Both parameters must be non-empty; otherwise a WebOSBOException is thrown before the
       // owner is loaded.
       if (StringUtils.hasLength(code) && StringUtils.hasLength(type)) {
           CardOwner owner = ownerBO.loadByUser();
           if (owner == null) {
               logger.error("The card owner object is not found!");
               throw new WebOSBOException("Bad request!");
           }

           // The probe holds only a card type and a code, so contains and remove match a stored
           // entry only through CardDetail.equals.
           CardDetail detail = new CardDetail();
           detail.setCardType(type);
           detail.setCode(code);

           // When no matching card exists, nothing is saved and the unchanged owner is still
           // returned.
           if (owner.getCards().contains(detail)) {
               // If the card collection is a List, remove drops only the first equal entry.
               owner.getCards().remove(detail);

               ownerBO.update(owner.getUuid(), owner);
           }

           return new ObjectWebDataservice(owner);

       } else {
           logger.error("The code and type are quired!");
           throw new WebOSBOException("Bad request!");
       }
   }
}
