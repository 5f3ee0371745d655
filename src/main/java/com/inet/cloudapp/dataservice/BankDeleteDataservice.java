/*
 * Deletes a bank named by the "bank" request parameter for $firm_user and echoes that id back in
 * an IdentityDTO.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalBankBO;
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

@Named("cloudappbankdelete")
@XPortalDataService(roles = "$firm_user", description = "Bank service")
@XPortalPageRequest(uri = "cloudapp/bank/delete", result = "json-xstream")
public class BankDeleteDataservice extends DataServiceMarker {

	@Inject
	private GlobalBankBO bankBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		String id = XParamUtils.getString("bank", parameters);
		// An empty or missing id skips the removal, yet the same kind of IdentityDTO is still
		// returned. The response looks the same whether or not anything was removed.
		if (StringUtils.hasLength(id)) {
			bankBO.remove(id);
		}
		return new ObjectWebDataservice(new IdentityDTO(id));
	}

}
