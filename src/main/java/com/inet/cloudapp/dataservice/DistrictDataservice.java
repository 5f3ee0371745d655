/*
 * Lists the districts of one city by reading the "city" request parameter, passing it to the
 * district business object's city query and wrapping the result as a JSON response. Unlike the
 * create, update and delete services, this one declares no role in its annotation.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalDistrictBO;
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

@Named(value = "cloudappdistrictlist")
@XPortalDataService(description = "District service")
@XPortalPageRequest(uri = "cloudapp/district/list", inherit = true, result = "json-xstream")
public class DistrictDataservice extends DataServiceMarker {
    @Inject
    private GlobalDistrictBO districtBO;

    public DistrictDataservice() {
        super();
    }

    @Override
    protected WebDataService service(AbstractBaseAction baseAction,
            Map<String, Object> map) throws WebOSBOException {
        // The parameter is not checked, so a missing or empty "city" goes straight to queryCityID
        // and that method decides what comes back.
        String cityID = XParamUtils.getString("city", map);
        return new ObjectWebDataservice(districtBO.queryCityID(cityID));
    }

}
