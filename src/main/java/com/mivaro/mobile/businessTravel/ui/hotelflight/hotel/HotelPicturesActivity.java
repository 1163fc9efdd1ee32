/*
 * Displays a hotel's photos in a GalleryFlow backed by HotelPicturesAdapter, using the list passed
 * in the "imageList" extra. onCreate must find the views and read that extra before setupGallery
 * builds the adapter. Selection changes go to PicturesItemSelectedListener and the help button to
 * PicturesHotlineClickListener. Screen size is kept in public static fields.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.image.HotelPictureInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 酒店图片展示
 *
 */
public class HotelPicturesActivity extends SuningBusinessTravelActivity {

	private GalleryFlow gallery;
	TextView infoTextView;
	HotelPictureInfo pictureInfo;
	private Button helpButton;

	HotelPicturesAdapter galleryAdapter;
	private ArrayList imageList;
	HashMap cacheMap = new HashMap();
	HashSet loadedSet = new HashSet();
	HashMap infoCache = new HashMap();
	public static float screenHeight;
	public static float screenWidth;

	/**
	 * 初始化
	 */
	private void initViews() {
		gallery = (GalleryFlow) findViewById(R.id.hotel_pictures_gallery);
		infoTextView = (TextView) findViewById(R.id.hotel_pictures_textView);
		helpButton = (Button) findViewById(R.id.hotel_pictures_btn_help);
		helpButton.setOnClickListener(new PicturesHotlineClickListener(this));
	}
	
	/**
	 * 读取前活动传过来的数据
	 */
	private void readIntentData() {
		imageList = getIntent().getStringArrayListExtra("imageList");
	}

	private void setupGallery() {
		galleryAdapter = new HotelPicturesAdapter(this, this, imageList);
		gallery.setAdapter(galleryAdapter);
		// 滚动事件设置
		gallery.setOnItemSelectedListener(new PicturesItemSelectedListener(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_pictures);
		setTitleRes(R.string.hotel_picture_title_string);
		Display display = getWindowManager().getDefaultDisplay();
		// These are set from the default display on each onCreate and stay at zero until the first
		// one runs.
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		initViews();
		readIntentData();
		setupGallery();
	}

	protected void onDestroy() {
		if (galleryAdapter != null) {
			// The adapter is released before the superclass teardown; the null check covers a
			// destroy that comes before setupGallery ran.
			galleryAdapter.release();
		}
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		if (galleryAdapter != null) {
			// onStop clears the adapter's caches, so this data-changed notice makes the gallery
			// rebuild its visible items on return.
			galleryAdapter.notifyDataSetChanged();
		}
	}

	public void onStop() {
		if (galleryAdapter != null) {
			galleryAdapter.clearCaches();
		}
		super.onStop();
	}

}
