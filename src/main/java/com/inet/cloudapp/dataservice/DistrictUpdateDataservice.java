/*
 * Updates an existing district from the posted form: the framework binds the request fields to a
 * GlobalDistrict model, and the service writes it back under its own uuid through the district
 * business object, then returns the model as the response. The service is limited to the
 * "$firm_user" role.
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

@Named(value = "cloudappdistrictupdate")
@XPortalDataService(roles = "$firm_user", description = "District service")
@XPortalPageRequest(uri = "cloudapp/district/update", model = "com.inet.cloudapp.model.GlobalDistrict")
public class DistrictUpdateDataservice extends DataServiceMarker {
    @Inject
    private GlobalDistrictBO districtBO;

    public DistrictUpdateDataservice() {
        super();
    }

    @Override
    protected WebDataService service(AbstractBaseAction baseAction,
            Map<String, Object> map) throws WebOSBOException {
        GlobalDistrict district = (GlobalDistrict) baseAction.getModel();
        // Without a uuid there is no record to address, so update is skipped, yet the model is
        // still returned, so the reply looks the same as after a real update.
        if(StringUtils.hasLength(district.getUuid())){
            districtBO.update(district.getUuid() , district);
        }
        return new ObjectWebDataservice(district);
    }

}
