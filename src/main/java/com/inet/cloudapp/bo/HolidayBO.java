/*
 * Seeds the "global-holiday" collection from the bundled holiday-rule.json resource and can tell
 * whether any stored holiday falls in a given year. On init the JSON array is read, and only when
 * the current year has no stored holidays is each entry turned into a Holiday, linked to a country
 * uuid looked up through GlobalCountryBO, and added. Country codes that resolve are remembered in
 * a local map for the run, so each such code is looked up once. Entries whose country code does
 * not resolve are dropped.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.model.GlobalCountry;
import com.inet.cloudapp.model.Holiday;
import com.inet.cloudapp.utils.CommonUtil;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.util.JSONUtil;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.BeanInitiateInvoke;
import com.inet.xportal.web.util.ResourceUtil;
import com.inet.xportal.xdb.query.impl.QueryImpl;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("HolidayBO")
public class HolidayBO extends MagicContentBO<Holiday> implements BeanInitiateInvoke {

	private static final Logger logger = LoggerFactory.getLogger(HolidayBO.class);

	@Inject
	private GlobalCountryBO countryBO;

	@Inject
	public HolidayBO(@ContentContext(context = "CloudAppContext") MagicContentBF contentBF) {
		super(contentBF, "global-holiday");
	}

	protected Class<Holiday> getClassConvetor() {
		return Holiday.class;
	}

	/**
	 * Builds an inclusive range from 1 January to 31 December of the given year and counts
	 * holidays whose date lies in it. Only year, month and day are set, so both bounds keep the
	 * time of day at which the method is called.
	 */
	public boolean hasHolidays(int year) throws WebOSBOException {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		long start = calendar.getTime().getTime();
		calendar.set(Calendar.MONTH, Calendar.DECEMBER);
		calendar.set(Calendar.DAY_OF_MONTH, 31);
		long end = calendar.getTime().getTime();
		// The two conditions on "date" are chained on one query, giving start <= date <= end.
		QueryImpl q = (QueryImpl) new QueryImpl().field("date").greaterThanOrEq(start);
		q = (QueryImpl) q.field("date").lessThanOrEq(end);
		return count(q) > 0L;
	}

	/**
	 * Bean-initiation hook; all seeding work is delegated to HolidayBuilder.
	 */
	@SuppressWarnings("unchecked")
	public void init() {
		HolidayBuilder();
	}

	/**
	 * Returns without writing anything when the resource is empty, the array has no items, or the
	 * current year already has holidays. That last check keeps repeated startups from inserting
	 * the same rules again.
	 */
	protected void HolidayBuilder() {
		logger.debug("load holiday-rule.json file");
		String resource = "holiday-rule.json";
		String jsonStr = ResourceUtil.getResourceAsString(resource);
		if (StringUtils.hasLength(jsonStr)) {
			JSONArray holidays = ResourceUtil.getJsonAsArray(jsonStr);
			if (holidays.size() > 0) {
				logger.debug("load {} items", holidays.size());
				int year = Calendar.getInstance().get(Calendar.YEAR);
				boolean inited = hasHolidays(year);
				if (!inited) {
					Map<String, Object> map = new HashMap<String, Object>();
					for (int i = 0; i < holidays.size(); i++) {
						JSONObject obj = (JSONObject) holidays.get(i);
						Holiday holiday = (Holiday) JSONUtil.json2Bean(Holiday.class, obj);
						String country = obj.getString("country");
						// A code that failed to resolve is not put in the map, so it is looked up
						// again each time it appears.
						if (!map.containsKey(country)) {
							GlobalCountry globcountry = countryBO.loadByCode(country);
							if (globcountry != null) {
								map.put(country, globcountry.getUuid());
							}
						}
						if (map.containsKey(country)) {
							holiday.setCountryID((String) map.get(country));
							// Any code containing "vn" in any letter case gets its date replaced
							// by CommonUtil.getVNeseDate applied to the "fixed" field. Other
							// entries keep the date that json2Bean bound.
							if (country.toLowerCase().contains("vn")) {
								holiday.setDate(CommonUtil.getVNeseDate(obj.getString("fixed")));
							}
							super.add(holiday);
						}
					}
				}
			}
		}
	}
}
