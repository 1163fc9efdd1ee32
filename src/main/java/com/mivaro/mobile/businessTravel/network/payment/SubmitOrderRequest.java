/*
 * Builds the parameter list for submitting a flight order to submitOrder.htm from a map of keys to
 * values that the caller fills. The caller passes the map to setParams before the request runs.
 * getParams then reads it and adds pairs in a fixed order: account fields, one entry per traveller
 * with optional insurance, an optional mailing address, contact data, and then flight fields for
 * one leg (OW) or two legs (RT). The host, and whether the town field is sent, both depend on the
 * application's switchFlag at the moment each method runs.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Its own only state is the map; each getParams call builds a new list from it, so a second call
 * picks up any values changed in between.
 */
public class SubmitOrderRequest extends BaseRequest {
    /**
     * Values are read with toString(), so every key that getParams reads must map to a non-null
     * value or a NullPointerException is thrown. The stop keys are the exception, because
     * String.valueOf turns a missing value into "null".
     */
    private HashMap params;

    public SubmitOrderRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // The flag is read on every call, so the host can differ between two calls if switchFlag
        // changes in between; only "on" selects flightOctCurrentUrl.
        if ("on".equals(SuningBusinessTravelApplication.getInstance().switchFlag)) {
            return AppConfig.getInstance().flightOctCurrentUrl;
        }

