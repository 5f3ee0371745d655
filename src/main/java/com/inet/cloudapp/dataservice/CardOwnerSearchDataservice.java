/*
 * Returns the current user's owner record as loaded by CardOwnerBO.loadByUser. It reads no request
 * parameters, and its only access rule is the firm-user role in the annotation.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardOwnerBO;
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

/**
 *<code>CardOwnerSearchDataservice<code>
 *
 */
@Named(value = "cloudappcardownersearch")
@XPortalDataService(roles = {"$firm_user"}, description = "CardOwner service")
@XPortalPageRequest(uri = "cloudapp/cardowner/search", result = "json-xstream")
public class CardOwnerSearchDataservice extends DataServiceMarker {

   @Inject
   private CardOwnerBO ownerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       // The loaded owner is wrapped without a null check, so when the user has no owner record
       // the response carries whatever loadByUser returned, which may be null.
       return new ObjectWebDataservice(ownerBO.loadByUser());
   }
}
