/*
 * Completes an OAuth step on screen. It reads the oauth_verifier query parameter from the callback
 * URL passed in the intent and stores it in the shared AuthSession. It then shows the verifier,
 * token, token secret and access token in red text.
 */
package com.welrotra;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class weiboShowAccessTokenAct extends Activity {

	private final String tag = "weiboShowAccessTokenAct";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiboshowaccesstoken_ui);

		
		// The extra must hold a full URL. If it has no oauth_verifier parameter, the verifier is
		// null; that null is still stored in the session and shown as "null".
		String url = this.getIntent().getStringExtra("oauth_verifier_url");
		Uri uri = Uri.parse(url);
		String oauth_verifier = uri.getQueryParameter("oauth_verifier");
	
		
		AuthSession session = AuthSession.getInstance();
		session.setVerifier(oauth_verifier);
		// The token values are read only after setVerifier, so they reflect the session with this
		// verifier already set.
		String accessToken =  session.getAccessToken();	
		String oauthToken =  session.getOauthToken();
		String oauthSecret = session.getOauthTokenSecret();
		
		TextView t1 = (TextView)this.findViewById(R.id.accessTokenView);
		t1.setTextColor(Color.RED);
		t1.setTextSize(20.0f);
		StringBuilder sb = new StringBuilder();
        sb.append("oauth_verifier").append(" = ").append(oauth_verifier);
        sb.append(" \n").append("oauth_token").append(" = ") .append(oauthToken);
        sb.append("\n").append("oauth_token_secret").append(" = ").append(oauthSecret);
        sb.append("\n").append("accessToken").append(" = ").append(accessToken);
        t1.setText(sb.toString());
	}

}
