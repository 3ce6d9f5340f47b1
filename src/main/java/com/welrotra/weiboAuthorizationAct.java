/*
 * Starts the authorization step of an OAuth login. onCreate resets the shared AuthSession and
 * gives it the consumer key and secret from WeiboAuthManager. It then loads the resulting
 * authorization URL into a JavaScript-enabled, zoomable WebView whose navigation
 * WeiboWebViewClient handles. Pause and resume are reported to GFAgent.
 */
package com.welrotra;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gfan.sdk.statitistics.GFAgent;

public class weiboAuthorizationAct extends Activity {
	private final String tag = "weiboAuthorizationAct";
	private void loadAuthorizationUrl(String url) {
		WebView webView = (WebView)this.findViewById(R.id.authorizationView);	
		// clearCache(true) also removes disk-cached files, so the authorization page is fetched
		// afresh.
		webView.clearCache(true);
		WebSettings w = webView.getSettings();  
		w.setJavaScriptEnabled(true); 
		w.setSupportZoom(true);
		w.setBuiltInZoomControls(true);
		webView.setWebViewClient(new WeiboWebViewClient(this));
		Log.d(tag,"loading url = " + url); 
		webView.loadUrl(url);		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiboauthorization_ui);
        AuthSession authSession = AuthSession.getInstance();
        authSession.reset();
        
        WeiboAuthManager weiboAuth = WeiboAuthManager.getInstance();  
        authSession.setConsumer(weiboAuth.getConsumerKey(),weiboAuth.getConsumerSecret());
        String url = authSession.getAuthorizationUrl();  
        Log.d(tag,"onCreat() [Authoriz] url = " + url); 
        loadAuthorizationUrl( url );         
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	GFAgent.onPause(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	GFAgent.onResume(this);
    }
}
