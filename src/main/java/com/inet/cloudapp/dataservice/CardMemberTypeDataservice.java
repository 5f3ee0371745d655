/*
 * Returns the card types of the MEMBER group, as given by CardTypeBO.queryByGroup, to callers
 * holding the firm-user role. Neither the request parameters nor the caller's site play any part
 * in the call, and there is no issuer check.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardTypeBO;
import com.inet.cloudapp.data.CardGroup;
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
 *<code>CardMemberTypeDataservice<code>
 *
 *积分卡类型管理
 */
@Named(value = "cloudappcardmembertypelist")
@XPortalDataService(roles = {"$firm_user"}, description = "Card Type service")
@XPortalPageRequest(uri = "cloudapp/cardmembertype/list", result = "json-xstream")
public class CardMemberTypeDataservice extends DataServiceMarker {

   @Inject
   private CardTypeBO cardBO;


   // The group is passed by its enum constant name, so renaming CardGroup.MEMBER changes which
   // group is queried.
   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {
       // 积分卡类型查询
       return new ObjectWebDataservice(cardBO.queryByGroup(CardGroup.MEMBER.name()));
   }
}
