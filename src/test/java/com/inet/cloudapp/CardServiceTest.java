/*
 * Drives the card web services end to end over HTTP, once for gift cards and once for member
 * cards. Each test gets a fresh site header, so it starts with no issuer and no cards. A batch
 * create makes the site's issuer on the way, while a single create needs one made first. The tests
 * cover refusal codes, batch code numbering, serials and syskeys, status and date filters, paging,
 * deletes and isolation between sites.
 */
package com.inet.cloudapp;

import static com.inet.cloudapp.HostClient.ok;
import static com.inet.cloudapp.HostClient.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The seven card jobs, run for gift cards and for member cards.
 */
@RunWith(Parameterized.class)
public class CardServiceTest {

    private static final String USER = "clerk";

    private final String card;
    private final String ownType;
    private final String otherType;
    private String site;

    @Parameters(name = "{0}")
    public static List<Object[]> kinds() {
        // Each row holds the card service path, its own card type list, and the other kind's list,
        // which is used to provoke a wrong-type refusal.
        return Arrays.asList(new Object[][] { { "cardgift", "cardgifttype", "cardmembertype" },
                { "cardmember", "cardmembertype", "cardgifttype" } });
    }

    public CardServiceTest(String card, String ownTypes, String otherTypes) {
        this.card = card;
        // Calls the host in the constructor, so each test instance picks up the first listed type
        // uuid.
        this.ownType = firstType(ownTypes);
        this.otherType = firstType(otherTypes);
    }

    private static String firstType(String list) {
        return ok("cloudapp/" + list + "/list", "any", USER).getJSONArray("items").getJSONObject(0).getString("uuid");
    }

    @Before
    public void newSite() {
        site = "site-" + UUID.randomUUID();
    }

    private JSONObject call(String job, String... params) {
        return ok("cloudapp/" + card + "/" + job, site, USER, params);
    }

    /**
     * Codes are prefix, start number zero-padded to lengnum, then suffix: bgnum 1, countnum 2 and
     * lengnum 4 give P0001S and P0002S. The response is page 0 of the created cards.
     */
    private JSONObject batch(int start, int count, int pageSize) {
        return call("createmulti", "cardname", "Promo", "createDate", "1000", "expiredDate", "5000", "cardTypeID", ownType,
                "bgnum", "" + start, "countnum", "" + count, "lengnum", "4", "prefix", "P", "suffix", "S",
                "pageNumber", "0", "pageSize", "" + pageSize);
    }

    private static List<String> codes(JSONObject page) {
        List<String> codes = new ArrayList<>();
        for (Object item : page.getJSONArray("items")) {
            codes.add(((JSONObject) item).getString("code"));
        }
        return codes;
    }

    @Test
    public void createIsRefusedForNoUserNoIssuerOrAWrongCardType() {
        // No user header gives 403, and a user on a site without an issuer gives 400; once the
        // issuer exists, only a type from the other list is refused.
        assertEquals(403, status("cloudapp/" + card + "/create", site, null, "code", "A1", "cardType", ownType));
        assertEquals(400, status("cloudapp/" + card + "/create", site, USER, "code", "A1", "cardType", ownType));
        ok("cloudapp/cardissuer/create", site, USER, "name", "Issuer");
        assertEquals(400, status("cloudapp/" + card + "/create", site, USER, "code", "A1", "cardType", otherType));
        JSONObject created = call("create", "code", "A1", "cardType", ownType, "name", "Ann");
        // 36 is the length of a canonical UUID string.
        assertEquals(36, created.getString("uuid").length());
        assertEquals(Arrays.asList("A1"), codes(call("list")));
    }

    @Test
    public void batchCreateSkipsCodesInUseWithUniqueSerialsAndOneSyskey() {
        // The first batch also creates the site's issuer, named after the site.
        JSONObject first = batch(1, 2, 10);
        assertEquals(site, ok("cloudapp/cardissuer/load", site, USER).getString("name"));
        // Asking again from 1 for three cards skips P0001S and P0002S, which are already used,
        // giving P0003S to P0005S; pageSize 2 shows two, while total counts three.
        JSONObject second = batch(1, 3, 2);
        assertEquals(Arrays.asList("P0001S", "P0002S"), codes(first));
        assertEquals(Arrays.asList("P0003S", "P0004S"), codes(second));
        assertEquals(3, second.getInt("total"));
        JSONObject all = call("list", "pageSize", "10");
        assertEquals(5, all.getInt("total"));
        Set<String> serials = new HashSet<>();
        Set<String> syskeys = new HashSet<>();
        for (Object item : all.getJSONArray("items")) {
            serials.add(((JSONObject) item).getString("serial"));
            syskeys.add(((JSONObject) item).getString("syskey"));
            assertEquals(16, ((JSONObject) item).getString("serial").length());
        }
        assertEquals(5, serials.size());
        // Every card in a batch shares that batch's syskey, and the two batches differ.
        assertEquals(new HashSet<>(Arrays.asList(first.getString("syskey"), second.getString("syskey"))), syskeys);
        assertNotEquals(first.getString("syskey"), second.getString("syskey"));
    }

