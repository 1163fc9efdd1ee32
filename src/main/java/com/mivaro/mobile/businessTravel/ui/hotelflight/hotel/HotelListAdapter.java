/*
 * Supplies the hotel search result list. createRequest builds a HotelSearchRequest for the next
 * page from the criteria stored by setQueryParams, and getDataKey returns "docs" to the
 * RequestListAdapter base. Each row shows name, address, starting price, star rating and a photo,
 * and tapping it opens hotel details through OpenHotelDetailListener. After each response,
 * onResult posts message 259 or 260 to the activity's handler according to the isSuccess field.
 * Call setQueryParams before the first request, since createRequest sends whatever criteria the
 * fields hold at that moment.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.request.BaseRequest;
import com.mivaro.mobile.businessTravel.hotel.HotelSearchRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.component.RequestListAdapter;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.util.Map;

public class HotelListAdapter extends RequestListAdapter {

	private String cityName;
	private String hotelLocation;
	private String keyword;
	String checkInDate;
	String checkOutDate;
	private String priceRange;
	private String starRange;
	private String sortType;
	private String sortOrder;
	/**
	 * One holder reference is shared across calls and reassigned on every createItemView, so it
	 * only describes the row built in the current call.
	 */
	private HotelItemViewHolder holder;
	/**
	 * Element 0 is the last page requested; it starts at 0, so the first request asks for page 1.
	 * Element 1 is the page count; it starts at Integer.MAX_VALUE until getPageInfo replaces it.
	 */
	private final int[] pageCounter = new int[] { 0, Integer.MAX_VALUE };
	HotelListActivity hotelListActivity;
	String daysNum;
	private Handler activityHandler;

	public HotelListAdapter(ListView listView) {
		super(listView);
	}

	public HotelListAdapter(ListView listView, HotelListActivity activity, Handler handler, String daysNum) {
		super(listView);
		hotelListActivity = activity;
		activityHandler = handler;
		this.daysNum = daysNum;
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup group, StringBuffer urlBuffer) {
		String hotelName = getStringInContentList(position, "hotelName");
		String hotelAddress = getStringInContentList(position, "hotelAdds");
		String hotelPrice = getStringInContentList(position, "hotelPrice");
		String category = getStringInContentList(position, "category");
		String hotelId = getStringInContentList(position, "hotelId");
		String hotelImg = getStringInContentList(position, "hotelImg");
		// Rows are recycled. A new view gets its holder attached as a tag, and a recycled view
		// reuses that tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_hotel_normal_search_adapter, null);
			this.holder = new HotelItemViewHolder();
			holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_normalsearch_img);
			holder.hotelName = (TextView) convertView.findViewById(R.id.hotel_normalsearch_hotelname);
			holder.starRating = (RatingBar) convertView.findViewById(R.id.hotel_normalsearch_ratingbar);
			holder.hotelAddress = (TextView) convertView.findViewById(R.id.hotel_normalsearch_hotel_address);
			holder.hotelPrice = (TextView) convertView.findViewById(R.id.hotel_normalsearch_hotel_price_left);
			convertView.setTag(holder);
		} else {
			holder = (HotelItemViewHolder) convertView.getTag();
		}

		holder.hotelName.setText(hotelName);
		holder.hotelAddress.setText(hotelAddress);
		// A whole price loses its ".00", e.g. a formatted "320.00" shows as "￥320 起"; other
		// decimals stay as formatted.
		holder.hotelPrice.setText("￥" + AppUtils.formatPrice(hotelPrice).replace(".00", "") + " 起");
		// category must be numeric text, since it is read as the star bar's rating; a missing or
		// empty value shows zero stars.
		if (category != null && !"".equals(category)) {
			holder.starRating.setRating(Float.valueOf(category));
		} else {
			holder.starRating.setRating(0.0F);
		}
		// The host number is 2 plus a random value below 4, truncated, so it is 2 to 5. The path
		// uses the first two characters of hotelId, which therefore needs at least two characters.
		String imageUrl = AppConfig.getInstance().hotelImage("http://image" + (int) (2.0 + Math.random() * 4.0)
				+ ".travel-cdn.example/vgsimages/hotelpay/" + hotelId.substring(0, 2) + "/" + hotelId + "/" + hotelImg);
		Bitmap bitmap = getBitmap(position);
		// Without a cached bitmap, the image URL is appended to urlBuffer for the caller and a
		// loading placeholder is shown.
		if (bitmap == null) {
			urlBuffer.append(imageUrl);
			holder.hotelImage.setImageResource(R.drawable.product_loading);
		} else {
			holder.hotelImage.setImageBitmap(AppUtils.transformBitmap(bitmap, 1.0F));
		}
		convertView.setOnClickListener(new OpenHotelDetailListener(this, hotelId, imageUrl, category));
		return convertView;
	}

	@Override
	public String getDataKey() {
		return "docs";
	}

	public void setQueryParams(String cityName, String hotelLocation, String keyword, String checkInDate,
			String checkOutDate, String priceRange, String starRange, String sortType, String sortOrder) {
		this.cityName = cityName;
		this.hotelLocation = hotelLocation;
		this.keyword = keyword;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.priceRange = priceRange;
		this.starRange = starRange;
		this.sortType = sortType;
		this.sortOrder = sortOrder;
	}

	@Override
	public void onResult(Map map) {
		super.onResult(map);
		// isSuccess is trimmed before comparing. A missing field or any value other than "1" or
		// "0" sends nothing.
		String isSuccess = map.get("isSuccess") == null ? null : ((ResponseValue) map.get("isSuccess")).getValue().trim();
		if (isSuccess != null) {
			if ("1".equals(isSuccess)) {
				activityHandler.sendEmptyMessage(259);
			}

			if ("0".equals(isSuccess)) {
				activityHandler.sendEmptyMessage(260);
			}
		}
	}

	@Override
	public int[] getPageInfo() {
		// Refreshes element 1 from resolvePageValue with the "pageCount" key on each call, leaving
		// element 0 as it is.
		pageCounter[1] = resolvePageValue(this, pageCounter, "pageCount");
		return pageCounter;
	}

	@Override
	public BaseRequest createRequest() {
		AdapterCallback callback = new AdapterCallback(this);
		HotelSearchRequest searchHotel = new HotelSearchRequest(callback);
		// The pre-increment advances the counter before the request is built, so successive calls
		// ask for pages 1, 2, 3 and so on.
		searchHotel.setSearchCriteria(++pageCounter[0], cityName, hotelLocation, keyword, checkInDate, checkOutDate,
				priceRange, starRange, sortType, sortOrder);
		return searchHotel;
	}
}
