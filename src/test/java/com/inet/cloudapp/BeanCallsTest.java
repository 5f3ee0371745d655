/*
 * Calls the business beans of the shared in-process host directly, against seeded reference data:
 * a country with its cities and districts, banks, currencies and card types. Each test checks one
 * group of calls: address text built from district up to country, key-list and name searches,
 * loaders by code and district with paging, and transaction lists on gift and member cards. Rows
 * the tests create carry random identifiers, so reruns on the same host do not collide.
 */
package com.inet.cloudapp;

import static com.inet.cloudapp.HostClient.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.inet.cloudapp.bo.CardGiftBO;
import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.bo.CardMemberBO;
import com.inet.cloudapp.bo.CardTypeBO;
import com.inet.cloudapp.bo.GlobalBankBO;
import com.inet.cloudapp.bo.GlobalCityBO;
import com.inet.cloudapp.bo.GlobalCountryBO;
import com.inet.cloudapp.bo.GlobalCurrencyBO;
import com.inet.cloudapp.bo.GlobalDistrictBO;
import com.inet.cloudapp.data.AddressFilter;
import com.inet.cloudapp.model.CardGift;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.cloudapp.model.CardMember;
import com.inet.cloudapp.model.GlobalCity;
import com.inet.cloudapp.model.GlobalDistrict;
import com.inet.cloudapp.model.Transactions;
import com.inet.xportal.nosql.web.data.FirmProfileDTO;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.Test;

/**
 * The calls other code makes on the beans, on the seeded reference data.
 */
public class BeanCallsTest {

    /**
     * Looked up for each test instance, since JUnit builds a new instance for each test; host()
     * starts the host only on its first call.
     */
    private final GlobalCountryBO countryBO = host().getBean(GlobalCountryBO.class);
    private final GlobalCityBO cityBO = host().getBean(GlobalCityBO.class);
    private final GlobalDistrictBO districtBO = host().getBean(GlobalDistrictBO.class);
    private final GlobalBankBO bankBO = host().getBean(GlobalBankBO.class);
    private final CardIssuerBO issuerBO = host().getBean(CardIssuerBO.class);

    /**
     * Resolves the seeded codes to uuids; the district lookup needs the full path of country, city
     * and district codes.
     */
    private final String vn = countryBO.loadByCode("VN").getUuid();
    private final String hn = cityBO.loadByCode("VN", "HN").getUuid();
    private final String hk = districtBO.loadByCode("VN", "HN", "HK").getUuid();

    /**
     * Anything that is not a GlobalCity is cast to GlobalDistrict; the TreeSet sorts and drops
     * duplicates, so the order of results does not matter.
     */
    private static Set<String> names(List<?> items) {
        Set<String> names = new TreeSet<>();
        for (Object item : items) {
            names.add(item instanceof GlobalCity ? ((GlobalCity) item).getName() : ((GlobalDistrict) item).getName());
        }
        return names;
    }

    @Test
    public void addressTextRunsFromDistrictUpToCountry() {
        // An address climbs from district to city to country; the city form takes codes, while the
        // district and country forms take uuids.
        assertEquals("Hoan Kiem, Ha Noi, Viet Nam", districtBO.getAddress(hk));
        assertEquals("Ha Noi, Viet Nam", cityBO.getAddress("VN", "HN"));
        assertEquals("Viet Nam", countryBO.getAddress(vn));
        assertEquals("198 Tran Quang Khai, Hoan Kiem, Ha Noi, Viet Nam", bankBO.getAddressByCode("VCB")[0]);
        String bank = bankBO.loadByCode("VCB").getUuid();
        assertEquals("198 Tran Quang Khai, Hoan Kiem, Ha Noi, Viet Nam", bankBO.getAddress(bank)[0]);
        CardIssuer issuer = new CardIssuer();
        issuer.setSiteID("address-" + UUID.randomUUID());
        issuer.setAddress1("5 Lane");
        AddressFilter filter = new AddressFilter();
        filter.setCityID(hn);
        // A district id that matches no row is expected to be left out of the address rather than
        // make it fail.
        filter.setDistrictID("unknown");
        issuer.setFilter(filter);
        // add's result goes to the uuid overload of getAddress; the next call uses the overload
        // that takes the object.
        assertEquals("5 Lane, Ha Noi, Viet Nam", issuerBO.getAddress(issuerBO.add(issuer))[0]);
        issuer.setAddress1(null);
        assertEquals("Ha Noi, Viet Nam", issuerBO.getAddress(issuer)[0]);
        // An unknown issuer uuid yields null, not an empty array.
        assertNull(issuerBO.getAddress("unknown"));
    }

    @Test
    public void keyListsAndSearchesFindTheirRows() {
        // Keys are "<parent uuid>|code": NY has no row under vn and "x" is no country, so only two
        // cities come back.
        assertEquals(new TreeSet<>(Arrays.asList("Ha Noi", "Ho Chi Minh")),
                names(cityBO.findByKeyList(Arrays.asList(vn + "|HN", vn + "|HCM", vn + "|NY", "x|HN"))));
        assertEquals(new TreeSet<>(Arrays.asList("Ba Dinh")), names(districtBO.findByKeyList(Arrays.asList(hn + "|BD", hn + "|Q1"))));
        assertEquals("VN", countryBO.search("viet").getItems().get(0).getCode());
        assertEquals(new TreeSet<>(Arrays.asList("Ha Noi")), names(cityBO.search(vn, "noi").getItems()));
        // Search matches part of the name regardless of case.
        assertEquals(new TreeSet<>(Arrays.asList("Hoan Kiem")), names(districtBO.search(hn, "KIEM").getItems()));
        // Codes without a row are skipped, so three codes give two cities.
        assertEquals(2, cityBO.loadByCodes(vn, Arrays.asList("HN", "HCM", "NY")).size());
        assertEquals(2, districtBO.loadByCodes(hn, Arrays.asList("BD", "HK")).size());
    }

