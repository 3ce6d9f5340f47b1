/*
 * Click handler for a web ad screen's toolbar that dispatches on the clicked view's id: 1 goes
 * forward, 2 goes back, 3 reloads the current URL, 4 opens the download activity for the owner's
 * url, and 5 releases the owner and closes its activity. Any other id is ignored.
 */
package com.dorlavo.momark.view.view;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dorlavo.momark.activity.AdActivity;

final class NavigationListener implements View.OnClickListener {
    private AdWebView owner;
    NavigationListener(AdWebView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()){
        case 1:
            // When history cannot move forward, a long toast is shown instead.
            if (owner.webView.canGoForward()) {
                owner.webView.goForward();
            } else {
                Toast toast = Toast.makeText(owner.context, "\u5bf9\u4e0d\u8d77\uff0c \u60a8\u73b0\u5728\u4e0d\u80fd\u524d\u8fdb\u3002", Toast.LENGTH_LONG);
                toast.show();
            }
            break;
        case 2:
            // When there is no back history, a long toast is shown instead.
            if (owner.webView.canGoBack()) {
                owner.webView.goBack();
            } else {
                Toast toast = Toast.makeText(owner.context, "\u5bf9\u4e0d\u8d77\uff0c \u60a8\u73b0\u5728\u4e0d\u80fd\u540e\u9000\u3002", Toast.LENGTH_LONG);
                toast.show();
            }
            break;
        case 3:
            // Reloads by loading the current URL again.
            owner.webView.loadUrl(owner.webView.getUrl());
            break;
        case 4:
            new AdActivity().startDownActivity(owner.context,false,owner.url);
            break;
        case 5:
        	// Releases the owner before finishing, and the owner's context must be an Activity for
        	// the cast to succeed.
        	owner.release();
            ((Activity)owner.context).finish();
            break;
        }
    }
}
