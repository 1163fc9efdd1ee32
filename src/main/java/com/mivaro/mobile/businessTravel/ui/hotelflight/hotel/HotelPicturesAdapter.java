/*
 * Supplies a gallery with one zoomable image per picture URL, loading each picture either from
 * disk or through a shared downloader. Three caches on the activity work together: infoCache holds
 * soft references to loaded picture info by file key, cacheMap holds decoded bitmaps by URL, and
 * loadedSet records URLs that already have a download callback. When a download finishes,
 * RemoveUrlRunnable drops its URL from loadedSet and refreshes the gallery, so the next getView
 * finds the picture on disk.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.businessTravel.image.HotelPicture;
import com.mivaro.mobile.businessTravel.image.HotelPictureInfo;
import com.mivaro.mobile.businessTravel.image.ImageDownloader;
import com.mivaro.mobile.businessTravel.image.LocalImageLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class HotelPicturesAdapter extends BaseAdapter {
	final HotelPicturesActivity activity;
	private Context context;
	private List pictures;
	/**
	 * Maps each URL to its HotelPicture so the file key is derived once per URL.
	 */
	private HashMap itemCache;

	public HotelPicturesAdapter(HotelPicturesActivity activity, Context context, List pictures){
		this.activity = activity;
		this.context = context;
		this.pictures = pictures;
		itemCache=new HashMap();
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the picture.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private void loadImage(ImageView imageView,HotelPicture picture,int width,int height){			
		String fileKey = picture.getFileKey();
		String imageUrl = picture.url;
		imageView.setTag(imageUrl);
		Bitmap bitmap=null;
		HotelPictureInfo info=null;
		LocalImageLoader loader=LocalImageLoader.getInstance();					
		if(picture.isDownloaded()){
			// already on disk: reuse the softly cached info or load it
			SoftReference ref=(SoftReference)activity.infoCache.get(fileKey);
			if(ref!=null){
				info=(HotelPictureInfo)ref.get();
			}
			if(info==null){
				info=loader.load(picture);
				activity.infoCache.put(fileKey, new SoftReference(info));
				// refreshed once when newly loaded; a cached info draws without asking getView again
				notifyDataSetChanged();
			}
		}else{
			// not yet on disk: start or join a download, refreshing the list when it finishes
			Runnable run=new RemoveUrlRunnable(this, imageUrl);
			ImageDownloader download=ImageDownloader.getInstance();
			if(!download.isDownloading(imageUrl)){
				info=null;
				// A new download registers the callback itself; the URL is recorded so later calls
				// for it do not add a second callback.
				download.download(picture, run);
				activity.loadedSet.add(imageUrl);
			}else{
				// While another caller's download runs, the callback is attached only once per
				// URL, as tracked by loadedSet.
				if(!activity.loadedSet.contains(imageUrl)){
					download.addCallback(imageUrl, run);
					activity.loadedSet.add(imageUrl);
				}
			}			
		}
		if(info!=null){
			if(activity.cacheMap.get(imageUrl)!=null){
				bitmap=(Bitmap)activity.cacheMap.get(imageUrl);
			}else{
				// Decodes at twice the requested size; with the 310 by 130 passed from getView
				// this asks for 620 by 260.
				bitmap=info.decodeBitmap(width*2, height*2);
				activity.cacheMap.put(imageUrl, bitmap);
				notifyDataSetChanged();
			}
		}else{
			// Until the picture is available, the activity's own picture info, if set, is decoded
			// at 300 by 400 and shown in its place.
			if(activity.pictureInfo != null){
				bitmap = activity.pictureInfo.decodeBitmap(300, 400);
			}
		}
		if(bitmap!=null){
			imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Recycles every cached bitmap not already recycled, then empties the map so no recycled
	 * bitmap is handed out again.
	 */
	private void recycleBitmaps(){
		Bitmap bitmap=null;
		Iterator it = activity.cacheMap.values().iterator();
		while(it.hasNext()){
			bitmap=((Bitmap)it.next());
			if(bitmap!=null&&!bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		activity.cacheMap.clear();
	}
	
	/**
	 * Empties all caches but keeps the collections, so the adapter can keep loading afterwards.
	 */
	public void clearCaches(){
		recycleBitmaps();
		if(itemCache!=null){
			itemCache.clear();
		}
		
		if(activity.infoCache!=null){
			activity.infoCache.clear();
		}
		if(activity.loadedSet!=null){
			activity.loadedSet.clear();
		}
		
	}
	
	/**
	 * Unlike clearCaches, this sets infoCache and loadedSet on the activity to null, so it is
	 * meant as the final teardown.
	 */
	public void release(){
		recycleBitmaps();
		if(activity.infoCache!=null){
			activity.infoCache.clear();
			activity.infoCache=null;
		}
		if(activity.loadedSet!=null){
			activity.loadedSet.clear();
			activity.loadedSet=null;
		}
		if(itemCache!=null){
			itemCache.clear();
			itemCache=null;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ZoomImageView image = null;
		if(convertView == null){
			// A new view is built only when no recycled one is offered; the layout and scale
			// settings below are applied on every call.
			image = new ZoomImageView(context, 150, 150);
		}else{
			image = (ZoomImageView)convertView;
		}
		image.setAdjustViewBounds(true);
		image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(pictures.size() != 0){
			String url = "" + (String)pictures.get(position);
			String key = url;
			HotelPicture picture = (HotelPicture)itemCache.get(url);
			if(picture==null){
				// Key is the file name after the last slash, e.g. "b.jpg" for "a/b.jpg". With no
				// slash, lastIndexOf gives -1 and the whole URL is used.
				key = url.substring(url.lastIndexOf("/")+1);
				picture = new HotelPicture(url, key);
				itemCache.put(url, picture);
			}
			loadImage(image, picture, 310, 130);
		}
		return image;
	}
	
}
