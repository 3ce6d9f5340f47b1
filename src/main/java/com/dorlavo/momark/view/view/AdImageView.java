/*
 * Full-size image ad that hosts one ImageView and acts on a tap according to the ad's action code.
 * handleClick opens a web page, a circle-image viewer, the dialer or an SMS composer and then
 * starts an AdClickReporter thread, or, for an "i" ad, toggles a DownloadPanel in the parent
 * layout. downloadShown links handleClick, hideDownloadButton and setDismissed.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlavo.momark.activity.AdActivity;
import com.dorlavo.momark.ad.AdResponse;
import com.dorlavo.momark.common.Logger;
import com.dorlavo.momark.parser.NetworkChecker;
import com.dorlavo.momark.view.DownloadPanel;

import java.util.List;

public final class AdImageView extends AdBaseView {

    /** 图像视图 */
    private ImageView imageView;

    private boolean clicked = false;            //是否点击

    private List urlList;

    private DownloadPanel downloadPanel;        //广告下载组件

    private boolean downloadShown = false;      //是否显示下载

    /**
     * AdClickReporter reads this view's package-visible context and adInfo, which the constructor
     * sets before any click can arrive.
     */
    private Runnable clickTask = new AdClickReporter(this);

    private RelativeLayout.LayoutParams imageParams;
    AdResponse adInfo;
    Context context;
    public AdImageView(Context context, AdResponse ad) {
        super(context);
        this.adInfo = ad;
        this.context = context;
        imageParams = new LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

    }

    public final void handleClick() {
        String actionType = adInfo.info.getAction();

        // When offline, the method returns early, so a web click neither opens a page nor sends a
        // report.
        if ("h".equals(actionType)) {
            if (!NetworkChecker.isAvailable(context))
                return;
            String clickUrl = adInfo.info.getValue();
            // 启动广告的Activity
            new AdActivity().startWebActivity(context, clickUrl);

            clicked = true;
        } else if ("i".equals(actionType)) {
            // First tap shows the panel in the parent, and the next tap removes it. Neither counts
            // as a reported click.
            if (downloadShown == false) {
                downloadPanel = new DownloadPanel();
                downloadPanel.show(context, ((View)AdImageView.this).getParent(), AdImageView.this, adInfo);
                downloadPanel.getLayout().setExpanded(true);
                downloadShown = true;
                clicked = false;
            } else {
                clicked = false;
                Log.i("AdvertiseView.onClick","user onclick advertiseView again to hidden downloakButton");
                hideDownloadButton();
            }
        } else if ("j".equals(actionType)) {
            urlList = adInfo.links.getUrls();
            new AdActivity().startCircleViewActivity(context, urlList);
            clicked = true;
        } else if ("k".equals(actionType)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ adInfo.info.getValue()));
            context.startActivity(intent);
            clicked = true;
        } else if ("l".equals(actionType)) {
           Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + adInfo.info.getValue()));
           intent.putExtra("sms_body", adInfo.info.getSmsBody());
           context.startActivity(intent);
           clicked = true;
        }

        // Reached with clicked set only after the web, circle-view, dial or SMS branches. The flag
        // is cleared at once, so each tap reports at most once.
        if (clicked == true) {
            clicked = false;
            new Thread(clickTask).start();

			// A non-zero report flag only adds a log line; the report itself is the thread started
			// above.
			if(0 != adInfo.info.getReportFlag()){
				try {
					Logger.log("给masp平台上传广告点击数据");
				} catch (Exception e) {
					e.printStackTrace();
					Logger.log("adsdk",e);
				}
			}
        }
    }

    @Override
    public final void setDismissed(boolean dismissed) {
        // The argument is ignored. Clearing the flag lets the next "i" tap build a fresh panel and
        // makes hideDownloadButton a no-op.
        downloadShown = false;
    }

    @Override
    public final void bind(Object... args) {
        // args[0] must be an ImageView; any other arguments are ignored.
        imageView = (ImageView)args[0];

        removeAllViews();
        // Detaches the image from any earlier RelativeLayout host, because addView throws when the
        // child already has a parent.
        if (null != imageView.getParent()) {
            ((RelativeLayout)imageView.getParent()).removeView(imageView);
        }
        addView(imageView, imageParams);
    }

    public final void hideDownloadButton() {
        if (downloadShown) {
            // Expects the parent to be the RelativeLayout that DownloadPanel.show received.
            RelativeLayout ad = (RelativeLayout)getParent();
            ad.removeView(downloadPanel.getLayout());
            downloadShown = false;
        }
    }
}
