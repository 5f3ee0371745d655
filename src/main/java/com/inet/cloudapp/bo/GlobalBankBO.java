/*
 * Stores banks under the "global-bank" content name, each tied to a place by an AddressFilter of
 * country, city and district IDs. Queries filter on those IDs, on name, or on code, and getAddress
 * passes a bank's filter and address lines to CommonUtil.getAddress along with the country, city
 * and district BOs. On init it indexes code and, only while the collection is empty, seeds banks
 * from bank-data.json. Each entry's country, city and district codes are resolved to IDs, and each
 * resolved filter is cached under its code triple.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.data.AddressFilter;
import com.inet.cloudapp.model.GlobalBank;
import com.inet.cloudapp.model.GlobalCountry;
import com.inet.cloudapp.model.GlobalDistrict;
import com.inet.cloudapp.utils.CommonUtil;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.util.JSONUtil;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.BusinessException;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.BeanInitiateInvoke;
import com.inet.xportal.web.util.ResourceUtil;
import com.inet.xportal.xdb.query.impl.QueryImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("GlobalBankBO")
public class GlobalBankBO extends MagicContentBO<GlobalBank> implements BeanInitiateInvoke {
	private static final Logger logger = LoggerFactory.getLogger(GlobalBankBO.class);
	
	@Inject
	private GlobalCountryBO countryBO;
	@Inject
	private GlobalCityBO cityBO;
	@Inject
	private GlobalDistrictBO districtBO;
	
	static Map<String, Class<?>> childrenConvert = new HashMap<String, Class<?>>();
	
	static {
		childrenConvert.put("filter", AddressFilter.class);
	}
	
	@Inject
	public GlobalBankBO(@ContentContext(context="CloudAppContext") MagicContentBF contentBF) {
		super(contentBF, "global-bank");
	}
	
	@Override
	public String add(GlobalBank model) throws WebOSBOException {
		// The model goes to the base add together with the field name code.
		return super.add(model, new String[]{"code"});
	}
	
	/**
	 * A null or empty argument adds no condition, so with all three empty the query has no
	 * conditions at all.
	 */
	public SearchDTO<GlobalBank> queryByFilter(String countryID, String cityID, String districtID) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		if (StringUtils.hasLength(countryID)) {
			query.field("filter.countryID").equal(countryID);
		}
		if (StringUtils.hasLength(cityID)) {
			query.field("filter.cityID").equal(cityID);
		}
		if (StringUtils.hasLength(districtID)) {
			query.field("filter.districtID").equal(districtID);
		}
		return super.query(query);
	}
	
	public SearchDTO<GlobalBank> queryByName(String name)  throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("name").like(name);
		return super.query(query);
	}
	
	public GlobalBank loadByCode(String code) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("code").equal(code);
		return super.load(query);
	}
	
	/**
	 * Returns the items of every bank whose code is in the given list.
	 */
	public List<GlobalBank> loadByCodes(List<String> codes)  throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("code").in(codes);
		return super.query(query).getItems();
	}

	public String[] getAddress(String uuid) throws WebOSBOException {
		GlobalBank bank = super.load(uuid);
		return getAddress(bank);
	}
	
	public String[] getAddressByCode(String code) throws WebOSBOException {
		GlobalBank bank = this.loadByCode(code);
		return getAddress(bank);
	}
	
	/**
	 * Both getAddress overloads and getAddressByCode end here; a null bank, such as an unknown
	 * uuid or code, gives null instead of an address.
	 */
	public String[] getAddress(GlobalBank bank) throws WebOSBOException {
		if (bank != null) {
			return CommonUtil.getAddress(countryBO, cityBO, districtBO, bank.getFilter(), bank.getAddress1(), bank.getAddress2());
		}
		return null;
	}

	/**
	 * Finds a bank only when both its district ID and its code match.
	 */
	public GlobalBank loadByDistrictID(String districtID, String code) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("filter.districtID").equal(districtID);
		query.field("code").equal(code);
		return super.load(query);
	}

	@Override
	protected Map<String, Class<?>> childrenConvertMap() {
		return childrenConvert;
	}

	@Override
	protected Class<GlobalBank> getClassConvetor() {
		return GlobalBank.class;
	}
	
	@Override
	public void init() {
		// The index call runs on every init, but seeding stops once any bank exists, so later
		// edits to the resource are not loaded.
		this.ensureIndex("code");
		if (this.count() > 0) return;
		
		logger.debug("init city data from bank-data.json file");
		String jsonStr = ResourceUtil.getResourceAsString("bank-data.json");
		if (StringUtils.hasLength(jsonStr)) {
			JSONArray arrs = ResourceUtil.getJsonAsArray(jsonStr);
			if (arrs.size() > 0) {
				logger.debug("load {} items", arrs.size());
				// Caches resolved filters under keys such as "A/B/C" built from
				// country/city/district codes; a key that fails to resolve is not cached and is
				// looked up again each time it appears.
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < arrs.size(); i++) {
					JSONObject json = (JSONObject) arrs.get(i);
					GlobalBank b = (GlobalBank)JSONUtil.json2Bean(GlobalBank.class, json);
					String country = json.getString("country");
					String city = json.getString("city");
					String district = json.getString("district");
					String key = country + "/" + city + "/" + district;
					if (!map.containsKey(key)) {
						// The district lookup supplies both the district ID and the city ID; the
						// filter is cached only when the country code also resolves.
						GlobalDistrict gd = districtBO.loadByCode(country, city, district);
						if (gd != null) {
							AddressFilter filter = new AddressFilter();
							filter.setDistrictID(gd.getUuid());
							filter.setCityID(gd.getCityID());
							GlobalCountry gc = countryBO.loadByCode(country);
							if (gc != null) {
								filter.setCountryID(gc.getUuid());
								map.put(key, filter);
							}
						}
					}
					// A bank is added only when its place resolved and both its code and name are
					// non-empty; a BusinessException from add is logged and the next entry is
					// read.
					if (map.containsKey(key)) {
						if (StringUtils.hasLength(b.getCode())) {
							if (StringUtils.hasLength(b.getName())) {
								logger.debug("add this bank {}", b.getName());
								try {
									b.setFilter((AddressFilter)map.get(key));
									add(b);
								} catch(BusinessException e) {
									logger.debug("Load from database fail.", e);
								}
							}
						}
					}
				}
			}
		}
	}
	
}
