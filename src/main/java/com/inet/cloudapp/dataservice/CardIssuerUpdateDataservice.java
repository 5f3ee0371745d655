/*
 * Updates an existing card issuer from a bound CardIssuer model. The model gets the same
 * enrichment as in the create service: an address filter from the district, city and country
 * parameters, a site ID falling back to the caller's site, and contact details from contact_*
 * parameters. update is then called, keyed by the model's UUID. Without a UUID, none of this runs
 * and the bound model is returned as is.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.data.AddressFilter;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.xportal.nosql.web.data.ContactDTO;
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

@Named("cloudappcardissuerupdate")
@XPortalDataService(roles = "$firm_user", description = "CardIssuer service")
@XPortalPageRequest(uri = "cloudapp/cardissuer/update", model = "com.inet.cloudapp.model.CardIssuer")
public class CardIssuerUpdateDataservice extends DataServiceMarker {

	@Inject
	private CardIssuerBO issuerBO;

	@Override
	protected WebDataService service(final AbstractBaseAction baction, Map<String, Object> map) throws WebOSBOException {

		// The cast relies on the page-request annotation naming CardIssuer as the bound model.
		CardIssuer model = (CardIssuer) baction.getModel();
		// The UUID is the update key; an empty one means no record to address, so all enrichment
		// and storage are skipped.
		if (StringUtils.hasLength(model.getUuid())) {

			// The address filter is rebuilt from the request on every update, replacing the stored
			// filter rather than merging with it.
			AddressFilter filter = new AddressFilter();

			filter.setDistrictID(XParamUtils.getString("district", map));
			filter.setCityID(XParamUtils.getString("city", map));
			filter.setCountryID(XParamUtils.getString("country", map));
			
			model.setFilter(filter);

			// A site ID sent by the client is kept; only an empty one is filled from the caller's
			// site.
			if (!StringUtils.hasLength(model.getSiteID())) {
				model.setSiteID(baction.getSiteID());
			}

			/**
			 * Create contact
			 */ 
			if (model.getContact() == null) {
				// Guards the setters below against a model bound without a contact.
				model.setContact(new ContactDTO());
			}
			String contact_birthday = XParamUtils.getString("contact_birthday", map);
			String contact_birthmonth = XParamUtils.getString("contact_birthmonth", map);
			String contact_birthyear = XParamUtils.getString("contact_birthyear", map);
			
			// Only a complete day, month and year replaces the birth date. For example, 12, 8 and
			// 1985 give "12/8/1985", and a missing part leaves the bound value as is.
			if(StringUtils.hasLength(contact_birthday) && StringUtils.hasLength(contact_birthmonth) && StringUtils.hasLength(contact_birthyear)) {
				model.getContact().setDayofbirth(String.format("%s/%s/%s", contact_birthday,contact_birthmonth,contact_birthyear));
			}
			// Each contact field is overwritten with whatever the parameter lookup returns, so a
			// client that omits a contact_* parameter still has that field set.
			model.getContact().setFname(XParamUtils.getString("contact_fname", map));
			model.getContact().setLname(XParamUtils.getString("contact_lname", map));
			model.getContact().setMname(XParamUtils.getString("contact_mname", map));
			model.getContact().setDeparterment(XParamUtils.getString("contact_departerment", map));
			model.getContact().setPosition(XParamUtils.getString("contact_position", map));
			model.getContact().setPhone(XParamUtils.getString("contact_phone", map));
			model.getContact().setSex(XParamUtils.getString("contact_sex", map));
			model.getContact().setUsername(XParamUtils.getString("contact_username", map));
			model.getContact().setEmail(XParamUtils.getString("contact_email", map));
			model.getContact().setCountry(XParamUtils.getString("contact_country", map));
			model.getContact().setCity(XParamUtils.getString("contact_city", map));
			model.getContact().setState(XParamUtils.getString("contact_state", map));
			model.getContact().setAddress1(XParamUtils.getString("contact_address1", map));
			model.getContact().setAddress2(XParamUtils.getString("contact_address2", map));
			
			// update receives the key and the model separately; the model already carries the same
			// UUID.
			issuerBO.update(model.getUuid(), model);
		}
		return new ObjectWebDataservice(model);
	}

}