    @Test
    public void listFiltersByStatusAndPagesInCodeOrder() {
        JSONObject batch = batch(1, 5, 10);
        // Index 3 is P0004S. Only plain fields are sent back, since the form carries flat
        // name/value pairs that cannot hold nested objects or arrays.
        JSONObject used = batch.getJSONArray("items").getJSONObject(3);
        used.put("status", "USED");
        List<String> params = new ArrayList<>();
        for (Object key : used.keySet()) {
            if (!(used.get(key) instanceof JSONObject || used.get(key) instanceof JSONArray)) {
                params.add((String) key);
                params.add(used.getString((String) key));
            }
        }
        call("update", params.toArray(new String[0]));
        assertEquals(Arrays.asList("P0004S"), codes(call("list", "status", "USED")));
        // The other four keep PUBLISHED, the status that batch create is expected to give.
        assertEquals(4, call("list", "status", "PUBLISHED").getInt("total"));
        // Page numbers start at 0, so page 1 of size 2 holds the third and fourth codes.
        JSONObject page = call("list", "pageNumber", "1", "pageSize", "2");
        assertEquals(Arrays.asList("P0003S", "P0004S"), codes(page));
        assertEquals(5, page.getInt("total"));
        assertEquals(400, status("cloudapp/" + card + "/update", site, USER, "uuid", used.getString("uuid"), "cardType", otherType));
    }

    @Test
    public void findBySyskeyAloneCodeAndDateRanges() {
        JSONObject first = batch(1, 2, 10);
        batch(1, 2, 10);
        call("create", "issuerID", first.getJSONArray("items").getJSONObject(0).getString("issuerID"), "code", "LATE",
                "cardType", ownType, "createDate", "2000", "expiredDate", "9000");
        // With a syskey given, the code parameter has no effect: both first-batch cards come back,
        // not P0003.
        assertEquals(Arrays.asList("P0001S", "P0002S"), codes(call("find", "syskey", first.getString("syskey"), "code", "P0003")));
        // Code search matches part of the code, so 0003 finds P0003S from the second batch.
        assertEquals(Arrays.asList("P0003S"), codes(call("find", "code", "0003")));
        // Both date bounds are inclusive: 1500 to 2000 catches LATE at 2000, 1000 to 1000 catches
        // the four batch cards, and fedate 5001 leaves out batch cards expiring at 5000.
        assertEquals(Arrays.asList("LATE"), codes(call("find", "fcdate", "1500", "tcdate", "2000")));
        assertEquals(4, call("find", "fcdate", "1000", "tcdate", "1000").getInt("total"));
        assertEquals(Arrays.asList("LATE"), codes(call("find", "fedate", "5001", "tedate", "9000")));
        // A site with no issuer is refused.
        assertEquals(400, status("cloudapp/" + card + "/find", "no-issuer-" + site, USER));
    }

    @Test
    public void deleteOneAndDeleteMany() {
        JSONArray items = batch(1, 4, 10).getJSONArray("items");
        call("delete", "cardId", items.getJSONObject(0).getString("uuid"));
        // cardIds takes comma-separated uuids.
        call("deletemulti", "cardIds", items.getJSONObject(1).getString("uuid") + "," + items.getJSONObject(2).getString("uuid"));
        assertEquals(Arrays.asList("P0004S"), codes(call("list")));
    }

    @Test
    public void anotherSiteCannotUpdateOrDeleteTheCards() {
        JSONArray items = batch(1, 3, 10).getJSONArray("items");
        String own = site;
        site = "other-" + own;
        // Before it has an issuer, the other site is refused outright; once it has one, its delete
        // and update calls still answer 200 but leave the first site's cards as they were.
        assertEquals(400, status("cloudapp/" + card + "/delete", site, USER, "cardId", items.getJSONObject(0).getString("uuid")));
        ok("cloudapp/cardissuer/create", site, USER, "name", "Other");
        call("delete", "cardId", items.getJSONObject(0).getString("uuid"));
        call("deletemulti", "cardIds", items.getJSONObject(1).getString("uuid"));
        call("update", "uuid", items.getJSONObject(2).getString("uuid"), "code", "TAKEN", "cardType", ownType);
        site = own;
        call("update", "uuid", items.getJSONObject(2).getString("uuid"), "code", "P0003X", "cardType", ownType);
        assertEquals(Arrays.asList("P0001S", "P0002S", "P0003X"), codes(call("list")));
    }
}
