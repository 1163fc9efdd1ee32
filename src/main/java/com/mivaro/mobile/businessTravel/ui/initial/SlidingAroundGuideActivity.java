/*
 * Guide screen that shows four full-screen images in a ViewPager. onCreate inflates one view per
 * image into guideViews, which GuidePagerAdapter serves, and attaches GuidePageChangeListener,
 * which arms the static autoJumpTimer when the last page is reached. The guide is left either by
 * that timer or by tapping the last image; both paths set TravelDatabaseHelper.upgradingFlag, open
 * HotelFlightActivity and finish. Back exits the whole app.
 */
package com.mivaro.mobile.businessTravel.ui.initial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.sdk.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SlidingAroundGuideActivity extends SuningBusinessTravelActivity implements
		View.OnClickListener {

	/**
	 * Raw list of View objects, one per entry of guideImages, filled in onCreate and read by index
	 * in the adapter.
	 */
	List guideViews;
	private GuidePagerAdapter adapter;
	private ViewPager viewPager;
	int guideImages[] = new int[] { R.drawable.new_version_1,
			R.drawable.new_version_2, R.drawable.new_version_3,
			R.drawable.new_version_4 };
	/**
	 * Static, so the page listener and onClick share one pending jump; each new arming replaces
	 * the previous timer.
	 */
	public static Timer autoJumpTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guild_main);
		SuningBusinessTravelApplication.getInstance().guideShown = true;
		adapter = new GuidePagerAdapter(this);
		// guideViews must hold every view before the pager asks for pages, because instantiateItem
		// reads it by position.
		guideViews = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.viewpagerguild);
		viewPager.setAdapter(adapter);
		for (int i = 0; i < guideImages.length; ++i) {
			guideViews.add(createGuideView(i));
		}
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	private View createGuideView(int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.guild_view,
				null);
		ImageView iv = (ImageView) view.findViewById(R.id.viewpagerGuildImg);
		// 只有最后一页可以点击进入首页
		if (index == guideImages.length - 1) {
			iv.setOnClickListener(this);
		}
		iv.setBackgroundResource(guideImages[index]);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.viewpagerGuildImg) {
			// Cancels the pending auto jump so the timer task does not open HotelFlightActivity a
			// second time.
			autoJumpTimer.cancel();
			TravelDatabaseHelper.upgradingFlag = true;
			DeviceInfo.startActivity(SlidingAroundGuideActivity.this, HotelFlightActivity.class);
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back exits the app and returns true, so the guide is never simply popped; every other
		// key keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SuningBusinessTravelApplication.getInstance().exitApp();
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}
}
