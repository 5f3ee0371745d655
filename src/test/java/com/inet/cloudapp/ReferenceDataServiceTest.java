/*
 * Drives the reference-data services of a running host over HTTP, one test per entity: currency,
 * country, city, district, bank and card type. Each test first runs createListUpdateDelete, which
 * takes one record through the create, list, update and delete services and checks each step
 * against the list service. Further calls then show the entity's own rule, mostly a key that
 * refuses a second record with status 400. Codes come from unique() so that records from different
 * tests do not clash with one another or with seeded ones. Fixed codes such as C1 are used only
 * under a parent made fresh in the same test.
 */
package com.inet.cloudapp;

import static com.inet.cloudapp.HostClient.ok;
import static com.inet.cloudapp.HostClient.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The reference-data web services: create, list, update and delete, and their key rules.
 */
public class ReferenceDataServiceTest {

    private static final String SITE = "reference-site";
    private static final String USER = "admin";

    /**
     * Gives the first eight characters of a random UUID in upper case, such as 3F2A9C1B. These
     * characters are always hex digits, because the first hyphen of a UUID string comes after
     * them.
     */
    private static String unique() {
        return UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    }

    /**
     * Calls the list service without site or user, with listParams as its filter, and returns the
     * item whose uuid matches. It gives null when no listed item has that uuid, which is how the
     * tests check that a delete took effect.
     */
    private static JSONObject listed(String entity, String uuid, String... listParams) {
        for (Object item : ok("cloudapp/" + entity + "/list", null, null, listParams).getJSONArray("items")) {
            if (uuid.equals(((JSONObject) item).getString("uuid"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * Creates from the fields, finds it in the list, renames it, then deletes it by idParam.
     */
    private static JSONObject createListUpdateDelete(String entity, String idParam, String[] listParams, String... fields) {
        // fields are name/value pairs for the create call, and listParams is the filter under
        // which the new record must be listed.
        JSONObject created = ok("cloudapp/" + entity + "/create", SITE, USER, fields);
        String uuid = created.getString("uuid");
        assertEquals(created.getString("name"), listed(entity, uuid, listParams).getString("name"));
        // The update gets every create field again, plus uuid and a second name pair. With fields
        // code, AB12, name, Money, the array becomes code, AB12, name, Money, uuid, the uuid,
        // name, Renamed, and the check below expects Renamed, the later of the two names.
        String[] renamed = Arrays.copyOf(fields, fields.length + 4);
        renamed[fields.length] = "uuid";
        renamed[fields.length + 1] = uuid;
        renamed[fields.length + 2] = "name";
        renamed[fields.length + 3] = "Renamed";
        ok("cloudapp/" + entity + "/update", SITE, USER, renamed);
        JSONObject updated = listed(entity, uuid, listParams);
        assertEquals("Renamed", updated.getString("name"));
        // The delete service answers with the removed uuid under id, and the record must then be
        // gone from the same filtered list.
        assertEquals(uuid, ok("cloudapp/" + entity + "/delete", SITE, USER, idParam, uuid).getString("id"));
        assertNull(listed(entity, uuid, listParams));
        // Returns the entry as it was listed after the update, so callers can check fields other
        // than the name that the update repeated.
        return updated;
    }

    @Test
    public void currencyJobsAndItsUniqueCode() {
        String code = unique();
        createListUpdateDelete("currency", "currency", new String[0], "code", code, "name", "Money");
        // After the delete the code is free again, so a new currency with it is accepted. A third
        // create with that code but another name gets 400, so the code alone is the key.
        ok("cloudapp/currency/create", SITE, USER, "code", code, "name", "Money");
        assertEquals(400, status("cloudapp/currency/create", SITE, USER, "code", code, "name", "Again"));
    }

    @Test
    public void countryJobsClearAnUnknownCurrency() {
        JSONObject updated = createListUpdateDelete("country", "country", new String[0],
                "code", unique(), "name", "Land", "currency", "USD");
        // The update repeated currency USD, and a known currency code stays on the record.
        assertEquals("USD", updated.getString("currency"));
        // An unknown currency code does not fail the create; the record is stored with an empty
        // currency.
        assertEquals("", ok("cloudapp/country/create", SITE, USER, "code", unique(), "name", "Other", "currency", "NOPE")
                .getString("currency"));
        JSONObject country = ok("cloudapp/country/create", SITE, USER, "code", unique(), "name", "Third", "currency", "EUR");
        // Updating to an unknown code clears the EUR set at create instead of keeping it.
        ok("cloudapp/country/update", SITE, USER, "uuid", country.getString("uuid"), "code", country.getString("code"),
                "name", "Third", "currency", "NOPE");
        assertEquals("", listed("country", country.getString("uuid")).getString("currency"));
    }

    @Test
    public void cityJobsAreKeyedByCountryAndCode() {
        String country = ok("cloudapp/country/create", SITE, USER, "code", unique(), "name", "Land").getString("uuid");
        String[] byCountry = { "country", country };
        createListUpdateDelete("city", "city", byCountry, "countryID", country, "code", "C1", "name", "Town");
        // The same code under the same country is refused with 400, while under a second country
        // it is accepted, so the key is country plus code.
        ok("cloudapp/city/create", SITE, USER, "countryID", country, "code", "C2", "name", "Town");
        assertEquals(400, status("cloudapp/city/create", SITE, USER, "countryID", country, "code", "C2", "name", "Twin"));
        String other = ok("cloudapp/country/create", SITE, USER, "code", unique(), "name", "Other").getString("uuid");
        ok("cloudapp/city/create", SITE, USER, "countryID", other, "code", "C2", "name", "Twin");
    }

    @Test
    public void districtJobsAreKeyedByCityAndCode() {
        // The countryID is a fresh random text that names no stored country, and the city create
        // still succeeds.
        String city = ok("cloudapp/city/create", SITE, USER, "countryID", unique(), "code", "C", "name", "Town").getString("uuid");
        createListUpdateDelete("district", "district", new String[] { "city", city }, "cityID", city, "code", "D1", "name", "Ward");
        // As with cities, code D2 twice under one city is refused with 400.
        ok("cloudapp/district/create", SITE, USER, "cityID", city, "code", "D2", "name", "Ward");
        assertEquals(400, status("cloudapp/district/create", SITE, USER, "cityID", city, "code", "D2", "name", "Twin"));
    }

    @Test
    public void bankJobsKeepTheAddressFilter() {
        String district = unique();
        // The record is listed by its district, and the country, city and district given as plain
        // text come back inside filter. The update repeated them, so cityID still reads t- plus
        // the district code.
        JSONObject updated = createListUpdateDelete("bank", "bank", new String[] { "district", district },
                "code", unique(), "name", "Bank", "country", "c-" + district, "city", "t-" + district, "district", district);
        assertEquals("t-" + district, updated.getJSONObject("filter").getString("cityID"));
        String name = "Bank " + unique();
        // A second bank with a unique name is searched by its lower-case name and must be the
        // first item found, so the name search ignores case. The list still shows the name as it
        // was given.
        String uuid = ok("cloudapp/bank/create", SITE, USER, "code", unique(), "name", name).getString("uuid");
        assertEquals(uuid, ok("cloudapp/bank/list", null, null, "name", name.toLowerCase()).getJSONArray("items")
                .getJSONObject(0).getString("uuid"));
        assertEquals(name, listed("bank", uuid).getString("name"));
    }

    @Test
    public void cardTypeJobsStoreUpperCaseAndRefuseAnUnknownGroup() {
        String name = "type" + unique();
        // The MEMBER group filter must list the new type. An unknown group is refused with any
        // status other than 200, not necessarily 400.
        createListUpdateDelete("cardtype", "cardtype", new String[] { "group", "MEMBER" }, "name", name, "group", "MEMBER");
        assertNotEquals(200, status("cloudapp/cardtype/create", SITE, USER, "name", name, "group", "NOPE"));
        // The name is free again after the delete, so a GIFT type with it is accepted and listed
        // in upper case. A second GIFT type with the same name gets 400.
        String uuid = ok("cloudapp/cardtype/create", SITE, USER, "name", name, "group", "GIFT").getString("uuid");
        assertEquals(name.toUpperCase(), listed("cardtype", uuid).getString("name"));
        assertEquals(400, status("cloudapp/cardtype/create", SITE, USER, "name", name, "group", "GIFT"));
    }
}
