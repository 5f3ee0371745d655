/*
 * Static helpers that build address strings from district, city or country records, turn day/month
 * patterns into epoch milliseconds with lunar-to-solar conversion, split comma lists, zero-pad
 * numbers, make random codes and format dates in the JVM default time zone. The methods share no
 * state, so each call stands alone.
 */
package com.inet.cloudapp.utils;

import com.inet.base.util.DateUtils;
import com.inet.cloudapp.bo.GlobalCityBO;
import com.inet.cloudapp.bo.GlobalCountryBO;
import com.inet.cloudapp.bo.GlobalDistrictBO;
import com.inet.cloudapp.data.AddressFilter;
import com.inet.xportal.web.util.VietCalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.apache.shiro.util.StringUtils;

public class CommonUtil {

	/**
	 * Returns a pair of strings. The address comes from the first non-empty lookup among district,
	 * city and country, and the field and fieldTrans are put in front of it. For example, field
	 * "12 Main St", fieldTrans "12 Main Street" and district address "D1" give {"12 Main St, D1",
	 * "12 Main Street, D1"}. If an address is found but field is empty, the second element is "".
	 * If nothing is found, field is returned as given, even if null.
	 */
	public static String[] getAddress(GlobalCountryBO countryBO, GlobalCityBO cityBO, GlobalDistrictBO districtBO, AddressFilter address, String field, String fieldTrans){
		String addr = null;
		if(address !=null){
			if (StringUtils.hasLength(address.getDistrictID())) {
				addr = districtBO.getAddress(address.getDistrictID());
			}

			// Each fallback runs only when the step before it gave no text.
			if (!StringUtils.hasLength(addr) && StringUtils.hasLength(address.getCityID())) {
				addr = cityBO.getAddress(address.getCityID());
			}

			if (!StringUtils.hasLength(addr) && StringUtils.hasLength(address.getCountryID())) {
				addr = countryBO.getAddress(address.getCountryID());
			}
		}

		if(StringUtils.hasLength(addr)){
			if(StringUtils.hasLength(field)){
				return new String[] {field+", "+addr , fieldTrans+", "+addr};
			}else{
				return new String[] {addr, ""};
			}
		}

		if(StringUtils.hasLength(field)){
			return new String[] {field, fieldTrans};
		}
		
		return new String[] {field, ""};
	}

	/**
	 * The pattern is dd/MM/ followed by a marker. A trailing "?" is replaced by the current year Y
	 * and the date is read as solar, so "20/11/?" becomes "20/11/Y". A trailing "*" also adds Y
	 * but reads the date as lunar and converts it to solar.
	 */
	public static long getVNeseDate(String date){
		boolean eternal = false;
		
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		
		// "?/12/*": the day before the lunar new year of the current year
		if(date.equals("?/12/*")){
			// This case must be tested before the suffix rules, because it also ends in "*" and
			// its "?" day would not parse. Lunar 01/01/Y is converted to solar, and then one day
			// is taken off.
			int[] newYear = VietCalendarUtil.convertLunar2Solar(DateUtils.getDate("01/01/"+year, "dd/MM/yyyy"));
			cal.setTime(DateUtils.getDate(newYear[0]+"/"+newYear[1]+"/"+newYear[2], "dd/MM/yyyy"));
			cal.add(Calendar.DAY_OF_YEAR, -1);
			
			return cal.getTime().getTime();
		}
		
		// The marker has to be recorded before the next step strips it.
		if(date.endsWith("*")){
			eternal = true;
		}
		
		if(date.endsWith("?") || date.endsWith("*")){
			date = date.substring(0, date.length() - 1)+year;
		}
		
		if(eternal){
			// Date in Lunar
			int[] aDate = VietCalendarUtil.convertLunar2Solar(DateUtils.getDate(date, "dd/MM/yyyy"));
			// The array is rebuilt as day, month, year to match the dd/MM/yyyy pattern.
			return DateUtils.getDate(aDate[0]+"/"+aDate[1]+"/"+aDate[2], "dd/MM/yyyy").getTime();
		}else{
			return DateUtils.getDate(date, "dd/MM/yyyy").getTime();
		}
	}
	
	/**
	 * A trailing comma is added, and because String.split drops trailing empty strings, "a,b" and
	 * "a,b," both give [a, b]. Empty items in the middle stay, so "a,,b" gives [a, "", b], and ""
	 * gives an empty list.
	 */
	public static List<String> stringValues(String values){
		if(!values.endsWith(",")){
			values += ",";
		}
		
		List<String> listValues = new ArrayList<String>();
        for(String value : values.split(",")){
        	
            try{
            	listValues.add(value);
            }catch(Exception ex){
                //wrong value
            }
        }
        
        return listValues;
	}
	
	/**
	 * Pads with zeros on the left to reach the length and never cuts, so fillNumber(7, 3) gives
	 * "007" and fillNumber(1234, 2) gives "1234".
	 */
	public static String fillNumber(int value , int length){
		// Fill zero for number
		String tmp = "" + value;
		while (tmp.length() < length ) {
			tmp = "0" + tmp;
		}
		return tmp;
	}
	
	/**
	 * Picks from 26 lowercase letters and 10 digits, then uppercases the result, so the output has
	 * only uppercase letters and digits. A length of zero or less gives "".
	 */
	public static String getRandomString(int length) {
		String letters = "abcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder();
		Random random = new Random();

		for (int i = 0; i < length; i++) {
			char ch = letters.toCharArray()[random.nextInt(letters.length())];
			sb.append(ch);
		}

		return sb.toString().toUpperCase();
	}
	
	// get now
	public static Date now() {
		// Setting a zone on the Calendar does not move the instant, so the returned Date is just
		// the current time.
		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZoneServer());
		return now.getTime();
	}
	
	public static TimeZone TimeZoneServer() {
		return TimeZone.getDefault();
	}

	
	// 20160101
	public static String formatYYYYMMDD(Date value) {
		// Calendar.MONTH counts from zero, so the month index 2 becomes "03". The result is always
		// four year digits, then two for the month and two for the day.
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZoneServer());
		cal.setTime(value);
		int month = cal.get(Calendar.MONTH) + 1;
		String vmonth = (month > 9 ? (month + "") :("0" + month));
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String vday = (day > 9 ? (day + "") :("0" + day));
		return String.format("%d%s%s", cal.get(Calendar.YEAR), vmonth, vday);
	}
	public static String formatHHMMSSMLS(Date value) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZoneServer());
		cal.setTime(value);
		// HHMMSSMLS
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String vhour = (hour > 9 ? (hour + "") :("0" + hour));
		int min = cal.get(Calendar.MINUTE);
		String vmin = (min > 9 ? (min + "") :("0" + min));
		int sec = cal.get(Calendar.SECOND);
		String vsec = (sec > 9 ? (sec + "") :("0" + sec));
		int mls = cal.get(Calendar.MILLISECOND);
		// Milliseconds are padded to three digits, so 7 gives "007" and 45 gives "045", which
		// keeps the whole result at nine characters: HHmmss followed by three millisecond digits.
		String vmls = (mls > 99 ? (mls + ""): (mls > 9 ? ("0" + mls) : ("00" + mls)));
		return String.format("%s%s%s%s", vhour, vmin, vsec, vmls);
	}
}
