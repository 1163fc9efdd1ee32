/*
 * Runs when a picture download completes: it clears the URL from the activity's pending set and
 * refreshes the gallery so that picture is drawn.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

class RemoveUrlRunnable implements Runnable{
	final HotelPicturesAdapter adapter;
	private final String url;
	RemoveUrlRunnable(HotelPicturesAdapter adapter, String url){
		this.adapter=adapter;
		this.url=url;
	}
	
	public void run(){
		// loadedSet is null after the adapter's release, and the check lets a late callback still
		// refresh without throwing.
		if(adapter.activity.loadedSet!=null){
			adapter.activity.loadedSet.remove(url);
		}
		adapter.notifyDataSetChanged();
	}
}
