/*
 * WebView client for the quick-pay page of FlightQuickPayActivity. It loads each link itself and
 * also opens app screens when the URL points home or to the flight order.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;

class QuickPayWebViewClient extends FlightQuickPayActivity.WebViewClientNew
{
  final FlightQuickPayActivity activity;

  QuickPayWebViewClient(FlightQuickPayActivity activity)
  {
    super(activity);
    this.activity = activity;
  }
  
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // Any SSL error cancels the load, so a page with a certificate error is not shown.
    handler.cancel();
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    WebSettings webSettings = view.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSaveFormData(true);
    // Returning true stops the WebView from loading url on its own: it is loaded here, with
    // JavaScript and form data on.
    view.loadUrl(url);
    
    // These are plain substring checks: any URL containing "home" clears the back stack down to
    // HotelFlightActivity, and any containing "flightOrder" opens that order's detail; a URL with
    // both starts both screens.
    if (url.contains("home")) {
      Intent intent = new Intent(this.activity, HotelFlightActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);

    }
    if (url.contains("flightOrder")) {
      Intent intent2 = new Intent(this.activity, FlightOrderDetailActivity.class);
      // ordersId comes from the activity and is passed on as a string.
      intent2.putExtra("orderId", String.valueOf(this.activity.ordersId));
      this.activity.startActivity(intent2);
    }
    
    return true;
  }
}
