/*
 * Saves changes to an owner record bound from the request as a CardOwner model. The usercode is
 * reset to the logged-in principal before CardOwnerBO.update runs, and the update is skipped when
 * the model has no uuid. The model is returned either way.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardOwnerBO;
import com.inet.cloudapp.model.CardOwner;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.SecurityUtil;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;

/**
 *<code>CardOwnerUpdateDataservice<code>
 *
 */
@Named(value = "cloudappcardownerupdate")
@XPortalDataService(roles = {"$firm_user"}, description = "CardOwner service")
@XPortalPageRequest(uri = "cloudapp/cardowner/update", model = "com.inet.cloudapp.model.CardOwner")
public class CardOwnerUpdateDataservice extends DataServiceMarker {

   @Inject
   private CardOwnerBO ownerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       CardOwner model = (CardOwner) actionBase.getModel();
       
       // Stamping the principal keeps the saved record attached to the caller, whatever usercode
       // was sent.
       model.setUsercode(SecurityUtil.getPrincipal());
       
       // Without a uuid nothing is written, and the model comes back unchanged apart from its
       // usercode.
       if (StringUtils.hasLength(model.getUuid()))
           ownerBO.update(model.getUuid(), model);

       return new ObjectWebDataservice(model);
   }
}
