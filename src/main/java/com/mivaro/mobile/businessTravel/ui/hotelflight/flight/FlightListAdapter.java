/*
 * Backs an expandable flight list in which each group row is one flight and each child row is one
 * bookable cabin taken from that flight's positionList. Callers pick the outbound or return leg
 * with setTripType, then pass the search result map and its flight list to setData, which files
 * them under that leg and makes the list the displayed one. Group and child views read
 * ResponseValue entries from the displayed list through view holders kept in each row's tag, and
 * every cabin row's button gets a CabinBookClickListener holding this adapter and the row's
 * positions. buildFlightBundle turns the stored outbound choice, plus the return choice on round
 * trips, into extras, and startOrderFill sends them to the order form or through logon.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;

import java.util.List;
import java.util.Map;

public class FlightListAdapter extends BaseExpandableListAdapter {

	int selectedGroup;
	int selectedChild;
	/**
	 * Search result map of the outbound leg, stored by setData when tripType is 1;
	 * buildFlightBundle reads its guid in both the one-way and the round-trip layout.
	 */
	private Map outboundMap;
	/**
	 * Search result map of the return leg, stored by setData when tripType is 2; only the
	 * round-trip bundle reads it, for flightguid1.
	 */
	private Map returnMap;
	/**
	 * List shown by every view method: whichever list setData received last, whatever leg it was
	 * filed under; null until the first setData call.
	 */
	private List dataList;
	/**
	 * Chooses where setData files its arguments, 1 for outbound and 2 for return; it starts at 1,
	 * so a one-way search needs no setTripType call.
	 */
	private int tripType = 1;

	/**
	 * Return-leg flight list, set by setData under tripType 2 and indexed by buildFlightBundle's
	 * returnParentPosition on round trips.
	 */
	List returnList;
	/**
	 * Fixed by the constructor; it alone picks the one-way or the round-trip layout of the bundle.
	 */
	boolean isRoundTrip;
	final Context context;
	final Handler handler;
	private final LayoutInflater inflater;

	/**
	 * Codes matched against a flight's picName in getGroupView; entry j pairs with
	 * airlineLogos[j], so the two arrays must keep the same length and order (25 entries each). HO
	 * sits at indexes 1 and 8, and both point to the same drawable, so either match gives the same
	 * logo.
	 */
	public static String[] airlineCodes = { "CA", "HO", "3U",
			"8L", "BK", "CZ", "EU", "FM", "HO", "JD", "JR", "KN", "KY", "MF",
			"MU", "NS", "OQ", "SC", "TV", "VD", "ZH", "G5", "CN",
			"PN", "HU" };
	/**
	 * Logo for the code at the same index in airlineCodes; getGroupView loops up to
	 * airlineCodes.length and indexes this array with the same counter, so a shorter array here
	 * would throw ArrayIndexOutOfBoundsException.
	 */
	public static int[] airlineLogos = { R.drawable.ca,
			R.drawable.ho, R.drawable.uu, R.drawable.ll,
			R.drawable.bk, R.drawable.cz, R.drawable.eu,
			R.drawable.fm, R.drawable.ho, R.drawable.jd,
			R.drawable.jr, R.drawable.kn, R.drawable.ky,
			R.drawable.mf, R.drawable.mu, R.drawable.ns,
			R.drawable.oq, R.drawable.sc, R.drawable.tv,
			R.drawable.vd, R.drawable.zh, R.drawable.gg,
			R.drawable.cn, R.drawable.pn, R.drawable.hu };

	/**
	 * Looks up the LayoutInflater from the context once, so that every row bind can inflate
	 * layouts without fetching the system service again.
	 */
	public FlightListAdapter(Context context, Handler handler,
			boolean isRoundTrip) {
		this.context = context;
		this.handler = handler;
		this.inflater = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.isRoundTrip = isRoundTrip;

	}

	/**
	 * Collects the chosen outbound flight and cabin (and, on a round trip,
	 * the chosen return flight and cabin) into extras for the order form.
	 */
	final Bundle buildFlightBundle(int parentPosition, int childPosition,
			int returnParentPosition, int returnChildPosition, boolean roundTrip) {

		// Reads outboundList and outboundMap on every path, so setData must already have run with
		// tripType 1. The layout is chosen by the isRoundTrip field set in the constructor, and
		// the roundTrip argument is not read.
		Bundle localBundle = new Bundle();
		// Group map of the chosen outbound flight; flight-level keys such as fNo, fTime and
		// oaFullName come from here.
		Map localMapFlightInfo = (Map) outboundList.get(parentPosition);

		// Cabin map at childPosition in that flight's positionList; fare keys such as room, price
		// and offPrice come from here. A position outside the list makes List.get throw
		// IndexOutOfBoundsException.
		Map localMapFlightInfo2 = (Map) ((ResponseValue) ((Map) outboundList
				.get(parentPosition)).get("positionList")).getList().get(childPosition);
		// One-way layout: a single set of unsuffixed keys.
		if (this.isRoundTrip == false) {
		
			// The flag tells the receiver which layout it got: "1" for one-way here, "0" for a
			// round trip that also carries the keys with a "1" suffix.
			localBundle.putString("flag", "1");
			localBundle.putString("flighticon", ((ResponseValue) localMapFlightInfo.get("picName")).stringValue());
			localBundle.putString("flightName", ((ResponseValue) localMapFlightInfo.get("companyName")).stringValue());
			localBundle.putString("flightCode", ((ResponseValue) localMapFlightInfo.get("fNo")).stringValue());
			localBundle.putString("flightRoom", ((ResponseValue) localMapFlightInfo2.get("room")).stringValue());
			localBundle.putString("flightDate", ((ResponseValue) localMapFlightInfo.get("fDate")).stringValue());

			localBundle.putString("flight_fTime", ((ResponseValue) localMapFlightInfo.get("fTime")).stringValue());
			localBundle.putString("flight_aTime", ((ResponseValue) localMapFlightInfo.get("aTime")).stringValue());
			localBundle.putString("flightoaName", ((ResponseValue) localMapFlightInfo.get("oaName")).stringValue());
			localBundle.putString("flightaaName", ((ResponseValue) localMapFlightInfo.get("aaName")).stringValue());
			localBundle.putString("flight_oaFullName", ((ResponseValue) localMapFlightInfo.get("oaFullName")).stringValue());
			localBundle.putString("flight_aaFullName", ((ResponseValue) localMapFlightInfo.get("aaFullName")).stringValue());
			// Numeric fields go in with putInt and text fields with putString, so the receiver
			// must read each key with the matching getter; Bundle hands back a default value when
			// the stored type differs.
			localBundle.putInt("flight_aptA", ((ResponseValue) localMapFlightInfo.get("aptA")).intValue());
			localBundle.putInt("flight_aotA", ((ResponseValue) localMapFlightInfo.get("aotA")).intValue());
							
			localBundle.putString("flightoa", ((ResponseValue) localMapFlightInfo.get("oa")).stringValue());
			localBundle.putString("flightot", ((ResponseValue) localMapFlightInfo.get("ot")).stringValue());
			localBundle.putString("flightaa", ((ResponseValue) localMapFlightInfo.get("aa")).stringValue());
			localBundle.putString("flightat", ((ResponseValue) localMapFlightInfo.get("at")).stringValue());
			localBundle.putString("flightaDate", ((ResponseValue) localMapFlightInfo.get("aDate")).stringValue());
			localBundle.putString("flightcraft", ((ResponseValue) localMapFlightInfo.get("craft")).stringValue());
			localBundle.putString("flightcompany", ((ResponseValue) localMapFlightInfo.get("company")).stringValue());
			localBundle.putInt("flightaptC", ((ResponseValue) localMapFlightInfo.get("aptC")).intValue());
			localBundle.putInt("flightaotC", ((ResponseValue) localMapFlightInfo.get("aotC")).intValue());
			localBundle.putInt("flightstop", ((ResponseValue) localMapFlightInfo.get("stop")).intValue());
			localBundle.putString("comid",((ResponseValue) localMapFlightInfo.get("comid")).stringValue());
			// ticketRetId may be missing from the flight map and then becomes 0. The other flight
			// keys read here are cast and dereferenced directly, so a missing one throws
			// NullPointerException.
			if(localMapFlightInfo.get("ticketRetId") != null){
				localBundle.putInt("ticketRetId",((ResponseValue) localMapFlightInfo.get("ticketRetId")).intValue());
			}else{
				localBundle.putInt("ticketRetId",0);
			}
							
			localBundle.putInt("flightsysPrice",((ResponseValue) localMapFlightInfo2.get("sysPrice")).intValue());
			localBundle.putInt("flightsysPriceC",((ResponseValue) localMapFlightInfo2.get("sysPriceC")).intValue());
			localBundle.putString("flightsysroomB",((ResponseValue) localMapFlightInfo2.get("roomB")).stringValue());
			localBundle.putInt("flightsysBPriceC",((ResponseValue) localMapFlightInfo2.get("sysBPriceC")).intValue());
			// With the application's decimal switch set to "on", the client prices go out as
			// decimal text, otherwise as integer text; both cases store a string, so the receiver
			// reads one type either way.
			if("on".equals(SuningBusinessTravelApplication.getInstance().decimalPriceSwitch)){
				localBundle.putString("flightcliPrice",String.valueOf(((ResponseValue) localMapFlightInfo2.get("cliPrice")).decimalValue()));
				localBundle.putString("flightcliPriceC",String.valueOf(((ResponseValue) localMapFlightInfo2.get("cliPriceC")).decimalValue()));
			}else{
				localBundle.putString("flightcliPrice",String.valueOf(((ResponseValue) localMapFlightInfo2.get("cliPrice")).intValue()));
				localBundle.putString("flightcliPriceC",String.valueOf(((ResponseValue) localMapFlightInfo2.get("cliPriceC")).intValue()));
			}
			
			localBundle.putInt("flightlast",((ResponseValue) localMapFlightInfo2.get("last")).intValue());
			// The optional cabin keys rule, supplyId, supplyPolicyId and md5Str fall back to an
			// empty string when they are absent.
			if(localMapFlightInfo2.get("rule") != null){
				localBundle.putString("flightrule",((ResponseValue) localMapFlightInfo2.get("rule")).stringValue());
			}else{
				localBundle.putString("flightrule", "");
			}
			localBundle.putInt("flightoffRate",((ResponseValue) localMapFlightInfo2.get("offRate")).intValue());
			localBundle.putInt("flightoffPrice",((ResponseValue) localMapFlightInfo2.get("offPrice")).intValue());
			localBundle.putInt("flightretPrice",((ResponseValue) localMapFlightInfo2.get("retPrice")).intValue());
			localBundle.putInt("flightprice",((ResponseValue) localMapFlightInfo2.get("price")).intValue());
			// Bundle keys are case-sensitive: "flightPrice" here holds sysBPrice and is a separate
			// entry from "flightprice", which holds price.
			localBundle.putInt("flightPrice",((ResponseValue) localMapFlightInfo2.get("sysBPrice")).intValue());
			localBundle.putInt("flightoffPriceC",((ResponseValue) localMapFlightInfo2.get("offPriceC")).intValue());
			localBundle.putInt("flightretPriceC",((ResponseValue) localMapFlightInfo2.get("retPriceC")).intValue());
			localBundle.putInt("flightpriceC",((ResponseValue) localMapFlightInfo2.get("priceC")).intValue());
			localBundle.putInt("flightindex", ((ResponseValue) localMapFlightInfo2.get("index")).intValue());
			if(localMapFlightInfo2.get("supplyId") != null){
				localBundle.putString("flightsupplyId",((ResponseValue) localMapFlightInfo2.get("supplyId")).stringValue());
			}else{
				localBundle.putString("flightsupplyId", "");
			}
			if(localMapFlightInfo2.get("supplyPolicyId") != null){
				localBundle.putString("flightsupplyPolicyId",((ResponseValue) localMapFlightInfo2.get("supplyPolicyId")).stringValue());
			}else{
				localBundle.putString("flightsupplyPolicyId", "");
			}
			if(localMapFlightInfo2.get("md5Str") != null){
				localBundle.putString("md5Str",((ResponseValue) localMapFlightInfo2.get("md5Str")).stringValue());
			}else{
				localBundle.putString("md5Str","");
			}		
			// The guid comes from the outbound result map, not from the flight map, so every
			// flight chosen from the same search carries the same value.
			localBundle.putString("flightguid",((ResponseValue) outboundMap.get("guid")).stringValue());			
							
		} else {
			// Round-trip layout: the outbound keys are written as in the one-way branch, then the
			// return flight's keys follow with a "1" suffix. returnList and returnMap must have
			// been set through setData under tripType 2 beforehand.
			Map localMapFlightInfo3 = (Map) returnList.get(returnParentPosition);

			// Cabin map of the chosen return flight, at returnChildPosition in that flight's
			// positionList.
			Map localMapFlightInfo4 = (Map) ((ResponseValue) ((Map) returnList
					.get(returnParentPosition)).get("positionList")).getList().get(returnChildPosition);

			localBundle.putString("flag", "0");

			localBundle.putString("flighticon", ((ResponseValue) localMapFlightInfo.get("picName")).stringValue());
			localBundle.putString("flightName", ((ResponseValue) localMapFlightInfo.get("companyName")).stringValue());
			localBundle.putString("flightCode", ((ResponseValue) localMapFlightInfo.get("fNo")).stringValue());
			localBundle.putString("flightRoom", ((ResponseValue) localMapFlightInfo2.get("room")).stringValue());
			localBundle.putInt("flightPrice", ((ResponseValue) localMapFlightInfo2.get("sysBPrice")).intValue());
			localBundle.putString("flightDate", ((ResponseValue) localMapFlightInfo.get("fDate")).stringValue());

			localBundle.putString("flight_fTime", ((ResponseValue) localMapFlightInfo.get("fTime")).stringValue());
			localBundle.putString("flight_aTime", ((ResponseValue) localMapFlightInfo.get("aTime")).stringValue());
			localBundle.putString("flightoaName", ((ResponseValue) localMapFlightInfo.get("oaName")).stringValue());
			localBundle.putString("flightaaName", ((ResponseValue) localMapFlightInfo.get("aaName")).stringValue());
			localBundle.putString("flight_oaFullName", ((ResponseValue) localMapFlightInfo.get("oaFullName")).stringValue());
			localBundle.putString("flight_aaFullName", ((ResponseValue) localMapFlightInfo.get("aaFullName")).stringValue());
			localBundle.putInt("flight_aptA", ((ResponseValue) localMapFlightInfo.get("aptA")).intValue());
			localBundle.putInt("flight_aotA", ((ResponseValue) localMapFlightInfo.get("aotA")).intValue());
			localBundle.putString("comid",((ResponseValue) localMapFlightInfo.get("comid")).stringValue());
			if(localMapFlightInfo.get("ticketRetId") != null){                  
				localBundle.putInt("ticketRetId",((ResponseValue) localMapFlightInfo.get("ticketRetId")).intValue());
			}else{                                                              
				localBundle.putInt("ticketRetId",0);                            
			}	                                                                
			localBundle.putString("flightoa", ((ResponseValue) localMapFlightInfo.get("oa")).stringValue());
			localBundle.putString("flightot", ((ResponseValue) localMapFlightInfo.get("ot")).stringValue());
			localBundle.putString("flightaa", ((ResponseValue) localMapFlightInfo.get("aa")).stringValue());
			localBundle.putString("flightat", ((ResponseValue) localMapFlightInfo.get("at")).stringValue());
			localBundle.putString("flightaDate", ((ResponseValue) localMapFlightInfo.get("aDate")).stringValue());
			localBundle.putString("flightcraft", ((ResponseValue) localMapFlightInfo.get("craft")).stringValue());
			localBundle.putString("flightcompany", ((ResponseValue) localMapFlightInfo.get("company")).stringValue());
			localBundle.putInt("flightaptC", ((ResponseValue) localMapFlightInfo.get("aptC")).intValue());
			localBundle.putInt("flightaotC", ((ResponseValue) localMapFlightInfo.get("aotC")).intValue());
			localBundle.putInt("flightstop", ((ResponseValue) localMapFlightInfo.get("stop")).intValue());			
			localBundle.putInt("flightsysPrice",((ResponseValue) localMapFlightInfo2.get("sysPrice")).intValue());
			localBundle.putInt("flightsysPriceC",((ResponseValue) localMapFlightInfo2.get("sysPriceC")).intValue());
			localBundle.putString("flightsysroomB",((ResponseValue) localMapFlightInfo2.get("roomB")).stringValue());
			localBundle.putInt("flightsysPrice",((ResponseValue) localMapFlightInfo2.get("sysPrice")).intValue());
			localBundle.putInt("flightsysBPriceC",((ResponseValue) localMapFlightInfo2.get("sysBPriceC")).intValue());
			// The same decimal switch governs the outbound client prices here as in the one-way
			// branch.
			if("on".equals(SuningBusinessTravelApplication.getInstance().decimalPriceSwitch)){
				localBundle.putString("flightcliPrice",String.valueOf(((ResponseValue) localMapFlightInfo2.get("cliPrice")).decimalValue()));
				localBundle.putString("flightcliPriceC",String.valueOf(((ResponseValue) localMapFlightInfo2.get("cliPriceC")).decimalValue()));
			}else{
				localBundle.putString("flightcliPrice",String.valueOf(((ResponseValue) localMapFlightInfo2.get("cliPrice")).intValue()));
				localBundle.putString("flightcliPriceC",String.valueOf(((ResponseValue) localMapFlightInfo2.get("cliPriceC")).intValue()));
			}
			
			localBundle.putInt("flightsysPrice",((ResponseValue) localMapFlightInfo2.get("sysPrice")).intValue());
			localBundle.putInt("flightlast",((ResponseValue) localMapFlightInfo2.get("last")).intValue());
			if(localMapFlightInfo2.get("rule") != null){
				localBundle.putString("flightrule",((ResponseValue) localMapFlightInfo2.get("rule")).stringValue());
			}else{
				localBundle.putString("flightrule", "");
			}
			localBundle.putInt("flightoffRate",((ResponseValue) localMapFlightInfo2.get("offRate")).intValue());
			localBundle.putInt("flightoffPrice",((ResponseValue) localMapFlightInfo2.get("offPrice")).intValue());
			localBundle.putInt("flightretPrice",((ResponseValue) localMapFlightInfo2.get("retPrice")).intValue());
			localBundle.putInt("flightprice",((ResponseValue) localMapFlightInfo2.get("price")).intValue());						
			localBundle.putInt("flightoffPriceC",((ResponseValue) localMapFlightInfo2.get("offPriceC")).intValue());
			localBundle.putInt("flightretPriceC",((ResponseValue) localMapFlightInfo2.get("retPriceC")).intValue());
			localBundle.putInt("flightpriceC",((ResponseValue) localMapFlightInfo2.get("priceC")).intValue());
			localBundle.putInt("flightindex", ((ResponseValue) localMapFlightInfo2.get("index")).intValue());
			if(localMapFlightInfo2.get("supplyId") != null){
				localBundle.putString("flightsupplyId",((ResponseValue) localMapFlightInfo2.get("supplyId")).stringValue());
			}else{
				localBundle.putString("flightsupplyId", "");
			}
			if(localMapFlightInfo2.get("supplyPolicyId") != null){
				localBundle.putString("flightsupplyPolicyId",((ResponseValue) localMapFlightInfo2.get("supplyPolicyId")).stringValue());
			}else{
				localBundle.putString("flightsupplyPolicyId", "");
			}
			if(localMapFlightInfo2.get("md5Str") != null){
				localBundle.putString("md5Str",((ResponseValue) localMapFlightInfo2.get("md5Str")).stringValue());
			}else{
				localBundle.putString("md5Str","");
			}		
			// flightguid still comes from the outbound result map; the return search's guid goes
			// out separately as flightguid1.
			localBundle.putString("flightguid",((ResponseValue) outboundMap.get("guid")).stringValue());			
							
			// The return keys mirror the outbound ones with a "1" suffix, reading flight fields
			// from localMapFlightInfo3 and cabin fields from localMapFlightInfo4.
			localBundle.putString("flighticon1", ((ResponseValue) localMapFlightInfo3.get("picName")).stringValue());
			localBundle.putString("flightName1", ((ResponseValue) localMapFlightInfo3.get("companyName")).stringValue());
			localBundle.putString("flightCode1", ((ResponseValue) localMapFlightInfo3.get("fNo")).stringValue());
			localBundle.putString("flightRoom1", ((ResponseValue) localMapFlightInfo4.get("room")).stringValue());
			localBundle.putInt("flightPrice1", ((ResponseValue) localMapFlightInfo4.get("sysBPrice")).intValue());
			localBundle.putString("flightDate1", ((ResponseValue) localMapFlightInfo3.get("fDate")).stringValue());

			localBundle.putString("flight_fTime1", ((ResponseValue) localMapFlightInfo3.get("fTime")).stringValue());
			localBundle.putString("flight_aTime1", ((ResponseValue) localMapFlightInfo3.get("aTime")).stringValue());
			localBundle.putString("flightoaName1", ((ResponseValue) localMapFlightInfo3.get("oaName")).stringValue());
			localBundle.putString("flightaaName1", ((ResponseValue) localMapFlightInfo3.get("aaName")).stringValue());
			localBundle.putString("flight_oaFullName1", ((ResponseValue) localMapFlightInfo3.get("oaFullName")).stringValue());
			localBundle.putString("flight_aaFullName1", ((ResponseValue) localMapFlightInfo3.get("aaFullName")).stringValue());
			localBundle.putInt("flight_aptA1", ((ResponseValue) localMapFlightInfo3.get("aptA")).intValue());
			localBundle.putInt("flight_aotA1", ((ResponseValue) localMapFlightInfo3.get("aotA")).intValue());
			localBundle.putString("comid1",((ResponseValue) localMapFlightInfo3.get("comid")).stringValue());
			// A missing ticketRetId on the return flight becomes 0, the same as on the outbound
			// flight.
			if(localMapFlightInfo3.get("ticketRetId") != null){                  
				localBundle.putInt("ticketRetId1",((ResponseValue) localMapFlightInfo3.get("ticketRetId")).intValue());
			}else{                                                              
				localBundle.putInt("ticketRetId1",0);                            
			}
			localBundle.putString("flightoa1", ((ResponseValue) localMapFlightInfo3.get("oa")).stringValue());
			localBundle.putString("flightot1", ((ResponseValue) localMapFlightInfo3.get("ot")).stringValue());
			localBundle.putString("flightaa1", ((ResponseValue) localMapFlightInfo3.get("aa")).stringValue());
			localBundle.putString("flightat1", ((ResponseValue) localMapFlightInfo3.get("at")).stringValue());
			localBundle.putString("flightaDate1", ((ResponseValue) localMapFlightInfo3.get("aDate")).stringValue());
			localBundle.putString("flightcraft1", ((ResponseValue) localMapFlightInfo3.get("craft")).stringValue());
			localBundle.putString("flightcompany1", ((ResponseValue) localMapFlightInfo3.get("company")).stringValue());
			localBundle.putInt("flightaptC1", ((ResponseValue) localMapFlightInfo3.get("aptC")).intValue());
			localBundle.putInt("flightaotC1", ((ResponseValue) localMapFlightInfo3.get("aotC")).intValue());
			localBundle.putInt("flightstop1", ((ResponseValue) localMapFlightInfo3.get("stop")).intValue());			
			localBundle.putInt("flightsysPrice1",((ResponseValue) localMapFlightInfo4.get("sysPrice")).intValue());
			localBundle.putInt("flightsysPriceC1",((ResponseValue) localMapFlightInfo4.get("sysPriceC")).intValue());
			localBundle.putString("flightsysroomB1",((ResponseValue) localMapFlightInfo4.get("roomB")).stringValue());
			localBundle.putInt("flightsysPrice1",((ResponseValue) localMapFlightInfo4.get("sysPrice")).intValue());
			localBundle.putInt("flightsysBPriceC1",((ResponseValue) localMapFlightInfo4.get("sysBPriceC")).intValue());
			// The decimal switch is read again here, so both legs use the same price format within
			// one bundle.
			if("on".equals(SuningBusinessTravelApplication.getInstance().decimalPriceSwitch)){
				localBundle.putString("flightcliPrice1",String.valueOf(((ResponseValue) localMapFlightInfo4.get("cliPrice")).decimalValue()));
				localBundle.putString("flightcliPriceC1",String.valueOf(((ResponseValue) localMapFlightInfo4.get("cliPriceC")).decimalValue()));
			}else{
				localBundle.putString("flightcliPrice1",String.valueOf(((ResponseValue) localMapFlightInfo4.get("cliPrice")).intValue()));
				localBundle.putString("flightcliPriceC1",String.valueOf(((ResponseValue) localMapFlightInfo4.get("cliPriceC")).intValue()));
			}
			
			localBundle.putInt("flightsysPrice1",((ResponseValue) localMapFlightInfo4.get("sysPrice")).intValue());
			localBundle.putInt("flightlast1",((ResponseValue) localMapFlightInfo4.get("last")).intValue());
			if(localMapFlightInfo4.get("rule") != null){
				localBundle.putString("flightrule1",((ResponseValue) localMapFlightInfo4.get("rule")).stringValue());
			}else{
				localBundle.putString("flightrule1", "");
			}
			localBundle.putInt("flightoffRate1",((ResponseValue) localMapFlightInfo4.get("offRate")).intValue());
			localBundle.putInt("flightoffPrice1",((ResponseValue) localMapFlightInfo4.get("offPrice")).intValue());
			localBundle.putInt("flightretPrice1",((ResponseValue) localMapFlightInfo4.get("retPrice")).intValue());
			localBundle.putInt("flightprice1",((ResponseValue) localMapFlightInfo4.get("price")).intValue());
			localBundle.putInt("flightoffPriceC1",((ResponseValue) localMapFlightInfo4.get("offPriceC")).intValue());
			localBundle.putInt("flightretPriceC1",((ResponseValue) localMapFlightInfo4.get("retPriceC")).intValue());
			localBundle.putInt("flightpriceC1",((ResponseValue) localMapFlightInfo4.get("priceC")).intValue());
			localBundle.putInt("flightindex1", ((ResponseValue) localMapFlightInfo4.get("index")).intValue());
			// The return cabin's optional keys get the same empty-string fallback as the outbound
			// cabin's.
			if(localMapFlightInfo4.get("supplyId") != null){
				localBundle.putString("flightsupplyId1",((ResponseValue) localMapFlightInfo4.get("supplyId")).stringValue());
			}else{
				localBundle.putString("flightsupplyId1", "");
			}
			if(localMapFlightInfo4.get("supplyPolicyId") != null){
				localBundle.putString("flightsupplyPolicyId1",((ResponseValue) localMapFlightInfo4.get("supplyPolicyId")).stringValue());
			}else{
				localBundle.putString("flightsupplyPolicyId1", "");
			}
			
			if(localMapFlightInfo4.get("md5Str") != null){
				localBundle.putString("md5Str1",((ResponseValue) localMapFlightInfo4.get("md5Str")).stringValue());
			}else{
				localBundle.putString("md5Str1","");
			}
			// Needs returnMap to be set; if setData never ran under tripType 2, this get is called
			// on null and throws NullPointerException.
			localBundle.putString("flightguid1",((ResponseValue) returnMap.get("guid")).stringValue());
		}

		return localBundle;
	}

	// Opens the order form, going through logon first when no user is logged in.
	void startOrderFill(Bundle bundle) {
		// Extras are attached before the login check, so both routes hand on the same intent with
		// the full bundle.
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// AppConfig.isLoggedIn decides the route. When it is false, nothing is started here: the
		// intent and the target class go to LogonActivity.setNextTarget.
		if (AppConfig.isLoggedIn(this.context)) {
			intent.setClass(this.context, OrderFillActivity.class);
			this.context.startActivity(intent);
		} else {
			LogonActivity.setNextTarget(intent, OrderFillActivity.class);
		}
	}

	/**
	 * Outbound flight list, set by setData under tripType 1; buildFlightBundle indexes it by
	 * parentPosition in both layouts.
	 */
	List outboundList;

	/**
	 * Returns the displayed list, which is null before the first setData call.
	 */
	public List getDataList() {
		return this.dataList;
	}

	/**
	 * Call this before setData to choose the leg. It does not change the displayed list until
	 * setData runs.
	 */
	public void setTripType(int tripType) {
		this.tripType = tripType;
	}

	/**
	 * Files map and list under the current tripType, then displays the list. For example,
	 * setTripType(2) followed by setData(m, l) sets returnMap and returnList and shows l, leaving
	 * the outbound pair as it was. A tripType other than 1 or 2 stores neither pair but still
	 * shows the list.
	 */
	public void setData(Map map, List list) {
		switch (tripType) {
		case 1:
			this.outboundMap = map;
			this.outboundList = list;
			break;
		case 2:
			this.returnMap = map;
			this.returnList = list;
			break;
		}
		this.dataList = list;
	}

	public int getTripType() {
		return tripType;
	}

	/**
	 * Returns the group's whole positionList list rather than a single cabin, so childPosition is
	 * not used. It returns null when nothing is displayed or the group has no positionList key.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if ((this.dataList != null)
				&& (((Map) this.dataList.get(groupPosition))
						.containsKey("positionList"))) {
			return ((ResponseValue) ((Map) this.dataList.get(groupPosition))
					.get("positionList")).getList();
		}
		return null;
	}

	/**
	 * Child ids are positions within one group, so the same id repeats across groups.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Binds one cabin row. It reuses the holder from the row's tag, attaches the booking listener
	 * again, and then fills the price, cabin, reduction and return texts from the cabin map at
	 * childPosition.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CabinViewHolder holder = null;
		// Only a new row is inflated and searched for its views; the holder stored in the tag lets
		// a recycled row skip findViewById.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.flightlist_item_inner,
					null);
			holder = new CabinViewHolder();

			holder.priceView = ((TextView) convertView
					.findViewById(R.id.price_inner));
			holder.cabinView = ((TextView) convertView
					.findViewById(R.id.companyroom_inner));
			holder.reductionView = ((TextView) convertView
					.findViewById(R.id.ebuy_offer));
			holder.returnTicketView = ((TextView) convertView
					.findViewById(R.id.ebuy_offerprice_inner));
			holder.actionButton = ((Button) convertView
					.findViewById(R.id.order_inner));

			convertView.setTag(holder);
		} else {
			holder = (CabinViewHolder) convertView
					.getTag();

		}
		// Set on every bind, not only when the row is inflated, because a recycled row may now
		// stand for a different group and child than when it was created.
		holder.actionButton
				.setOnClickListener(new CabinBookClickListener(this,
						groupPosition, childPosition));
		// Assumes dataList is set and the group has positionList; this path has no null check,
		// unlike getChildrenCount.
		final Map localMapFlightInfo2 = (Map) ((ResponseValue) ((Map) this.dataList
				.get(groupPosition)).get("positionList")).getList().get(childPosition);

		// Price line: the price flag, the integer price, then offRate as a decimal between the two
		// discount strings.
		holder.priceView.setText(context.getResources()
				.getString(R.string.price_flag)
				+ String.valueOf(((ResponseValue) localMapFlightInfo2
						.get("price")).intValue())
				+ context.getResources().getString(
						R.string.flight_list_show_discount_left)
				+ String.valueOf(((ResponseValue) localMapFlightInfo2
						.get("offRate")).decimalValue())
				+ context.getResources().getString(
						R.string.flight_list_show_discount_right));
		// Room codes F and C are replaced by their prompt text. Any other code is appended to the
		// economy prompt, so a room of "Y" shows as the economy prompt followed by "Y".
		String str = ((ResponseValue) localMapFlightInfo2.get("room")).stringValue();
		if (str.equals("F")) {
			str = context.getResources()
					.getString(
							R.string.flight_list_childview_show_main_berth_prompt);
		} else if (str.equals("C")) {
			str = context
					.getResources()
					.getString(
							R.string.flight_list_childview_show_business_berth_prompt);
		} else {
			str = context
					.getResources()
					.getString(
							R.string.flight_list_childview_show_economy_berth_prompt)
					+ str;
		}

		holder.cabinView.setText(str);
		// Reduction text: the prompt, the price flag, then offPrice as an integer.
		holder.reductionView.setText(context.getResources()
				.getString(
						R.string.flight_list_show_ebuy_already_down_prompt)
				+ context.getResources().getString(R.string.price_flag)
				+ ((ResponseValue) localMapFlightInfo2.get("offPrice")).intValue());
		// Unlike the group row, the cabin row always shows the return-ticket text, even when
		// retPrice is 0.
		holder.returnTicketView.setText(context.getResources()
				.getString(R.string.flight_list_show_return_ticket_prompt)
				+ String.valueOf(((ResponseValue) localMapFlightInfo2
						.get("retPrice")).intValue()));
		
		
		return convertView;
	}

	/**
	 * Zero when nothing is displayed or the group lacks positionList; otherwise the cabin count,
	 * which bounds the childPosition passed to getChildView.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if ((this.dataList != null)
				&& (((Map) this.dataList.get(groupPosition))
						.containsKey("positionList"))) {
			return ((ResponseValue) ((Map) this.dataList.get(groupPosition))
					.get("positionList")).getList().size();
		}
		return 0;
	}

	/**
	 * Returns the whole displayed list for every position, not the map of that group.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return this.dataList;
	}

	/**
	 * Zero before setData, so an empty list view never calls the bind methods.
	 */
	@Override
	public int getGroupCount() {
		if (this.dataList != null) {
			return this.dataList.size();
		}
		return 0;
	}

	/**
	 * Group ids are positions in the displayed list.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Binds a flight row from the flight map and its first cabin, index 0. Each flight must have a
	 * non-empty positionList, or the get(0) below throws.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		FlightGroupViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.flightlist_item, null);
			holder = new FlightGroupViewHolder();

			holder.nameView = ((TextView) convertView
					.findViewById(R.id.companyname));
			holder.priceView = ((TextView) convertView
					.findViewById(R.id.price));

			holder.departureView = ((TextView) convertView
					.findViewById(R.id.starttime));

			holder.reductionView = ((TextView) convertView
					.findViewById(R.id.ebuy_offerprice));

			holder.arrivalView = ((TextView) convertView
					.findViewById(R.id.endtime));

			holder.returnTicketView = ((TextView) convertView
					.findViewById(R.id.backticket));

			holder.icon = ((ImageView) convertView
					.findViewById(R.id.flight_image));

			convertView.setTag(holder);
		} else {
			holder = (FlightGroupViewHolder) convertView.getTag();

		}

		Map localMapFlightInfo = (Map) this.dataList.get(groupPosition);
		Map localMapFlightInfo2 = (Map) ((ResponseValue) localMapFlightInfo
				.get("positionList")).getList().get(0);
		// The group berth prompt comes from roomB of the first cabin; unlike the child row, no
		// room code is appended for economy.
		String str1 = ((ResponseValue) localMapFlightInfo2.get("roomB")).stringValue();
		if (str1.equals("F")) {
			str1 = context.getResources()
					.getString(
							R.string.flight_list_groupview_show_main_berth_prompt);
		} else if (str1.equals("C")) {
			str1 = context
					.getResources()
					.getString(
							R.string.flight_list_groupview_show_business_berth_prompt);
		} else {
			str1 = context
					.getResources()
					.getString(
							R.string.flight_list_groupview_show_economy_berth_prompt);
		}

		// The airline name and flight number are joined with no separator.
		holder.nameView
				.setText(((ResponseValue) localMapFlightInfo.get("companyName"))
						.stringValue()
						+ ((ResponseValue) localMapFlightInfo.get("fNo")).stringValue());

		// The price shown is sysPrice minus offPrice, subtracted as ints inside String.valueOf.
		// For example, sysPrice 1000 and offPrice 150 show 850 after the price flag, followed by
		// offRate between the discount strings.
		holder.priceView.setText(context.getResources()
				.getString(R.string.price_flag)
				+ String.valueOf(((ResponseValue) localMapFlightInfo2
						.get("sysPrice")).intValue()
						- ((ResponseValue) localMapFlightInfo2.get("offPrice"))
								.intValue())
				+ context.getResources().getString(
						R.string.flight_list_show_discount_left)
				+ String.valueOf(((ResponseValue) localMapFlightInfo2
						.get("offRate")).decimalValue())
				+ context.getResources().getString(
						R.string.flight_list_show_discount_right));

		// Departure shows fTime followed directly by oaFullName; arrival below uses aTime and
		// aaFullName the same way.
		holder.departureView
				.setText(((ResponseValue) localMapFlightInfo.get("fTime"))
						.stringValue()
						+ ((ResponseValue) localMapFlightInfo.get("oaFullName"))
								.stringValue());

		holder.reductionView.setText(context.getResources()
				.getString(
						R.string.flight_list_show_ebuy_already_down_prompt)
				+ context.getResources().getString(R.string.price_flag)
				+ ((ResponseValue) localMapFlightInfo2.get("offPrice")).intValue());

		holder.arrivalView
				.setText(((ResponseValue) localMapFlightInfo.get("aTime"))
						.stringValue()
						+ ((ResponseValue) localMapFlightInfo.get("aaFullName"))
								.stringValue());

		// Both branches set the visibility explicitly, because a recycled row may carry the other
		// state. With retPrice 0 and offPrice 150, reductionView is hidden and returnTicketView
		// shows the reduction prompt, the price flag and 150 instead.
		if (((ResponseValue) localMapFlightInfo2.get("retPrice")).intValue() == 0) {
			holder.reductionView.setVisibility(View.GONE);
			holder.returnTicketView.setText(context.getResources()
					.getString(
							R.string.flight_list_show_ebuy_already_down_prompt)
					+ context.getResources().getString(R.string.price_flag)
					+ ((ResponseValue) localMapFlightInfo2.get("offPrice"))
							.intValue());
		} else {
			// With a non-zero return price, the reduction line is shown again and returnTicketView
			// gets the return prompt followed by retPrice.
			holder.reductionView.setVisibility(View.VISIBLE);
			holder.returnTicketView.setText(context.getResources()
					.getString(
							R.string.flight_list_show_return_ticket_prompt)
					+ ((ResponseValue) localMapFlightInfo2.get("retPrice"))
							.intValue());
		}

		// Linear scan with no break, so the last matching code decides the logo. When picName
		// matches no code the ImageView stays empty, not with a recycled row's logo.
		holder.icon.setImageDrawable(null);
		int i = this.airlineCodes.length;
		String str2 = ((ResponseValue) localMapFlightInfo.get("picName")).stringValue();
		for (int j = 0; j < i; j++) {
			if (str2.equals(airlineCodes[j])) {
				holder.icon
						.setImageResource(airlineLogos[j]);
			}
		}
		return convertView;
	}

	/**
	 * Ids come from getGroupId and getChildId, which return positions.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Every cabin row is selectable; the button inside each row also has its own listener, set in
	 * getChildView.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
