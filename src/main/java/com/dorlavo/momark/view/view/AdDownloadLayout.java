/*
 * Overlay strip holding one download button for an app-install ad. setup must run before the strip
 * is shown: it stores the host ad view and the APK URL, loads the background and button images,
 * and places the button at the right edge. A tap hides the panel through whichever ad view type
 * hosts it, starts a background report, and opens the download activity for the stored URL.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dorlavo.momark.activity.AdActivity;
import com.dorlavo.momark.ad.AdResponse;
import com.dorlavo.momark.common.DisplayUtil;
import com.dorlavo.momark.common.Logger;
import com.dorlavo.momark.common.ResourceLoader;

public final class AdDownloadLayout extends RelativeLayout implements OnClickListener {
    
    private RelativeLayout parentView;
    
    private ImageButton button;
    
    private String apkUrl;
    
    /**
     * Reused on every tap; each tap runs it on a new Thread.
     */
    private Runnable clickTask = new AdDownloadReporter(AdDownloadLayout.this);
    
    Context context;
    
    public AdDownloadLayout(Context context) {
        super(context); 
        this.context = context;
    }

    /**
     * Returns this, so creating and setting up the layout can be chained.
     */
    public final AdDownloadLayout setup(RelativeLayout layout, RelativeLayout parentView, AdResponse appInfo) {
        this.parentView = parentView;
        apkUrl = appInfo.info.getValue();
        
        setBackgroundDrawable(new BitmapDrawable(ResourceLoader.load(context, "momark_transparent.png")));
        
        button = new ImageButton(context);
        button.setBackgroundDrawable(new BitmapDrawable(ResourceLoader.load(context, "momark_rightdown.png")));
        
        // The 150x40 button size and the 5 and 15 margins are given in dp and converted to pixels,
        // so the button keeps its physical size across screen densities.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 150), DisplayUtil.dpToPx(context, 40));
        leftParams.topMargin = DisplayUtil.dpToPx(context, 5);
        leftParams.rightMargin = DisplayUtil.dpToPx(context, 15);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(button, leftParams);
        button.setOnClickListener(this);
        
        return this;
    }
    
    /**
     * Does nothing, so callers' setExpanded(true) has no effect on the layout.
     */
    public final void setExpanded(boolean expanded) {
        return;
    }

    @Override
    public final void onClick(View v) {
        // The four ad view types share no common type that declares hideDownloadButton, so each is
        // matched by class. If none matches, the panel stays in place, but the report and the
        // download still go ahead.
        if (parentView instanceof AdCardView) {
            ((AdCardView)parentView).hideDownloadButton();
        }
        else if (parentView instanceof AdImageView) {
            ((AdImageView)parentView).hideDownloadButton();
        }
        else if (parentView instanceof AdTextView) {
            ((AdTextView)parentView).hideDownloadButton();
        }
        else if (parentView instanceof AdBannerView) {
            ((AdBannerView)parentView).hideDownloadButton();
        }
        
        new Thread(clickTask).start();
        Logger.log("momark apkUrl="+apkUrl);
        new AdActivity().startDownActivity(context,true,apkUrl);
    }
}
