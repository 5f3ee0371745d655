/*
 * Creates a district from the posted form: the framework binds the request fields to a
 * GlobalDistrict model, service passes it to the district business object's add call, copies the
 * returned identifier onto the model and sends the model back as the response. The annotations
 * register this service under its request path and limit it to the "$firm_user" role.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalDistrictBO;
import com.inet.cloudapp.model.GlobalDistrict;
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

import org.apache.shiro.util.StringUtils;

@Named(value = "cloudappdistrictcreate")
@XPortalDataService(roles = "$firm_user", description = "District service")
@XPortalPageRequest(uri = "cloudapp/district/create", model = "com.inet.cloudapp.model.GlobalDistrict")
public class DistrictCreateDataservice extends DataServiceMarker {
    @Inject
    private GlobalDistrictBO districtBO;

    public DistrictCreateDataservice() {
        super();
    }

    @Override
    protected WebDataService service(AbstractBaseAction baseAction,
            Map<String, Object> map) throws WebOSBOException {
        GlobalDistrict district = (GlobalDistrict) baseAction.getModel();
        String districtID = districtBO.add(district);
        // The uuid is overwritten only when add returns a non-empty identifier; on null or "" the
        // caller gets the model back with whatever uuid it was posted with.
        if(StringUtils.hasLength(districtID)){
            district.setUuid(districtID);
        }

        return new ObjectWebDataservice(district);
    }

}
