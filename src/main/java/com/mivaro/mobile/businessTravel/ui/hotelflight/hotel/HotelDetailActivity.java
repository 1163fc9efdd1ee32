/*
 * Shows one hotel's detail screen and opens its three sub-screens. onCreate first checks for an
 * active network, then reads the search extras, wires the clicks and starts a hotel-info query and
 * a room-list query that share one handler. With no network it only shows a confirm dialog and
 * finds no views. hotelData, hotelTitle and roomList change only through the public setters, and
 * bindHotelInfo fills the header from hotelData plus the star string and bitmap taken from the
 * intent. The intro, amenity and picture screens each build their Intent from hotelData, so they
 * open only once it has been set.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.logic.hotel.HotelInfoQuery;
import com.mivaro.mobile.businessTravel.logic.hotel.HotelRoomListQuery;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailActivity extends SuningBusinessTravelActivity
				implements View.OnClickListener{
	
	private Bundle extras;
	private ResponseValue hotelData;
	private LinearLayout deviceLayout; //设施
	Bitmap hotelImage;
	private TextView hotelNameView,hotelAddressView;
	private ImageView hotelImageView;
	private RatingBar ratingBar;
	private LinearLayout introLayout;
	private LinearLayout pictureLayout;
	private Button helpButton;
	/**
	 * One handler instance is given to both queries in startQueries, so both report back to this
	 * same object.
	 */
	private Handler handler = new HotelDetailHandler(this);
	private HotelInfoQuery infoRequest;
	private HotelRoomListQuery roomListQuery;
	RoomListAdapter roomAdapter;
	String hotelId,checkInDate,checkOutDate,hotelName,
					hotelTitle,daysNum;
	private String starRating,hotelAddress,
		amenityOverview, amenityText;
	private ArrayList imageUrls = new ArrayList();
	private TextView pictureNumView;
	ListView listView;
	List roomList = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_detail);
		setTitleRes(R.string.hotel_detail);
		// Without a network the dialog appears and findViews never runs, so every view field stays
		// null and no click listener is bound.
		if (AppUtils.getActiveNetworkInfo(this) != null) {
			findViews();
			readIntentExtras();
			bindClickListeners();
			startQueries();
		} else {
			AppUtils.showConfirmDialog(this, "finish", getResources()
					.getString(R.string.network_not_normal));
		}
	}
	/**
	 * Reads views found in findViews and values set by readIntentExtras, so it must run after
	 * both. A missing or blank name or address shows an empty string instead of keeping older
	 * text.
	 */
	final void bindHotelInfo() {
		if (hotelData != null) {
		 // 宾馆名称
			hotelName = hotelData.getMap().get("name") == null ? null : hotelData.getMap().get("name").getString().trim();
			if(hotelName != null && !"".equals(hotelName)){
				hotelNameView.setText(hotelName);
			}else{
				hotelNameView.setText("");
			}
			// 宾馆地址
			hotelAddress = hotelData.getMap().get("address") == null ? null : hotelData.getMap().get("address").getString().trim();
			if(hotelAddress != null && !"".equals(hotelAddress)){
				hotelAddressView.setText(hotelAddress);
			}else{
				hotelAddressView.setText("");
			}
			// 宾馆星级
			float stars = 0;
			// starRating comes from the "snstar" extra; "4.5" gives 4.5 stars, while a null or
			// non-numeric value is caught and leaves 0.
			try {
				stars = Float.parseFloat(starRating);
			} catch (Exception ex) {
			}
			ratingBar.setRating(stars);
			// 宾馆图片
			if (hotelImage != null) {
				hotelImageView.setImageBitmap(hotelImage);
			} else {
				hotelImageView.setImageResource(R.drawable.product_loading);
			}
			 // 图片个数
			if(hotelData.getMap().get("YlImages") != null){
				// Integer division by 3: nine YlImages entries show "(3)", and ten entries also
				// show "(3)".
				int picNum = hotelData.getMap().get(
						"YlImages").getList().size()/3;
				pictureNumView.setText("(" + String.valueOf(picNum) + ")");
			} else {
				pictureNumView.setText("(0)");
			}
		}		
	}
	/**
	 * Copies the secondKey string of the first entry in the key's list into the intent under
	 * intentKey; a missing key or an empty list leaves the extra out.
	 */
	private void putAmenityExtra(String key, String secondKey,
			String intentKey, Intent intent) {
		amenityOverview = hotelData.getMap().get(key) == null ? null : hotelData.getMap().get(key).toString();
		// amenityOverview and amenityText are fields shared by every call, so after
		// openDeviceService they hold the values of the last key processed.
		amenityText = amenityOverview == null || hotelData.getMap().get(key).getList().isEmpty() ? null
				: hotelData.getMap().get(key).getList().toString();
		if (amenityOverview != null && amenityText != null) {
			amenityOverview = hotelData.getMap().get(key).getList().get(0).get(secondKey)
					.getString();
			intent.putExtra(intentKey, amenityOverview);
		}
	}

	private void readIntentExtras() {
		// The extras bundle is used without a null check, so the launching Intent must carry one;
		// every value is read as a String.
		extras = getIntent().getExtras();
		hotelId = extras.getString("hotelId");
		checkInDate = extras.getString("checkInDate");
		checkOutDate = extras.getString("checkOutDate");
		String imgUrl = extras.getString("imgUrl");
		starRating = extras.getString("snstar");
		daysNum = extras.getString("daysNum");
		// The bitmap is fetched before startQueries. It is reused by bindHotelInfo and passed
		// whole to the introduction screen as the "bitmap" extra.
		hotelImage = AppUtils.loadBitmapFromUrl(imgUrl);
	}
	
	private void startQueries() {
		infoRequest = new HotelInfoQuery(this, handler);
		infoRequest.setQueryParams(hotelId, checkInDate, checkOutDate);
		infoRequest.loadHotelInfo();//hotel info
		roomListQuery = new HotelRoomListQuery(this, handler);
		roomListQuery.setQueryParams(hotelId, checkInDate, checkOutDate);
		roomListQuery.loadRoomList();//hotel rooms
		// The loading indicator is shown only after both requests have been issued; nothing in
		// this class hides it.
		showLoadingRes(R.string.loading);
	}
	
	private void bindClickListeners(){
		helpButton.setOnClickListener(this);
	}
	
	private void findViews() {
		hotelImageView = (ImageView) findViewById(R.id.hotel_normalsearch_img);
		hotelNameView = (TextView) findViewById(R.id.hotel_normalsearch_hotelname);
		hotelAddressView = (TextView) findViewById(R.id.hotel_normalsearch_hotel_address);
		ratingBar = (RatingBar) findViewById(R.id.hotel_normalsearch_ratingbar);
		introLayout = (LinearLayout) findViewById(R.id.hotel_detail_btn_hotel_intro);
		deviceLayout = (LinearLayout) findViewById(R.id.hotel_detail_btn_device_and_service);
		pictureLayout = (LinearLayout) findViewById(R.id.hotel_detail_btn_picture_and_num);
		pictureNumView = (TextView) findViewById(R.id.hotel_detail_btn_tv_picture_num);
		helpButton = (Button) findViewById(R.id.hotel_detail_btn_help);
		listView = (ListView) findViewById(R.id.hotel_search_list_listview);
		// The three section layouts get their listeners here, while the help button is bound in
		// bindClickListeners; both calls happen only on the network path of onCreate.
		introLayout.setOnClickListener(this);
		deviceLayout.setOnClickListener(this);
		pictureLayout.setOnClickListener(this);
	}
	private void openIntroduction() {
		Intent introIntent = new Intent();
		introIntent.setClass(HotelDetailActivity.this,HotelIntroductionActivity.class);
		// The extra keys below must match the ones HotelIntroductionActivity.fillContent reads,
		// and that screen parses hotelStars as a float with no fallback.
		String introEditor = hotelData.getMap().get("introEditor").getString();
			if (introEditor != null) {
				introIntent.putExtra("hotelName", hotelName);
				introIntent.putExtra("hotelAddress", hotelAddress);
				introIntent.putExtra("hotelStars", starRating);
				introIntent.putExtra("introEditor", introEditor);
				introIntent.putExtra("bitmap", hotelImage);
				HotelDetailActivity.this.startActivity(introIntent);
			}
		
	}
	
	//拨打电话
	private void onHelpClick(){
		if(AppUtils.checkPhoneState(this))
			AppUtils.showHotlineDialog(this);
	}
	
	private void openDeviceService() {
		Intent deviceServiceIntent = new Intent();
		deviceServiceIntent.setClass(HotelDetailActivity.this,HotelDeviceServiceActivity.class);
			// Each call copies the first entry's "overview" of one amenity list into one extra.
			// HotelDeviceServiceActivity hides every section whose extra is absent, so an empty
			// YlDiningAmentities list leaves out "dining" and hides the dining section.
			putAmenityExtra("YlGeneralAmentities",
					"overview", "service", deviceServiceIntent);
			putAmenityExtra("YlRoomAmentities",
					"overview", "room", deviceServiceIntent);
			putAmenityExtra("YlDiningAmentities",
					"overview", "dining", deviceServiceIntent);
			putAmenityExtra("YlRecreationAmentites",
					"overview", "recreation", deviceServiceIntent);
			putAmenityExtra("YlConferenceAmentities",
					"overview", "conference", deviceServiceIntent);
			if(hotelData.getMap().get("ccAccepted").getString() != null){
				deviceServiceIntent.putExtra("ccAccepted", hotelData.getMap().get("ccAccepted").getString());
			}
			deviceServiceIntent.putExtra("hotelName", hotelName);
			HotelDetailActivity.this.startActivity(deviceServiceIntent);
		
	}

	private void openPictures() {
		if(hotelData.getMap().get("YlImages")!= null
				&& hotelData.getMap().get("YlImages").getList().size() != 0 ){
			int imgSize = hotelData.getMap().get("YlImages").getList()
					.size();
			Intent picturesIntent = new Intent();
			picturesIntent.setClass(HotelDetailActivity.this,HotelPicturesActivity.class);
			// imageUrls is a field kept across taps; clearing it stops a second tap from appending
			// the same URLs again.
			if (imageUrls.size() > 0) {
				imageUrls.clear();
			}
			for (int i = 0; i < imgSize; i++) {
				// Math.random() is in [0,1), so 2 + it × 4 truncates to a host number from 2 to 5.
				int random = (int) (2 + Math.random() * (6 - 2));
				// Only entries whose sizeType is 1 become URLs. The list sent on can therefore be
				// shorter than imgSize, or even empty, although the toast branch is skipped.
				if (hotelData.getMap().get("YlImages").getList().get(i)
						.get("sizeType").getInt() == 1) {
					String sId = hotelData.getMap().get("YlImages").getList()
							.get(i).get("hotelId").getString();
					// The path is built from the first two characters of the entry's hotelId, then
					// the full id, then localImageUrl, and the result goes through
					// AppConfig.hotelImage; sId must have at least two characters for substring(0,
					// 2).
					imageUrls.add(AppConfig.getInstance().hotelImage("http://image" + random
							+ ".hotelimg.example/vgsimages/hotelpay/"
							+ sId.substring(0, 2) + "/" + sId + "/"
							+ hotelData.getMap().get("YlImages").getList()
									.get(i).get("localImageUrl")
									.getString()));
				}
			}
			picturesIntent.putStringArrayListExtra("imageList", imageUrls);
			HotelDetailActivity.this.startActivity(picturesIntent);
		}else{
			showToastRes(R.string.no_hotel_image);
		}
		
	}

	public void setHotelData(ResponseValue hotelData) {
		this.hotelData = hotelData;
	}

	public void setHotelTitle(String hotelTitle) {
		this.hotelTitle = hotelTitle;
	}

	public void setRoomList(List roomList) {
		this.roomList = roomList;
	}

	@Override
	public void onClick(View v) {
		// Each section case checks hotelData first; when it is null no screen opens and control
		// ends at the final break.
		switch(v.getId()){
		case R.id.hotel_detail_btn_help:
			onHelpClick();
			break;
		case R.id.hotel_detail_btn_hotel_intro:
			if (this.hotelData != null) {
				openIntroduction();
				break;
			}
		case R.id.hotel_detail_btn_device_and_service:
			if(this.hotelData != null){
				openDeviceService();
				break;
			}
		case R.id.hotel_detail_btn_picture_and_num:
			if(this.hotelData != null){
				openPictures();
				break;
			}
			break;
		}
	}
	
}
