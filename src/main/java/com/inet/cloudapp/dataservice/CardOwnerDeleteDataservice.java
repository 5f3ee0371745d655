/*
 * Deletes the current user's owner record through CardOwnerBO.removeByUser, taking nothing from
 * the request, and answers with an IdentityDTO carrying a fixed marker string.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardOwnerBO;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.data.IdentityDTO;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 *<code>CardOwnerDeleteDataservice<code>
 *
 * 这里只是删除了该持卡人，同时也将删除持卡人的所有积分卡
 */
@Named(value = "cloudappcardownerdelete")
@XPortalDataService(roles = {"$firm_user"}, description = "CardOwner service")
@XPortalPageRequest(uri = "cloudapp/cardowner/delete", result = "json-xstream")
public class CardOwnerDeleteDataservice extends DataServiceMarker {

   @Inject
   private CardOwnerBO ownerBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       // Any exception from removeByUser propagates, so the marker response is sent only after the
       // call returns normally.
       ownerBO.removeByUser();

       // The marker is a constant and says nothing about whether a record existed.
       return new ObjectWebDataservice(new IdentityDTO("SUCESS"));
   }
}
