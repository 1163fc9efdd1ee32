/*
 * Loads the payment page into a web view, using the address from the "payUrl" extra and
 * QuickPayWebViewClient to handle the page. The "ordersId" extra is kept in a package-visible
 * field and is 0 when it is absent.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

/**
 * 快捷支付：在网页中打开服务端给出的支付地址
 */
public class FlightQuickPayActivity extends SuningBusinessTravelActivity {

	int ordersId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_quick_pay);
		setTitleRes(R.string.flight_quick_pay_title);
		ordersId = getIntent().getIntExtra("ordersId", 0);
		WebView webView = (WebView) findViewById(R.id.flight_quick_pay_webview);
		// The client is set before loadUrl, so the first page load already goes through it.
		webView.setWebViewClient(new QuickPayWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("payUrl"));
	}

	/** Base of the page client; it keeps nothing of the activity. */
	static class WebViewClientNew extends WebViewClient {
		WebViewClientNew(FlightQuickPayActivity activity) {
		}
	}
}
