/*
 * Deletes the district named by the "district" request parameter and replies with that identifier
 * wrapped in an IdentityDTO, so the caller can match the reply to its request. The service is
 * limited to the "$firm_user" role.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalDistrictBO;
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

@Named(value = "cloudappdistrictdelete")
@XPortalDataService(roles = "$firm_user", description = "District service")
@XPortalPageRequest(uri = "cloudapp/district/delete", result = "json-xstream")
public class DistrictDeleteDataservice extends DataServiceMarker {
    @Inject
    private GlobalDistrictBO districtBO;

    public DistrictDeleteDataservice() {
        super();
    }

    @Override
    protected WebDataService service(AbstractBaseAction baseAction,
            Map<String, Object> map) throws WebOSBOException {
        String uuid = XParamUtils.getString("district", map);
        
        // A missing or empty identifier skips the remove call, but the reply is still built and
        // carries that null or empty value, so the caller gets no error.
        if(StringUtils.hasLength(uuid)){
            districtBO.remove(uuid);
        }

        // The echoed identifier comes from the request, not from remove, so on its own it does not
        // show that a record was deleted.
        return new ObjectWebDataservice(new IdentityDTO(uuid));
    }

}
