/*
 * Exercises the issuer and owner web services over HTTP. The issuer test walks one issuer through
 * create, list, update, load and delete on a random site. The owner test adds and removes card
 * details on a random user's owner record. Both end by expecting a JSON null once the record is
 * gone.
 */
package com.inet.cloudapp;

import static com.inet.cloudapp.HostClient.ok;
import static com.inet.cloudapp.HostClient.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.junit.Test;

/**
 * The card issuer and card owner web services.
 */
public class IssuerAndOwnerServiceTest {

    @Test
    public void issuerJobsKeepOneIssuerPerSite() {
        String site = "issuer-" + UUID.randomUUID();
        String name = "Issuer " + site;
        // Parameters starting with contact_ fill the contact; day, month and year are expected to
        // merge into dayofbirth as 1/2/1990.
        JSONObject created = ok("cloudapp/cardissuer/create", site, "u", "name", name, "contact_fname", "An",
                "contact_birthday", "1", "contact_birthmonth", "2", "contact_birthyear", "1990", "country", site);
        assertEquals("1/2/1990", created.getJSONObject("contact").getString("dayofbirth"));
        assertEquals(400, status("cloudapp/cardissuer/create", site, "u", "name", "Second"));
        String uuid = created.getString("uuid");
        // List works without site or user headers and filters on the country passed.
        assertEquals(uuid, ok("cloudapp/cardissuer/list", null, null, "country", site).getJSONArray("items")
                .getJSONObject(0).getString("uuid"));
        // Name filtering ignores case: the upper-cased name still finds the one issuer.
        assertEquals(1, ok("cloudapp/cardissuer/list", null, null, "name", name.toUpperCase()).getInt("total"));
        assertTrue(ok("cloudapp/cardissuer/list", null, null).getInt("total") >= 1);
        // city goes into filter.cityID, as the load below checks.
        ok("cloudapp/cardissuer/update", site, "u", "uuid", uuid, "name", "Renamed", "contact_fname", "Binh", "city", site);
        JSONObject loaded = ok("cloudapp/cardissuer/load", site, null);
        assertEquals("Renamed", loaded.getString("name"));
        assertEquals("Binh", loaded.getJSONObject("contact").getString("fname"));
        assertEquals(site, loaded.getJSONObject("filter").getString("cityID"));
        // Given an issuer uuid, load finds that issuer from another site.
        assertEquals(site, ok("cloudapp/cardissuer/load", "other", null, "issuer", uuid).getString("siteID"));
        ok("cloudapp/cardissuer/delete", site, "u", "issuer", uuid);
        assertEquals(JSONSerializer.toJSON("null"), HostClient.call("cloudapp/cardissuer/load", site, null)[1]);
    }

    private static JSONArray cards(String user) {
        return ok("cloudapp/cardowner/search", "s", user).getJSONArray("cards");
    }

    @Test
    public void ownerCardsAreAddedKeptAndRemoved() {
        String user = "owner-" + UUID.randomUUID();
        String uuid = ok("cloudapp/cardowner/create", "s", user).getString("uuid");
        // A user with no owner record cannot add a card.
        assertEquals(400, status("cloudapp/carddetail/create", "s", "nobody-" + user, "code", "C1", "cardType", "T"));
        ok("cloudapp/carddetail/create", "s", user, "code", "C1", "cardType", "T", "name", "First");
        ok("cloudapp/carddetail/create", "s", user, "code", "C2", "cardType", "T");
        // Repeating code C1 with type T adds nothing and keeps the first name, matching CardDetail
        // equality on code and card type.
        ok("cloudapp/carddetail/create", "s", user, "code", "C1", "cardType", "T");
        assertEquals(2, cards(user).size());
        assertEquals("First", cards(user).getJSONObject(0).getString("name"));
        // Updating the owner with only its uuid leaves its cards in place.
        ok("cloudapp/cardowner/update", "s", user, "uuid", uuid);
        assertEquals(2, cards(user).size());
        // Cards are removed by code and type.
        ok("cloudapp/carddetail/delete", "s", user, "code", "C1", "type", "T");
        assertEquals("C2", cards(user).getJSONObject(0).getString("code"));
        ok("cloudapp/carddetail/delete", "s", user, "code", "C2", "type", "T");
        assertEquals(0, cards(user).size());
        ok("cloudapp/cardowner/delete", "s", user);
        assertEquals(JSONSerializer.toJSON("null"), HostClient.call("cloudapp/cardowner/search", "s", user)[1]);
    }
}
