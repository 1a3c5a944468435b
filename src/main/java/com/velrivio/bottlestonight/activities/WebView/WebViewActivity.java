/*
 * Loads the URL passed in the intent extra "arg1" into a WebView. On each resume it sets the
 * action-bar title from the URL: FAQ, privacy policy, terms of service, or blank otherwise. Both
 * the home button and back close the activity, and back plays a custom pop animation.
 */
package com.velrivio.bottlestonight.activities.WebView;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.velrivio.bottlestonight.R;

public class WebViewActivity extends FragmentActivity {

	private String url;

	@Override
	public void onResume(){
		super.onResume();
		updateTitle();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// May be null when the extra is absent, in which case nothing loads and the title is left
		// unchanged.
		url = getIntent().getStringExtra("arg1");

		WebView myWebView = (WebView) findViewById(R.id.webView);
		myWebView.getSettings();
		// Makes the WebView background transparent, so the layout's own background shows until the
		// page draws.
		myWebView.setBackgroundColor(Color.TRANSPARENT);
		if(url != null)
			myWebView.loadUrl(url);
		
	}
	
	private void updateTitle(){
		if(url != null){
			// Lower-casing makes the file-name match case-insensitive, and a URL matching none of
			// the names gets an empty title.
			String lowerUrl = url.toLowerCase();
			String webTitle = "";
			if(lowerUrl.contains("faq.html"))
				webTitle = "FAQ";
			else if(lowerUrl.contains("privacypolicy.html"))
				webTitle = "Privacy Policy";
			else if(lowerUrl.contains("tos.html"))
				webTitle = "Terms of Service";
	        // The action bar can be absent, depending on the activity's theme.
	        if (getActionBar() != null) {
	        	getActionBar().setTitle(webTitle);
	        	getActionBar().setDisplayHomeAsUpEnabled(true);
	        }
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home: //hitting the back view in home
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Called after super.onBackPressed so that this animation replaces the default one when
		// the activity finishes.
		this.overridePendingTransition(R.anim.activity_pop_back_transitionenter, R.anim.activity_pop_back_transitionexit);
	}

}
