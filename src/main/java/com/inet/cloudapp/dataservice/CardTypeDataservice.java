/*
 * Lists card types, either all of them or only those of one group, and wraps the list for the
 * json-xstream result that the page-request annotation names.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardTypeBO;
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

@Named("cloudappcardtypelist")
@XPortalDataService(description = "Card Type service")
@XPortalPageRequest(uri="cloudapp/cardtype/list", result="json-xstream")
public class CardTypeDataservice extends DataServiceMarker {
	
	@Inject
	private CardTypeBO cardBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {	
		// The group is only tested for length. It is not checked against CardGroup as the create
		// and update services do, so any non-empty text reaches queryByGroup unchanged.
		String group = XParamUtils.getString("group", ctx);
		if (StringUtils.hasLength(group)) {
			return new ObjectWebDataservice(cardBO.queryByGroup(group));
		} else {
			// A missing or empty group falls back to the unfiltered query.
			return new ObjectWebDataservice(cardBO.query());
		}
	}
}
