/*
 * Pager adapter that serves the guide activity's pre-inflated page views. The page count comes
 * from guideImages, and each page object is the very View stored in guideViews, so adding,
 * removing and matching pages all go through that one list by position.
 */
package com.mivaro.mobile.businessTravel.ui.initial;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {
	final SlidingAroundGuideActivity activity;

	GuidePagerAdapter(SlidingAroundGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count comes from guideImages while the pages come from guideViews, so both must have
		// the same length; onCreate builds one view per image to keep them equal.
		return this.activity.guideImages.length;
	}

	@Override
	public Object instantiateItem(View arg1, int arg2) {
		((ViewPager) arg1).addView((View) this.activity.guideViews.get(arg2),
				0);
		return this.activity.guideViews.get(arg2);
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void destroyItem(View arg1, int arg2, Object arg3) {
		((ViewPager) arg1)
				.removeView((View) this.activity.guideViews.get(arg2));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable arg1, ClassLoader arg2) {
	}

	@Override
	public boolean isViewFromObject(View arg1, Object arg2) {
		// Pages are matched by identity, because instantiateItem returns the same View it adds.
		return arg1 == arg2;
	}
}
