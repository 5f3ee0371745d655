/*
 * Creates an owner record from the CardOwner model bound to the request, tied to the logged-in
 * user. The usercode is set from SecurityUtil.getPrincipal before CardOwnerBO.add runs, and the
 * uuid that add returns is copied onto the model that is sent back.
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
 *<code>CardOwnerCreateDataservice<code>
 *
 *这里只是创建持卡人记录
 */
@Named(value = "cloudappcardownercreate")
@XPortalDataService(roles = {"$firm_user"}, description = "CardOwner service")
@XPortalPageRequest(uri = "cloudapp/cardowner/create", model = "com.inet.cloudapp.model.CardOwner")
public class CardOwnerCreateDataservice extends DataServiceMarker {

   @Inject
   private CardOwnerBO ownerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       CardOwner model = (CardOwner) actionBase.getModel();

       // Overwriting the usercode makes the record belong to the caller, whatever usercode the
       // request body held.
       model.setUsercode(SecurityUtil.getPrincipal());

       String uuid = ownerBO.add(model);
       // If add returns an empty or null uuid, the model's uuid is left untouched, so the response
       // then shows whatever uuid the client sent, if any.
       if (StringUtils.hasLength(uuid))
           model.setUuid(uuid);

       return new ObjectWebDataservice(model);
   }
}