        return AppConfig.getInstance().flightCurrentUrl;

    }

    /**
     * The map is kept by reference and only read when getParams runs, so changes made to it
     * after this call still end up in the request.
     */
    public void setParams(HashMap params) {
        this.params = params;
    }

    @Override
    public String getApiPath() {
        return "submitOrder.htm";
    }

    /**
     * Each value is turned into text with toString, so the map may hold Strings, numbers or other
     * objects. Only the isSelectInsurance check needs a real String. A missing required key or a
     * bad number stops the whole build with an exception, so no partial list is returned.
     */
    @Override
    public List getParams() {
        List nvpList = new ArrayList();
        // These first five pairs are added in every case: user, member card, internal number,
        // account and the traveller count.
        nvpList.add(new NameValuePairEntry("userId", params.get("userId").toString()));// 用户id
        nvpList.add(new NameValuePairEntry("memberCardNum", params.get("memberCardNum")
                .toString()));// 会员卡号
        nvpList.add(new NameValuePairEntry("internalNum", params.get("internalNum").toString()));// 内部编号
        nvpList.add(new NameValuePairEntry("accountNo", params.get("accountNo").toString()));// 账号
        nvpList.add(new NameValuePairEntry("customerCount", params.get("customerCount")
                .toString()));// 乘客数量

        // customerCount is sent as given and parsed again here. A non-numeric value throws
        // NumberFormatException, and zero or a negative count adds no traveller entries. For
        // example, a count of 2 needs the keys travellerId0 and travellerId1.
        int customerCount = Integer.parseInt(params.get("customerCount").toString());
        for (int i = 0; i < customerCount; i++) {
            nvpList.add(new NameValuePairEntry("travellerId" + i, params.get("travellerId" + i)
                    .toString()));// 乘客id
            // The map value is compared without toString, so insurance is switched on only by the
            // String "1"; an Integer 1 or a missing key leaves it off.
            if ("1".equals(params.get("isSelectInsurance"))) {
                // Every traveller gets the same three shared insurance values under indexed names.
                // With two travellers this gives insuranceTypeNum0, insuranceId0_0 and
                // insuranceNum0_0, then the same three with index 1. The second index is always 0,
                // so one insurance type is sent per traveller.
                nvpList.add(new NameValuePairEntry("insuranceTypeNum" + i, params.get(
                        "insuranceTypeNum").toString()));// 选择的保险类型数量
                nvpList.add(new NameValuePairEntry("insuranceId" + i + "_0", params.get(
                        "insuranceId").toString()));// 选择的保险类型id
                nvpList.add(new NameValuePairEntry("insuranceNum" + i + "_0", params.get(
                        "insuranceNum").toString()));// 选择的保险数量
            }
        }

        // position is parsed as an int and affects only the mailing address block: 3 adds eight or
        // nine address fields, and any other number adds none. addressType is sent either way.
        int position = Integer.parseInt(params.get("position").toString());
        nvpList.add(new NameValuePairEntry("addressType", params.get("addressType").toString()));

        if (position == 3) {
            nvpList.add(new NameValuePairEntry("addressName", params.get("addressName")
                    .toString()));
            nvpList.add(new NameValuePairEntry("proCode", params.get("proCode").toString()));
            nvpList.add(new NameValuePairEntry("cityId", params.get("cityId").toString()));
            nvpList.add(new NameValuePairEntry("districtId", params.get("districtId")
                    .toString()));
            // The map key is "Town" with a capital T, but the sent name is "town". The key is read
            // only when switchFlag is not "on", so with the flag on it may be absent.
            if (!"on".equals(SuningBusinessTravelApplication.getInstance().switchFlag)) {
                nvpList.add(new NameValuePairEntry("town", params.get("Town").toString()));// 快递镇
            }
            nvpList.add(new NameValuePairEntry("address", params.get("address").toString()));// 快递地址
            nvpList.add(new NameValuePairEntry("zipCode", params.get("zipCode").toString()));// 邮政编号
            nvpList.add(new NameValuePairEntry("addressMoblie", params.get("addressMoblie")
                    .toString()));// 邮寄手机
            nvpList.add(new NameValuePairEntry("addressPhone", params.get("addressPhone")
                    .toString()));// 邮寄电话

        }

        // Contact name and mobile come from the map, while contactEmail is always sent as an empty
        // string whatever the map holds.
        nvpList.add(new NameValuePairEntry("contactName", params.get("contactName")
                .toString()));// 联系人姓名
        nvpList.add(new NameValuePairEntry("contactMobile", params.get("contactMobile")
                .toString()));// 联系人手机号
        nvpList.add(new NameValuePairEntry("contactEmail", ""));// 联系人电子邮箱

        // oneOrRoundWay must be present even though only "OW" and "RT" add flight fields. Any
        // other value, including a lowercase one, ends the list after the contact fields, and
        // oneOrRoundWay itself is then not sent.
        String oneOrRoundWay = params.get("oneOrRoundWay").toString();// 机票信息

        if (oneOrRoundWay.equals("OW")) {
            // The OW branch reads only keys ending in 1, which describe a single leg.
            nvpList.add(new NameValuePairEntry("oneOrRoundWay", params.get("oneOrRoundWay")
                    .toString()));
            nvpList.add(new NameValuePairEntry("airCompanyShortName1", params.get(
                    "airCompanyShortName1").toString()));
            nvpList
                    .add(new NameValuePairEntry("airCompanyName1", params.get("airCompanyName1")
                            .toString()));
            nvpList.add(new NameValuePairEntry("picName1", params.get("picName1").toString()));
            nvpList.add(new NameValuePairEntry("oa1", params.get("oa1").toString()));
            // An empty ot1 is replaced by the literal "nanjing" rather than sent empty; a missing
            // ot1 still throws, because toString runs before the comparison.
            if (params.get("ot1").toString().equals("")) {
                nvpList.add(new NameValuePairEntry("ot1", "nanjing"));
            } else {
                nvpList.add(new NameValuePairEntry("ot1", params.get("ot1").toString()));
            }
            // at1 follows the same rule: empty becomes "nanjing", and missing throws.
            if (params.get("at1").toString().equals("")) {
                nvpList.add(new NameValuePairEntry("at1", "nanjing"));
            } else {
                nvpList.add(new NameValuePairEntry("at1", params.get("at1").toString()));
            }
            nvpList.add(new NameValuePairEntry("aa1", params.get("aa1").toString()));
            nvpList.add(new NameValuePairEntry("fDate1", params.get("fDate1").toString()));
            nvpList.add(new NameValuePairEntry("fTime1", params.get("fTime1").toString()));
            nvpList.add(new NameValuePairEntry("aDate1", params.get("aDate1").toString()));
            nvpList.add(new NameValuePairEntry("aTime1", params.get("aTime1").toString()));
            nvpList.add(new NameValuePairEntry("fNo1", params.get("fNo1").toString()));
            nvpList.add(new NameValuePairEntry("craft1", params.get("craft1").toString()));
            nvpList.add(new NameValuePairEntry("company1", params.get("company1").toString()));
            nvpList.add(new NameValuePairEntry("aptA1", params.get("aptA1").toString()));
            nvpList.add(new NameValuePairEntry("aptC1", params.get("aptC1").toString()));
            nvpList.add(new NameValuePairEntry("aotA1", params.get("aotA1").toString()));
            nvpList.add(new NameValuePairEntry("aotC1", params.get("aotC1").toString()));
            // stop1 goes through String.valueOf, so a missing key is sent as the text "null"
            // instead of throwing.
            nvpList.add(new NameValuePairEntry("stop1", String.valueOf(params.get("stop1"))));
            nvpList.add(new NameValuePairEntry("promOffParm1", params.get("promOffParm1")
                    .toString()));
            nvpList.add(new NameValuePairEntry("promRetParm1", params.get("promRetParm1")
                    .toString()));
            nvpList.add(new NameValuePairEntry("minPrice1", params.get("minPrice1").toString()));
            nvpList.add(new NameValuePairEntry("minPriceC1", params.get("minPriceC1").toString()));
            nvpList.add(new NameValuePairEntry("oaName1", params.get("oaName1").toString()));
            nvpList.add(new NameValuePairEntry("aaName1", params.get("aaName1").toString()));
            nvpList
                    .add(new NameValuePairEntry("oaFullName1", params.get("oaFullName1")
                            .toString()));
            nvpList
                    .add(new NameValuePairEntry("aaFullName1", params.get("aaFullName1")
                            .toString()));
            nvpList.add(new NameValuePairEntry("companyName1", params.get("companyName1")
                    .toString()));
            nvpList.add(new NameValuePairEntry("comid1", params.get("comid1").toString()));
            nvpList.add(new NameValuePairEntry("brandid1", params.get("brandid1").toString()));
            nvpList.add(new NameValuePairEntry("gdsgroupid1", params.get("gdsgroupid1")
                    .toString()));
            nvpList.add(new NameValuePairEntry("flightPosition1", params.get("flightPosition1")
                    .toString()));
            nvpList
                    .add(new NameValuePairEntry("fareOffId1", params.get("fareOffId1").toString()));

            // ticketRetId1 is left out only when its text is exactly "0"; a value such as "00" or
            // " 0" is still sent.
            if (!"0".equals(params.get("ticketRetId1").toString())) { // 0 不传

                nvpList.add(new NameValuePairEntry("ticketRetId1", params.get("ticketRetId1")
                        .toString()));
            }

            nvpList.add(new NameValuePairEntry("indexf1", params.get("indexf1").toString()));
            nvpList.add(new NameValuePairEntry("room1", params.get("room1").toString()));
            nvpList.add(new NameValuePairEntry("sysPrice1", params.get("sysPrice1").toString()));
            nvpList.add(new NameValuePairEntry("sysPriceC1", params.get("sysPriceC1").toString()));
            nvpList.add(new NameValuePairEntry("roomB1", params.get("roomB1").toString()));
            nvpList.add(new NameValuePairEntry("sysBPrice1", params.get("sysBPrice1").toString()));
            nvpList
                    .add(new NameValuePairEntry("sysBPriceC1", params.get("sysBPriceC1").toString()));
            nvpList.add(new NameValuePairEntry("cliPrice1", params.get("cliPrice1").toString()));
            nvpList.add(new NameValuePairEntry("cliPriceC1", params.get("cliPriceC1").toString()));
            nvpList.add(new NameValuePairEntry("last1", params.get("last1").toString()));

            // rule1 is left out when empty, and supplyId1, supplyPolicyId1 and md5Str1 below
            // follow the same rule; each key must still exist, because toString runs first.
            if (!"".equals(params.get("rule1").toString())) {// "" 不传

                nvpList.add(new NameValuePairEntry("rule1", params.get("rule1").toString()));
            }

            nvpList.add(new NameValuePairEntry("offRate1", params.get("offRate1").toString()));
            nvpList.add(new NameValuePairEntry("offPrice1", params.get("offPrice1").toString()));
            nvpList.add(new NameValuePairEntry("retPrice1", params.get("retPrice1").toString()));
            nvpList.add(new NameValuePairEntry("price1", params.get("price1").toString()));
            nvpList
                    .add(new NameValuePairEntry("offPriceC1", params.get("offPriceC1").toString()));
            nvpList
                    .add(new NameValuePairEntry("retPriceC1", params.get("retPriceC1").toString()));
            nvpList.add(new NameValuePairEntry("priceC1", params.get("priceC1").toString()));
            nvpList.add(new NameValuePairEntry("index1", params.get("index1").toString()));
            nvpList.add(new NameValuePairEntry("guid1", params.get("guid1").toString()));
            nvpList.add(new NameValuePairEntry("size1", params.get("size1").toString()));
            nvpList.add(new NameValuePairEntry("baseOffParm1", params.get("baseOffParm1")
                    .toString()));
            nvpList.add(new NameValuePairEntry("baseRetParm1", params.get("baseRetParm1")
                    .toString()));
            // These empty checks appear only in the OW branch; the RT branch sends supplyId,
            // supplyPolicyId and md5Str for both legs even when they are empty.
            if (!"".equals(params.get("supplyId1").toString())) { // "" 不传

                nvpList.add(new NameValuePairEntry("supplyId1", params.get("supplyId1").toString()));
            }

            if (!"".equals(params.get("supplyPolicyId1").toString())) { // "" 不传

                nvpList.add(new NameValuePairEntry("supplyPolicyId1", params.get("supplyPolicyId1")
                        .toString()));
            }

            if (!"".equals(params.get("md5Str1").toString())) { // "" 不传

                nvpList.add(new NameValuePairEntry("md5Str1", params.get("md5Str1").toString()));
            }

        } else if (oneOrRoundWay.equals("RT")) {

            // The RT branch reads two full legs, suffix 2 for the first and suffix 3 for the
            // second, and no keys ending in 1. A round-trip map therefore needs every required
            // per-leg key twice.
            nvpList.add(new NameValuePairEntry("oneOrRoundWay", params.get("oneOrRoundWay")
                    .toString()));
            nvpList.add(new NameValuePairEntry("airCompanyShortName2", params.get(
                    "airCompanyShortName2").toString()));
            nvpList
                    .add(new NameValuePairEntry("airCompanyName2", params.get("airCompanyName2")
                            .toString()));
            nvpList.add(new NameValuePairEntry("picName2", params.get("picName2").toString()));
            nvpList.add(new NameValuePairEntry("oa2", params.get("oa2").toString()));
            // As on the one-way leg, an empty ot2 or at2 is sent as "nanjing", while a missing one
            // throws.
            if (params.get("ot2").toString().equals("")) {
                nvpList.add(new NameValuePairEntry("ot2", "nanjing"));
            } else {
                nvpList.add(new NameValuePairEntry("ot2", params.get("ot2").toString()));
            }
            if (params.get("at2").toString().equals("")) {
                nvpList.add(new NameValuePairEntry("at2", "nanjing"));
            } else {
                nvpList.add(new NameValuePairEntry("at2", params.get("at2").toString()));
            }
            nvpList.add(new NameValuePairEntry("aa2", params.get("aa2").toString()));
            nvpList.add(new NameValuePairEntry("fDate2", params.get("fDate2").toString()));
            nvpList.add(new NameValuePairEntry("fTime2", params.get("fTime2").toString()));
            nvpList.add(new NameValuePairEntry("aDate2", params.get("aDate2").toString()));
            nvpList.add(new NameValuePairEntry("aTime2", params.get("aTime2").toString()));
            nvpList.add(new NameValuePairEntry("fNo2", params.get("fNo2").toString()));
            nvpList.add(new NameValuePairEntry("craft2", params.get("craft2").toString()));
            nvpList.add(new NameValuePairEntry("company2", params.get("company2").toString()));
            nvpList.add(new NameValuePairEntry("aptA2", params.get("aptA2").toString()));
            nvpList.add(new NameValuePairEntry("aptC2", params.get("aptC2").toString()));
            nvpList.add(new NameValuePairEntry("aotA2", params.get("aotA2").toString()));
            nvpList.add(new NameValuePairEntry("aotC2", params.get("aotC2").toString()));
            // A missing stop2 is sent as the text "null" rather than throwing.
            nvpList.add(new NameValuePairEntry("stop2", String.valueOf(params.get("stop2"))));
            nvpList.add(new NameValuePairEntry("promOffParm2", params.get("promOffParm2")
                    .toString()));
            nvpList.add(new NameValuePairEntry("promRetParm2", params.get("promRetParm2")
                    .toString()));
            nvpList.add(new NameValuePairEntry("minPrice2", params.get("minPrice2").toString()));
            nvpList.add(new NameValuePairEntry("minPriceC2", params.get("minPriceC2").toString()));
            nvpList.add(new NameValuePairEntry("oaName2", params.get("oaName2").toString()));
            nvpList.add(new NameValuePairEntry("aaName2", params.get("aaName2").toString()));
            nvpList
                    .add(new NameValuePairEntry("oaFullName2", params.get("oaFullName2")
                            .toString()));
            nvpList
                    .add(new NameValuePairEntry("aaFullName2", params.get("aaFullName2")
                            .toString()));
            nvpList.add(new NameValuePairEntry("companyName2", params.get("companyName2")
                    .toString()));
            nvpList.add(new NameValuePairEntry("comid2", params.get("comid2").toString()));
            nvpList.add(new NameValuePairEntry("brandid2", params.get("brandid2").toString()));
            nvpList.add(new NameValuePairEntry("gdsgroupid2", params.get("gdsgroupid2")
                    .toString()));
            nvpList.add(new NameValuePairEntry("flightPosition2", params.get("flightPosition2")
                    .toString()));
            nvpList
                    .add(new NameValuePairEntry("fareOffId2", params.get("fareOffId2").toString()));

            // ticketRetId2 is dropped when it equals "0", as in the one-way branch.
            if (!"0".equals(params.get("ticketRetId2").toString())) { // "0"
                // 不传

                nvpList.add(new NameValuePairEntry("ticketRetId2", params.get("ticketRetId2")
                        .toString()));
            }

            nvpList.add(new NameValuePairEntry("indexf2", params.get("indexf2").toString()));
            nvpList.add(new NameValuePairEntry("room2", params.get("room2").toString()));
            nvpList.add(new NameValuePairEntry("sysPrice2", params.get("sysPrice2").toString()));
            nvpList.add(new NameValuePairEntry("sysPriceC2", params.get("sysPriceC2").toString()));
            nvpList.add(new NameValuePairEntry("roomB2", params.get("roomB2").toString()));
            nvpList.add(new NameValuePairEntry("sysBPrice2", params.get("sysBPrice2").toString()));
            nvpList
                    .add(new NameValuePairEntry("sysBPriceC2", params.get("sysBPriceC2").toString()));
            nvpList.add(new NameValuePairEntry("cliPrice2", params.get("cliPrice2").toString()));
            nvpList.add(new NameValuePairEntry("cliPriceC2", params.get("cliPriceC2").toString()));
            nvpList.add(new NameValuePairEntry("last2", params.get("last2").toString()));

            // rule2 is dropped when empty, but the key must still exist.
            if (!"".equals(params.get("rule2").toString())) {// "" 不传

                nvpList.add(new NameValuePairEntry("rule2", params.get("rule2").toString()));
            }

            nvpList.add(new NameValuePairEntry("offRate2", params.get("offRate2").toString()));
            nvpList.add(new NameValuePairEntry("offPrice2", params.get("offPrice2").toString()));
            nvpList.add(new NameValuePairEntry("retPrice2", params.get("retPrice2").toString()));
            nvpList.add(new NameValuePairEntry("price2", params.get("price2").toString()));
            nvpList
                    .add(new NameValuePairEntry("offPriceC2", params.get("offPriceC2").toString()));
            nvpList
                    .add(new NameValuePairEntry("retPriceC2", params.get("retPriceC2").toString()));
            nvpList.add(new NameValuePairEntry("priceC2", params.get("priceC2").toString()));
            nvpList.add(new NameValuePairEntry("index2", params.get("index2").toString()));
            nvpList.add(new NameValuePairEntry("guid2", params.get("guid2").toString()));
            nvpList.add(new NameValuePairEntry("size2", params.get("size2").toString()));
            nvpList.add(new NameValuePairEntry("baseOffParm2", params.get("baseOffParm2")
                    .toString()));
            nvpList.add(new NameValuePairEntry("baseRetParm2", params.get("baseRetParm2")
                    .toString()));
            // These three values are sent without any check, so an empty supplyId2 goes out as an
            // empty value and a missing one throws.
            nvpList.add(new NameValuePairEntry("supplyId2", params.get("supplyId2").toString()));
            nvpList.add(new NameValuePairEntry("supplyPolicyId2", params.get("supplyPolicyId2")
                    .toString()));
            nvpList.add(new NameValuePairEntry("md5Str2", params.get("md5Str2").toString()));

            // The second leg of the round trip begins here; its fields match the first leg one for
            // one, with suffix 3.
            nvpList.add(new NameValuePairEntry("airCompanyShortName3", params.get(
                    "airCompanyShortName3").toString()));
            nvpList
                    .add(new NameValuePairEntry("airCompanyName3", params.get("airCompanyName3")
                            .toString()));
            nvpList.add(new NameValuePairEntry("picName3", params.get("picName3").toString()));
            nvpList.add(new NameValuePairEntry("oa3", params.get("oa3").toString()));
            // An empty ot3 or at3 also becomes "nanjing".
            if (params.get("ot3").toString().equals("")) {
                nvpList.add(new NameValuePairEntry("ot3", "nanjing"));
            } else {
                nvpList.add(new NameValuePairEntry("ot3", params.get("ot3").toString()));
            }
            if (params.get("at3").toString().equals("")) {
                nvpList.add(new NameValuePairEntry("at3", "nanjing"));
            } else {
                nvpList.add(new NameValuePairEntry("at3", params.get("at3").toString()));
            }
            nvpList.add(new NameValuePairEntry("aa3", params.get("aa3").toString()));
            nvpList.add(new NameValuePairEntry("fDate3", params.get("fDate3").toString()));
            nvpList.add(new NameValuePairEntry("fTime3", params.get("fTime3").toString()));
            nvpList.add(new NameValuePairEntry("aDate3", params.get("aDate3").toString()));
            nvpList.add(new NameValuePairEntry("aTime3", params.get("aTime3").toString()));
            nvpList.add(new NameValuePairEntry("fNo3", params.get("fNo3").toString()));
            nvpList.add(new NameValuePairEntry("craft3", params.get("craft3").toString()));
            nvpList.add(new NameValuePairEntry("company3", params.get("company3").toString()));
            nvpList.add(new NameValuePairEntry("aptA3", params.get("aptA3").toString()));
            nvpList.add(new NameValuePairEntry("aptC3", params.get("aptC3").toString()));
            nvpList.add(new NameValuePairEntry("aotA3", params.get("aotA3").toString()));
            nvpList.add(new NameValuePairEntry("aotC3", params.get("aotC3").toString()));
            // A missing stop3 becomes the text "null".
            nvpList.add(new NameValuePairEntry("stop3", String.valueOf(params.get("stop3"))));
            nvpList.add(new NameValuePairEntry("promOffParm3", params.get("promOffParm3")
                    .toString()));
            nvpList.add(new NameValuePairEntry("promRetParm3", params.get("promRetParm3")
                    .toString()));
            nvpList.add(new NameValuePairEntry("minPrice3", params.get("minPrice3").toString()));
            nvpList.add(new NameValuePairEntry("minPriceC3", params.get("minPriceC3").toString()));
            nvpList.add(new NameValuePairEntry("oaName3", params.get("oaName3").toString()));
            nvpList.add(new NameValuePairEntry("aaName3", params.get("aaName3").toString()));
            nvpList
                    .add(new NameValuePairEntry("oaFullName3", params.get("oaFullName3")
                            .toString()));
            nvpList
                    .add(new NameValuePairEntry("aaFullName3", params.get("aaFullName3")
                            .toString()));
            nvpList.add(new NameValuePairEntry("companyName3", params.get("companyName3")
                    .toString()));
            nvpList.add(new NameValuePairEntry("comid3", params.get("comid3").toString()));
            nvpList.add(new NameValuePairEntry("brandid3", params.get("brandid3").toString()));
            nvpList.add(new NameValuePairEntry("gdsgroupid3", params.get("gdsgroupid3")
                    .toString()));
            nvpList.add(new NameValuePairEntry("flightPosition3", params.get("flightPosition3")
                    .toString()));
            nvpList
                    .add(new NameValuePairEntry("fareOffId3", params.get("fareOffId3").toString()));

            // ticketRetId3 is dropped when it equals "0".
            if (!"0".equals(params.get("ticketRetId3").toString())) { // "0"
                // 不传

                nvpList.add(new NameValuePairEntry("ticketRetId3", params.get("ticketRetId3")
                        .toString()));
            }

            nvpList.add(new NameValuePairEntry("indexf3", params.get("indexf3").toString()));
            nvpList.add(new NameValuePairEntry("room3", params.get("room3").toString()));
            nvpList.add(new NameValuePairEntry("sysPrice3", params.get("sysPrice3").toString()));
            nvpList.add(new NameValuePairEntry("sysPriceC3", params.get("sysPriceC3").toString()));
            nvpList.add(new NameValuePairEntry("roomB3", params.get("roomB3").toString()));
            nvpList.add(new NameValuePairEntry("sysBPrice3", params.get("sysBPrice3").toString()));
            nvpList
                    .add(new NameValuePairEntry("sysBPriceC3", params.get("sysBPriceC3").toString()));
            nvpList.add(new NameValuePairEntry("cliPrice3", params.get("cliPrice3").toString()));
            nvpList.add(new NameValuePairEntry("cliPriceC3", params.get("cliPriceC3").toString()));
            nvpList.add(new NameValuePairEntry("last3", params.get("last3").toString()));

            // rule3 is dropped when empty.
            if (!"".equals(params.get("rule3").toString())) {// "" 不传

                nvpList.add(new NameValuePairEntry("rule3", params.get("rule3").toString()));
            }

            nvpList.add(new NameValuePairEntry("offRate3", params.get("offRate3").toString()));
            nvpList.add(new NameValuePairEntry("offPrice3", params.get("offPrice3").toString()));
            nvpList.add(new NameValuePairEntry("retPrice3", params.get("retPrice3").toString()));
            nvpList.add(new NameValuePairEntry("price3", params.get("price3").toString()));
            nvpList
                    .add(new NameValuePairEntry("offPriceC3", params.get("offPriceC3").toString()));
            nvpList
                    .add(new NameValuePairEntry("retPriceC3", params.get("retPriceC3").toString()));
            nvpList.add(new NameValuePairEntry("priceC3", params.get("priceC3").toString()));
            nvpList.add(new NameValuePairEntry("index3", params.get("index3").toString()));
            nvpList.add(new NameValuePairEntry("guid3", params.get("guid3").toString()));
            nvpList.add(new NameValuePairEntry("size3", params.get("size3").toString()));
            nvpList.add(new NameValuePairEntry("baseOffParm3", params.get("baseOffParm3")
                    .toString()));
            nvpList.add(new NameValuePairEntry("baseRetParm3", params.get("baseRetParm3")
                    .toString()));
            // As with leg 2, supplyId3, supplyPolicyId3 and md5Str3 are sent even when empty, and
            // each must be present.
            nvpList.add(new NameValuePairEntry("supplyId3", params.get("supplyId3").toString()));
            nvpList.add(new NameValuePairEntry("supplyPolicyId3", params.get("supplyPolicyId3")
                    .toString()));
            nvpList.add(new NameValuePairEntry("md5Str3", params.get("md5Str3").toString()));

        }
        // If the route is neither OW nor RT, the list still holds the account, traveller, address
        // and contact pairs.
        return nvpList;
    }
}
