/*
 * Loads the star_wiki_url string resource into the layout's WebView when the screen is created,
 * using the WebView's default settings.
 */
package com.galvetor.starlove;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 显示星座百科网页
 */
public class WebViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		WebView webView = findViewById(R.id.web_view);
		webView.loadUrl(getString(R.string.star_wiki_url));
	}
}
