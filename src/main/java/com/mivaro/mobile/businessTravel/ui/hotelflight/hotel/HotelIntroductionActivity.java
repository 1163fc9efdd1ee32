/*
 * Shows a hotel's name, address, star rating, introduction text and image, all read from the
 * Intent built by HotelDetailActivity.openIntroduction. onCreate must run findViews before
 * fillContent, which writes into those views. The help button opens the hotline dialog only when
 * AppUtils.checkPhoneState allows it.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

public class HotelIntroductionActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

	private TextView hotelNameView,hotelAddressView,introView;
	private ImageView imageView;
	private RatingBar ratingBar;
	private Button helpButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_introduction);
		setTitleRes(R.string.hotel_introduction_title_string);
		findViews();
		fillContent();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.hotel_introduction_btn_help:
			if(AppUtils.checkPhoneState(this)){
				AppUtils.showHotlineDialog(this);
			}
			break;
		}
	}

	private void findViews() {
		helpButton = (Button) findViewById(R.id.hotel_introduction_btn_help);
		helpButton.setOnClickListener(this);
		hotelNameView = (TextView) findViewById(R.id.hotel_introduction_hotelname);
		hotelAddressView = (TextView) findViewById(R.id.hotel_introduction_hotel_address);
		ratingBar = (RatingBar) findViewById(R.id.hotel_introduction_ratingbar);
		introView = (TextView) findViewById(R.id.hotel_introduction_tv);
		imageView = (ImageView) findViewById(R.id.hotel_introduction_img);
	}
	
	private void fillContent(){
		// The bundle is used without a null check; the detail screen always puts its five extras
		// before starting this screen.
		Bundle extras = getIntent().getExtras();
		String hotelName,hotelAddress,hotelStars,introEditor;
		Bitmap bitmap = null;
		hotelName = extras.getString("hotelName");
		hotelAddress = extras.getString("hotelAddress");
		hotelStars = extras.getString("hotelStars");
		introEditor = extras.getString("introEditor");
		// The bitmap is optional. When it is absent or null, the placeholder drawable is shown
		// below.
		if (extras.containsKey("bitmap")) {// key值与上个页面拿到的key值一致
			bitmap = (Bitmap) extras.get("bitmap");
		}
		hotelNameView.setText(hotelName);
		hotelAddressView.setText(hotelAddress);
		// The hotelStars extra must parse as a float, for example "4" gives four stars. Unlike the
		// detail screen, no fallback to 0 is applied here.
		ratingBar.setRating(Float.parseFloat(String.valueOf(hotelStars)));
		introView.setText(introEditor);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.product_loading);
		}
	}

}