    @Test
    public void loadersFindByCodeNameAndDistrict() {
        assertEquals("VCB", bankBO.loadByDistrictID(hk, "VCB").getCode());
        // ACB exists, since loadByCodes below finds two banks, but not in this district, so the
        // result is null.
        assertNull(bankBO.loadByDistrictID(hk, "ACB"));
        assertEquals(hk, bankBO.queryByFilter(vn, hn, null).getItems().get(0).getFilter().getDistrictID());
        assertEquals(2, bankBO.loadByCodes(Arrays.asList("VCB", "ACB")).size());
        assertEquals("Euro", host().getBean(GlobalCurrencyBO.class).loadByCode("EUR").getName());
        assertEquals(2, host().getBean(GlobalCurrencyBO.class).loadByCodes(Arrays.asList("EUR", "USD")).size());
        assertEquals(2, countryBO.loadByCodes(Arrays.asList("VN", "US")).size());
        CardTypeBO typeBO = host().getBean(CardTypeBO.class);
        assertEquals("GIFT", typeBO.loadByName("GOLD").getGroup());
        assertEquals("VIP", typeBO.loadByNameAndGroup("VIP", "MEMBER").getName());
        assertNull(typeBO.loadByNameAndGroup("VIP", "GIFT"));
        String prefix = "Paged " + UUID.randomUUID() + " ";
        // Created out of name order. Page 1 of size 1 returning B shows that results are sorted by
        // name and pages count from 0, and getTotal counts every match, not just the page.
        for (String letter : new String[] { "C", "A", "B" }) {
            CardIssuer issuer = new CardIssuer();
            issuer.setSiteID(prefix + letter);
            issuer.setName(prefix + letter);
            issuerBO.add(issuer);
        }
        assertEquals(prefix + "B", issuerBO.queryByName(prefix, 1, 1).getItems().get(0).getName());
        assertEquals(3, issuerBO.queryByName(prefix, 1, 1).getTotal());
        assertEquals(3, issuerBO.queryByName(prefix).getTotal());
        assertEquals(2, issuerBO.queryByNameList(Arrays.asList(prefix + "A", prefix + "C")).getTotal());
    }

    private static Transactions trans(String id) {
        Transactions transaction = new Transactions();
        transaction.setTransID(id);
        transaction.setPaidDate(1L);
        return transaction;
    }

    @Test
    public void giftCardTransactionsSerialAndFirm() {
        CardGiftBO giftBO = host().getBean(CardGiftBO.class);
        String issuer = "issuer-" + UUID.randomUUID();
        CardGift card = new CardGift();
        card.setIssuerID(issuer);
        card.setCode("G1");
        card.setSerial("SERIAL" + issuer);
        FirmProfileDTO firm = new FirmProfileDTO();
        firm.setUuid(issuer);
        card.setChargedFirm(firm);
        giftBO.add(card);
        giftBO.updateTrans("G1", issuer, Arrays.asList(trans("t1"), trans("t2")));
        assertEquals(2, giftBO.loadBySerial("SERIAL" + issuer, issuer).getTrans().size());
        // Deleting "T1" removes "t1", so transaction ids match without regard to case; "t2" is the
        // one left.
        giftBO.deleteTrans("G1", issuer, Arrays.asList(trans("T1")));
        assertEquals("t2", giftBO.loadByCode("G1", issuer).getTrans().iterator().next().getTransID());
        assertEquals("G1", giftBO.query(issuer).getItems().get(0).getCode());
        // A code with no card under this issuer makes updateTrans return null.
        assertNull(giftBO.updateTrans("G2", issuer, Arrays.asList(trans("t3"))));
    }

    /**
     * Same steps as the gift test, on the member bean, removing the second transaction instead of
     * the first.
     */
    @Test
    public void memberCardTransactionsSerialAndFirm() {
        CardMemberBO memberBO = host().getBean(CardMemberBO.class);
        String issuer = "issuer-" + UUID.randomUUID();
        CardMember card = new CardMember();
        card.setIssuerID(issuer);
        card.setCode("M1");
        card.setSerial("SERIAL" + issuer);
        FirmProfileDTO firm = new FirmProfileDTO();
        firm.setUuid(issuer);
        card.setChargedFirm(firm);
        memberBO.add(card);
        memberBO.updateTrans("M1", issuer, Arrays.asList(trans("t1"), trans("t2")));
        assertEquals(2, memberBO.loadBySerial("SERIAL" + issuer, issuer).getTrans().size());
        memberBO.deleteTrans("M1", issuer, Arrays.asList(trans("T2")));
        assertEquals("t1", memberBO.loadByCode("M1", issuer).getTrans().iterator().next().getTransID());
        assertEquals("M1", memberBO.query(issuer).getItems().get(0).getCode());
    }
}
