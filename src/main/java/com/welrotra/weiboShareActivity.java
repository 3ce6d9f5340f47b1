/*
 * Screen for composing and sending a microblog post. onCreate fills the editor and an optional
 * picture preview from values saved in the "templatedata" preferences. The send button starts a
 * SendTask thread while a progress dialog blocks input. The post helpers take three routes:
 * signpost-signed HttpURLConnection requests (text only, or multipart with a picture),
 * asynchronous Weibo SDK requests, and a TBlog client. The signed routes first switch the shared
 * WeiboAuthManager singleton to a credential type (3 or 4) and then read the consumer key and
 * secret, so setType must stay before those reads. Asynchronous results return through the
 * RequestListener methods as handler messages.
 */
package com.welrotra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gfan.sdk.statitistics.GFAgent;
import com.weibo.net.AccessToken;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.AsyncWeiboRunner.RequestListener;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;

import t4j.TBlog;
import t4j.TBlogException;

public class weiboShareActivity extends Activity implements View.OnClickListener, RequestListener {

    EditText editText;
    FrameLayout picFrame;
    TextView textLimit;
    Spinner userSpinner;	
	Button sendButton;
    /**
     * Path of the picture to attach. An empty string means no picture, which onCreate treats the
     * same as a path to a file that does not exist.
     */
    String picPath = "";
    ProgressDialog progressDialog;
    private String content = "";
    private Bitmap picBitmap;
    /**
     * Selector read from preferences, with 1 as the default when nothing is saved.
     */
    int type = 1;
    private String ip = "";
	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}
    /**
     * Built as a field initializer, so it exists before onCreate and before any async callback. It
     * receives message 0 when sending starts, and 1 or 2 when an async post succeeds or fails.
     */
    Handler handler = new ShareMessageHandler(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weiboshare_mblog_view);
        
        
        // All four values come from the same private preferences file. Missing keys yield empty
        // strings, or 1 for type, so the screen then opens blank with no picture.
        SharedPreferences preferences = getSharedPreferences("templatedata", Context.MODE_PRIVATE);
        content = preferences.getString("com.weibo.android.content", "");
        picPath = preferences.getString("com.weibo.android.pic.uri", "");
        type = preferences.getInt("com.weibo.android.type", 1);
        ip = preferences.getString("com.weibo.android.ip", "");
        userSpinner = (Spinner)findViewById(R.id.spUserList); 
    	UserListAdapter y = new UserListAdapter(this);
    	Log.v("logger","" + y.getCount());
    	userSpinner.setAdapter(y);
        ((Button)findViewById(R.id.btnClose)).setOnClickListener(this);
        sendButton = (Button)findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ll_text_limit_unit)).setOnClickListener(this);
        textLimit = ((TextView)findViewById(R.id.tv_text_limit));
        ((ImageView)findViewById(R.id.ivDelPic)).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.etEdit);
        // The watcher is attached before setText, so the prefilled content also passes through it
        // and the limit label matches the saved text from the start.
        editText.addTextChangedListener(new TextLimitWatcher(this));
        editText.setText(content);
        picFrame = (FrameLayout)findViewById(R.id.flPic);
		// The preview is shown only when a path is set and the file exists. Otherwise the frame
		// stays gone and picBitmap stays null.
		if (TextUtils.isEmpty(picPath)) {
			picFrame.setVisibility(View.GONE);
		} else {
			picFrame.setVisibility(View.VISIBLE);
			File pic = new File(picPath);
			if (pic.exists()) {
				picBitmap = BitmapFactory.decodeFile(picPath);
				((ImageView)findViewById(R.id.ivImage)).setImageBitmap(picBitmap);
			} else {
				picFrame.setVisibility(View.GONE);
			}
			
		}

    }

    public void onClick(View v) {
        int id = v.getId();
        
        if (id == R.id.btnClose) {
        	finish();
		} else if (id == R.id.btnSend) {
			// The dialog is indeterminate and not cancelable, so the user cannot dismiss it; it
			// stays up until other code closes it.
			progressDialog = ProgressDialog.show(this, "提示信息", "正在发送微博",true, false);
			// The send work runs on its own thread. Message 0 is posted right after the thread
			// starts, without waiting for it to finish.
			new SendTask(this).start();
			handler.sendEmptyMessage(0);
		} else if (id == R.id.ll_text_limit_unit) {
			// Nothing is cleared here. Only the confirm listener acts, and cancel just closes the
			// dialog.
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.weibo_attention)
					.setMessage(R.string.weibo_delete_all)
					.setPositiveButton(R.string.weibo_ok, new ClearAllConfirmListener(this))
					.setNegativeButton(R.string.weibo_cancel, null).create();
			dialog.show();
		} else if (id == R.id.ivDelPic) {
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.weibo_attention)
					.setMessage(R.string.weibo_del_pic)
					.setPositiveButton(R.string.weibo_ok, new DeletePicConfirmListener(this))
					.setNegativeButton(R.string.weibo_cancel, null).create();
			dialog.show();
		}
    }
    
	/**
	 * Posts a text-only status synchronously with OAuth 1.0 signing and returns the whole response
	 * body. It does blocking network I/O, so it belongs off the main thread. The status is
	 * percent-encoded the same way for the signature parameter and for the body, with '+' turned
	 * into '%20', so the signed value matches what is sent. For example, "a b" becomes "a+b" and
	 * then "a%20b" in both places.
	 */
	final String postStatus(AccessToken accessToken, String status)
	throws OAuthMessageSignerException, OAuthExpectationFailedException, OAuthCommunicationException, IOException {
        WeiboAuthManager authManager = WeiboAuthManager.getInstance();
        authManager.setType(3);
    	OAuthConsumer oauthConsumer = new DefaultOAuthConsumer(
    			authManager.getConsumerKey(), authManager.getConsumerSecret());
    	oauthConsumer.setTokenWithSecret(accessToken.getToken(), accessToken.getSecret());
    	URL url = new URL("https://api.t.sohu.com/statuses/update.json");
    	HttpURLConnection request = (HttpURLConnection)url.openConnection();
    	request.setDoOutput(true);
    	request.setRequestMethod("POST");
    	HttpParameters params = new HttpParameters();
    	params.put("status", URLEncoder.encode(status, "utf-8").replaceAll("\\+", "%20"));
    	oauthConsumer.setAdditionalParameters(params);
    	// Signing must come before getOutputStream, because HttpURLConnection rejects new request
    	// headers such as the authorization header once the connection is opened for the body.
    	oauthConsumer.sign(request);		
    	OutputStream os = request.getOutputStream();
		os.write(("status=" + URLEncoder.encode(status, "utf-8")).replaceAll("\\+", "%20").getBytes());
		os.flush();
		os.close();
		System.out.println("Sending request...");
		request.connect();
		System.out.println("Response: " + request.getResponseCode()
				+ " " + request.getResponseMessage());
		BufferedReader reader = new BufferedReader(new InputStreamReader(request
				.getInputStream()));
		String response = "";
    	StringBuilder sb = new StringBuilder();
		// readLine drops line terminators, so a multi-line response is joined into one string
		// without breaks.
		while ((response = reader.readLine()) != null) {
			System.out.println(response);
			sb.append(response);
		}
		return sb.toString();
    }

	/**
	 * Uses the same signing as postStatus, but sends the status and the picture file as a
	 * multipart/form-data body. Only the status goes into the signature parameters; the picture
	 * bytes are not part of the signature.
	 */
	final String postStatusWithPic(AccessToken accessToken, String status, String picPath)
	throws OAuthMessageSignerException, OAuthExpectationFailedException, OAuthCommunicationException, IOException {
		WeiboAuthManager authManager = WeiboAuthManager.getInstance();
        authManager.setType(3);
    	OAuthConsumer oauthConsumer = new DefaultOAuthConsumer(
    			authManager.getConsumerKey(), authManager.getConsumerSecret());
    	oauthConsumer.setTokenWithSecret(accessToken.getToken(), accessToken.getSecret());
    	URL url = new URL("https://api.t.sohu.com/statuses/upload.json");
    	HttpURLConnection request = (HttpURLConnection)url.openConnection();
    	request.setDoOutput(true);
    	request.setRequestMethod("POST");
    	HttpParameters params = new HttpParameters();
    	String urlEncodedStatus = URLEncoder.encode(status, "utf-8").replaceAll("\\+", "%20");
    	params.put("status", urlEncodedStatus);
    	// The three strings below are the opening part header for the status, the separator plus
    	// the picture part header, and the closing delimiter. All three are built from the same
    	// boundary value declared in the Content-Type header.
    	String boundary = "---------------------------37531613912423";
    	String boundaryMessage = new StringBuilder("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"status\"\r\n\r\n").toString();
    	String urlendmessage = new StringBuilder("\r\n--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"postpic.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").toString();
    	String endmessage = new StringBuilder("\r\n--").append(boundary).append("--\r\n").toString();
    	
    	// The whole file is loaded into memory at once, in an array sized by File.length.
    	File pic = new File(picPath);
    	FileInputStream fisPic = new FileInputStream(pic);
    	byte[] picData = new byte[(int) pic.length()];
    	fisPic.read(picData);  //read file into bytes[]
    	fisPic.close();
		
		request.setRequestProperty("Content-Type",  "multipart/form-data; boundary=" + boundary);
		// Content-Length is the byte sum of every piece written below, in the same order. Adding
		// or changing a write without updating this sum would declare a wrong length. For example,
		// a status encoded as "a%20b" adds 5 to the total.
		long length = boundaryMessage.getBytes().length + urlEncodedStatus.getBytes().length + urlendmessage.getBytes().length + endmessage.getBytes().length + pic.length();
		request.setRequestProperty("Content-Length",String.valueOf(length));
		oauthConsumer.setAdditionalParameters(params);
    	oauthConsumer.sign(request);		
    	OutputStream os = request.getOutputStream();
		os.write(boundaryMessage.getBytes());
		// The status part carries the percent-encoded text, not the raw text, so it matches the
		// value that was signed.
		os.write(urlEncodedStatus.getBytes());
		os.write(urlendmessage.getBytes());
		os.write(picData);
		os.write(endmessage.getBytes());
		os.flush();
		os.close();
		System.out.println("Sending request...");
		request.connect();
		System.out.println("Response: " + request.getResponseCode()
				+ " " + request.getResponseMessage());
		BufferedReader reader = new BufferedReader(new InputStreamReader(request
				.getInputStream()));
		String response = "";
    	StringBuilder sb = new StringBuilder();
		while ((response = reader.readLine()) != null) {
			System.out.println(response);
			sb.append(response);
		}
		return sb.toString();

	}

	/**
	 * Queues an asynchronous update request and returns an empty string at once. The outcome
	 * arrives later through onComplete or one of the error callbacks. lon and lat are sent only
	 * when non-empty, so passing null or "" leaves out the location.
	 */
	final String postStatusAsync(Weibo weibo, String source,
            String status, String lon, String lat) {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String url = Weibo.SERVER + "statuses/update.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        weiboRunner.request(this, url, bundle, "POST", (RequestListener)this);
        return "";
    }
	/**
	 * Works like postStatusAsync, but targets upload.json and passes the file argument under the
	 * "pic" key.
	 */
	final String postPicStatusAsync(Weibo weibo, String source, String file, String status, String lon, String lat) {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("pic", file);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String url = Weibo.SERVER + "statuses/upload.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        weiboRunner.request(this, url, bundle, "POST", (RequestListener)this);
        return "";
	}
    
	/**
	 * Synchronous route through the TBlog client using credential type 4. When a picture path is
	 * given, the image is uploaded first, and the returned id string is appended directly to the
	 * status text with no separator. The method returns the source field of the updated status.
	 */
	final String postTBlog(AccessToken accessToken, String status, String picPath)
	throws TBlogException {
		TBlog tblog = new TBlog();
        WeiboAuthManager authManager = WeiboAuthManager.getInstance();
        authManager.setType(4);
    	tblog.setOAuthConsumer(authManager.getConsumerKey(), authManager.getConsumerSecret());
    	tblog.setToken(accessToken.getToken(), accessToken.getSecret());
    	String pid = "";
    	if (picPath != null && !picPath.equals("")) {
    		pid = tblog.updateImage(new File(picPath));
    	}
    	return tblog.updateStatus(status + pid).getSource();
    }
    
	/**
	 * Async results go to the handler: 1 sent, 2 failed.
	 */
	public void onComplete(String response) {
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * API errors and I/O failures both map to message 2, so the handler cannot tell them apart.
	 */
	public void onError(WeiboException e) {
		handler.sendEmptyMessage(2);
	}
	
	public void onIOException(IOException e) {
		handler.sendEmptyMessage(2);
	}
}
