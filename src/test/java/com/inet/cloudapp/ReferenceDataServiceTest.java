package com.inet.cloudapp;

import static com.inet.cloudapp.HostClient.ok;
import static org.junit.Assert.assertEquals;

import net.sf.json.JSONObject;

import org.junit.Test;

public class ReferenceDataServiceTest {

    @Test
    public void createdCurrencyIsListed() {
        JSONObject created = ok("cloudapp/currency/create", "s", "u", "code", "TST", "name", "Test money");
        JSONObject listed = null;
        for (Object item : ok("cloudapp/currency/list", null, null).getJSONArray("items")) {
            if (((JSONObject) item).getString("uuid").equals(created.getString("uuid"))) {
                listed = (JSONObject) item;
            }
        }
        assertEquals("Test money", listed.getString("name"));
    }
}
