/*
 * Checks what the start-up init leaves in the store, through the list services and the business
 * objects of a running host: linked reference data, card types of both groups, this year's
 * holidays and the blacklist rules. byCode finds a seeded record by its code in a list answer, so
 * the tests rely on fixed codes such as VN and VCB rather than on uuids, which are new for each
 * stored record. The last test starts a second host and compares record counts. That works because
 * both hosts read the same database: the provider opens one client per process and takes the
 * database name from its annotation.
 */
package com.inet.cloudapp;

import static com.inet.cloudapp.HostClient.host;
import static com.inet.cloudapp.HostClient.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.inet.cloudapp.bo.CardTypeBO;
import com.inet.cloudapp.bo.GlobalBankBO;
import com.inet.cloudapp.bo.GlobalCityBO;
import com.inet.cloudapp.bo.GlobalCountryBO;
import com.inet.cloudapp.bo.GlobalCurrencyBO;
import com.inet.cloudapp.bo.GlobalDistrictBO;
import com.inet.cloudapp.bo.HolidayBO;
import com.inet.cloudapp.cache.BlacklistManager;
import com.inet.cloudapp.model.Holiday;
import com.inet.xportal.host.XPortalHost;
import com.inet.xportal.nosql.web.bo.MagicContentBO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * What the host's start-up init seeds into the empty store.
 */
public class SeedingTest {

    /**
     * Throws an AssertionError naming the code and the uri when the list has no item with that
     * code. A missing seed then fails with that message instead of a NullPointerException in the
     * caller.
     */
    private static JSONObject byCode(String uri, String code, String... params) {
        for (Object item : ok(uri, null, null, params).getJSONArray("items")) {
            if (code.equals(((JSONObject) item).getString("code"))) {
                return (JSONObject) item;
            }
        }
        throw new AssertionError(code + " is not in " + uri);
    }

    @Test
    public void referenceDataIsSeededAndLinked() {
        // The chain VN, HN, HK is followed through uuids: the city list is filtered by the
        // country's uuid and the district list by the city's. Bank VCB's filter must hold those
        // same three uuids.
        JSONObject country = byCode("cloudapp/country/list", "VN");
        assertEquals("VND", country.getString("currency"));
        JSONObject city = byCode("cloudapp/city/list", "HN", "country", country.getString("uuid"));
        JSONObject district = byCode("cloudapp/district/list", "HK", "city", city.getString("uuid"));
        JSONObject filter = byCode("cloudapp/bank/list", "VCB").getJSONObject("filter");
        assertEquals(country.getString("uuid"), filter.getString("countryID"));
        assertEquals(city.getString("uuid"), filter.getString("cityID"));
        assertEquals(district.getString("uuid"), filter.getString("districtID"));
        assertEquals("EUR", byCode("cloudapp/currency/list", "EUR").getString("code"));
    }

    @Test
    public void cardTypesAreSeededByGroup() {
        // Each group has its own list service, called here with site s and user u. Only the first
        // item's group is checked, and each list must report a total of at least two types.
        JSONObject gift = ok("cloudapp/cardgifttype/list", "s", "u");
        JSONObject member = ok("cloudapp/cardmembertype/list", "s", "u");
        assertEquals("GIFT", gift.getJSONArray("items").getJSONObject(0).getString("group"));
        assertEquals("MEMBER", member.getJSONArray("items").getJSONObject(0).getString("group"));
        assertTrue(gift.getInt("total") >= 2 && member.getInt("total") >= 2);
    }

    @Test
    public void holidaysOfThisYearHaveTheirSolarDates() {
        // Reads the holidays straight from HolidayBO rather than over HTTP, and formats every
        // stored date as dd/MM/yyyy in the default time zone.
        HolidayBO holidayBO = host().getBean(HolidayBO.class);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(holidayBO.hasHolidays(year));
        Set<String> dates = new HashSet<>();
        for (Holiday holiday : holidayBO.query().getItems()) {
            dates.add(new SimpleDateFormat("dd/MM/yyyy").format(holiday.getDate()));
        }
        // The expected Lunar New Year and its eve come from maps for 2026 to 2030 only; in 2027
        // the checks look for 06/02/2027 and 05/02/2027. For a year outside the maps, get gives
        // null and the expected text becomes null/ followed by the year. 30/04 is checked as a
        // fixed date in every year.
        String lunarNewYear = Map.of(2026, "17/02", 2027, "06/02", 2028, "26/01", 2029, "13/02", 2030, "03/02").get(year);
        String newYearEve = Map.of(2026, "16/02", 2027, "05/02", 2028, "25/01", 2029, "12/02", 2030, "02/02").get(year);
        assertTrue(dates.toString(), dates.contains(lunarNewYear + "/" + year));
        assertTrue(dates.toString(), dates.contains(newYearEve + "/" + year));
        assertTrue(dates.toString(), dates.contains("30/04/" + year));
    }

    @Test
    public void blacklistMatchesPlainWordsAndRegexRules() {
        // host() is called for its side effect, so the host has started before
        // BlacklistManager.INSTANCE is read.
        host();
        // The cases show that a plain word matches regardless of case but not inside a longer
        // word, as Spam against spammer. casino77 matches and casino alone does not, as a regex
        // rule demands.
        assertTrue(BlacklistManager.INSTANCE.isBlacklisted("no Spam here"));
        assertFalse(BlacklistManager.INSTANCE.isBlacklisted("spammer"));
        assertTrue(BlacklistManager.INSTANCE.isBlacklisted("win at casino77"));
        assertFalse(BlacklistManager.INSTANCE.isBlacklisted("casino night"));
        assertFalse(BlacklistManager.INSTANCE.isBlacklisted("a clean text"));
        assertTrue(BlacklistManager.INSTANCE.isBlacklisted("a scam"));
        assertTrue(BlacklistManager.INSTANCE.isBlacklisted("phishing mail"));
    }

    @Test
    public void anotherStartAddsNothing() throws Exception {
        XPortalHost first = host();
        Class<?>[] seeded = { GlobalCurrencyBO.class, GlobalCountryBO.class, GlobalCityBO.class,
                GlobalDistrictBO.class, GlobalBankBO.class, CardTypeBO.class, HolidayBO.class };
        long[] before = new long[seeded.length];
        for (int i = 0; i < seeded.length; i++) {
            // Counts come from the first host's beans before the second start, cast to
            // MagicContentBO for count().
            before[i] = ((MagicContentBO<?>) first.getBean(seeded[i])).count();
        }
        // Port 0 lets the second host take a free port while the first keeps its own. The start
        // runs every init again against the same database, and no count may grow.
        XPortalHost second = XPortalHost.start(0);
        try {
            for (int i = 0; i < seeded.length; i++) {
                assertEquals(seeded[i].getSimpleName(), before[i],
                        ((MagicContentBO<?>) second.getBean(seeded[i])).count());
            }
        } finally {
            // Stopping in finally frees the second server and container even when a count differs.
            second.stop();
        }
    }
}
