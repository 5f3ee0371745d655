package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardMemberBO;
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

/**
 *<code>CardMemberDMultiDataservice<code>
 *
 *删除多行积分卡记录
 */
@Named(value = "cloudappcardmemberdeletemulti")
@XPortalDataService(roles = {"$firm_user"}, description = "CardMember service")
@XPortalPageRequest(uri = "cloudapp/cardmember/deletemulti", result = "json-xstream")
public class CardMemberDMultiDataservice extends DataServiceMarker {

   @Inject
   private CardMemberBO cardBO;


   @Override
   protected WebDataService service(AbstractBaseAction actionBase, Map<String, Object> filterMap) throws WebOSBOException {

       String uuids = XParamUtils.getString("cardIds", filterMap);

       if (!StringUtils.hasLength(uuids))
           return new ObjectWebDataservice(new IdentityDTO(uuids));

       // 删除多行积分卡记录
       cardBO.removeCards(uuids);
       
       return new ObjectWebDataservice(new IdentityDTO(uuids));
   }
}
