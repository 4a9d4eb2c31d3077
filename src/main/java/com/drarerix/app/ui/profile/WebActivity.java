/*
 * Shows the page named by the url extra with JavaScript enabled, under a toolbar titled with the
 * text extra. The back key walks the page's own history first, and only when none is left does it
 * set RESULT_OK and finish.
 */
package com.drarerix.app.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;

public class WebActivity extends BaseActivity
{

	private WebView webView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String text = intent.getStringExtra("text");
		String url = intent.getStringExtra("url");

		setContentView(R.layout.activity_web);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		getToolbarLayout().setTitle(text);
		getToolbarLayout().backEnable(true);
		getToolbarLayout().showAsUpEnable(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back moves within the WebView's history while it has any; after following two links, two
		// presses go back and the third closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();

			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack())
		{
			// Leaving by the back key always reports RESULT_OK to the caller.
			setResult(RESULT_OK);
			finish();
			return true;
		}

		// Keys other than back fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
