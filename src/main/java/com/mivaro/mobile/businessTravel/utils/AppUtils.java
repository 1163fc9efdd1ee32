/*
 * Stateless static helpers shared by the screens: network state, checks of Chinese text and
 * traveller names, formatting of units, dates and prices, list sizing, and the service-hotline
 * dialogs. On the hotline path checkPhoneState runs first, then showHotlineDialog, whose confirm
 * button calls callServicePhone. The private constructor prevents instances.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers shared by the screens.
 */
public final class AppUtils {

	private AppUtils() {
	}

	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Gives null when the service is unavailable or no network is active, and getNetworkType
		// turns that into "".
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Returns the platform's type name, for example "WIFI" or "MOBILE".
		return info == null ? "" : info.getTypeName();
	}

	public static String getInternalStoreName() {
		return SuningBusinessTravelApplication.getInstance().channel;
	}

	public static boolean isChineseChar(char c) {
		// Covers U+4E00 to U+9FA5 of the CJK Unified Ideographs. '张' is inside, while the
		// full-width comma U+FF0C, digits and Latin letters are outside.
		return c >= '\u4e00' && c <= '\u9fa5';
	}

	public static boolean containsChinese(String text) {
		// Stops at the first match. An empty string gives false, and a null text throws.
		for (char c : text.toCharArray()) {
			if (isChineseChar(c)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAllChinese(String text) {
		for (char c : text.toCharArray()) {
			if (!isChineseChar(c)) {
				return false;
			}
		}
		// The loop accepts an empty string, so this check makes "" false. "张三" gives true and "张3"
		// gives false.
		return text.length() > 0;
	}

	/** A traveller's name: Chinese characters, or Latin letters with "/" between surname and given name. */
	public static boolean isValidUsername(String name) {
		// String.matches must cover the whole name. "张三" passes, and so do "ZHANG/SAN" and
		// "Zhang/San Feng", but "Zhang San" fails because it has no slash and "张San" fails because
		// it mixes scripts. Spaces are allowed only after the slash.
		return name.matches("[\u4e00-\u9fa5]+|[A-Za-z]+/[A-Za-z ]+");
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds half up: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, so
		// 8 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static String formatDate(Date date) {
		// A new formatter is built on each call because SimpleDateFormat must not be shared
		// between threads.
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String formatPrice(String price) {
		try {
			// Two decimals with thousands grouping: "1234.5" becomes "1,234.50" and "0" becomes
			// "0.00". Text that is not a number, such as "abc", is returned unchanged.
			return new DecimalFormat("#,##0.00").format(Double.parseDouble(price));
		} catch (NumberFormatException e) {
			return price;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void setRepeatBackground(Activity activity, View view) {
		BitmapDrawable background = new BitmapDrawable(activity.getResources(),
				BitmapFactory.decodeResource(activity.getResources(), R.drawable.repeat_bg));
		// The tile repeats in both directions, so the bitmap fills any view size.
		background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		view.setBackgroundDrawable(background);
	}

	public static void setListViewHeightByChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		// Each row gets a fresh view, and measure(0, 0) passes UNSPECIFIED specs, so every row
		// takes its natural height.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. Three rows of 40 px with a 2 px divider give 120 + 2 × 2
		// = 124, and Math.max keeps an empty list at 0 instead of minus one divider.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** Whether this device can place a call. */
	public static boolean checkPhoneState(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// PHONE_TYPE_NONE means the device has no voice radio; a missing service also counts as
		// unable to call.
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	public static void callServicePhone(Activity activity) {
		// ACTION_DIAL only fills in the number in the dialer. The user still places the call, so
		// no call permission is needed.
		activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.getString(R.string.service_hotline))));
	}

	public static void showHotlineDialog(final Activity activity) {
		// A null listener on the negative button means it only closes the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.service_hotline_prompt, activity.getString(R.string.service_hotline)))
				.setPositiveButton(R.string.pub_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callServicePhone(activity);
					}
				}).setNegativeButton(R.string.pub_cancel, null).show();
	}

	/** Shows the message; with the tag "finish", confirming closes the activity. */
	public static void showConfirmDialog(final Activity activity, final String tag, String message) {
		new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(message)
				.setPositiveButton(R.string.pub_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Any other tag, null included, leaves the activity open.
						if ("finish".equals(tag)) {
							activity.finish();
						}
					}
				}).show();
	}

	/**
	 * Blocks the calling thread while it reads. Any failure, including a bad address, gives null,
	 * and so does data that BitmapFactory cannot decode.
	 */
	public static Bitmap loadBitmapFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap transformBitmap(Bitmap bitmap, float scale) {
		// Each side is scaled and clamped to at least 1 px: 100×60 at 0.5 gives 50×30, and at
		// 0.001 gives 1×1. The true flag turns on filtering.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}
}
