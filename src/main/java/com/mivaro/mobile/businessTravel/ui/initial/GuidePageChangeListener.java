/*
 * Watches the guide pager's scrolling and, once the last page is shown, arms the static
 * autoJumpTimer of SlidingAroundGuideActivity, so that AutoJumpTask leaves the guide one second
 * later.
 */
package com.mivaro.mobile.businessTravel.ui.initial;

import android.support.v4.view.ViewPager;

import java.util.Timer;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final SlidingAroundGuideActivity activity;

	GuidePageChangeListener(SlidingAroundGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// 滑到最后一页后自动跳转到首页
		if (arg0 == this.activity.guideImages.length - 1) {
			// onPageScrolled fires many times while the last page is shown, so the previous timer
			// is cancelled on each call; only one task stays scheduled, and its one-second delay
			// restarts until scrolling stops.
			if (SlidingAroundGuideActivity.autoJumpTimer != null) {
				SlidingAroundGuideActivity.autoJumpTimer.cancel();
			}
			SlidingAroundGuideActivity.autoJumpTimer = new Timer();
			// First run after 1000 ms, then repeating every 86,400,000 ms until the timer is
			// cancelled.
			SlidingAroundGuideActivity.autoJumpTimer.schedule(
					new AutoJumpTask(this), 1000L, 86400000L);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
