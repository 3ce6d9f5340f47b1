/*
 * Runs one send on a background thread. It reads the selected account, the text and the picture
 * from weiboShareActivity, and the consumer from WeiboAuthManager after setType. Types 2 to 4
 * finish here and then message activity.handler; type 1 only starts the activity's async calls and
 * returns without a message.
 */
package com.welrotra;

import android.util.Log;
import android.view.View;

import com.tencent.weibo.beans.OAuth;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;

/**
 * Sends the text, and the picture while it is shown, with the account chosen in the list, through
 * the chosen service; then tells the handler whether it was sent (1) or not (2). Sina's runner
 * tells it through the activity's listener methods.
 */
class SendTask extends Thread {

	final weiboShareActivity activity;

	SendTask(weiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserInfo user = (UserInfo) activity.userSpinner.getSelectedItem();
		String text = activity.editText.getText().toString();
		// An empty path means text only. A hidden frame also forces text only, even when picPath
		// is set.
		String pic = activity.picFrame.getVisibility() == View.VISIBLE ? activity.picPath : "";
		WeiboAuthManager auth = WeiboAuthManager.getInstance();
		// Must come before any consumer key is read, because WeiboAuthManager is shared and holds
		// only the last type set.
		auth.setType(activity.type);
		int result = 1;
		try {
			// the callback stores the access token as the token secret and its secret as username
			AccessToken token = new AccessToken(user.getTokenSecret(), user.getUsername());
			if (activity.type == 1) {
				Weibo weibo = Weibo.getInstance();
				weibo.setupConsumerConfig(auth.getConsumerKey(), auth.getConsumerSecret());
				weibo.setAccessToken(token);
				if (pic.length() == 0) {
					activity.postStatusAsync(weibo, auth.getConsumerKey(), text, "", "");
				} else {
					activity.postPicStatusAsync(weibo, auth.getConsumerKey(), pic, text, "", "");
				}
				// Returning here skips the handler message; the async listeners report the result
				// instead.
				return;
			} else if (activity.type == 2) {
				OAuth oauth = TencentWeiboFactory.createOAuth();
				oauth.setToken(token.getToken());
				oauth.setTokenSecret(token.getSecret());
				oauth.call("POST", pic.length() == 0 ? "t/add" : "t/add_pic",
						new String[] {"format", "json", "content", text}, pic);
			} else if (activity.type == 3) {
				if (pic.length() == 0) {
					activity.postStatus(token, text);
				} else {
					activity.postStatusWithPic(token, text, pic);
				}
			} else if (activity.type == 4) {
				activity.postTBlog(token, text, pic);
			}
		} catch (Exception e) {
			Log.e("SendTask", "send failed", e);
			result = 2;
		}
		activity.handler.sendEmptyMessage(result);
	}
}
