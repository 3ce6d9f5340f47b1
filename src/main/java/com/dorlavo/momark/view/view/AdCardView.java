/*
 * Card-style ad that lays out an icon, a label, a title and a close button, and reacts to a tap
 * according to the ad's action code. handleClick opens a web page, a circle-image viewer, the
 * dialer or an SMS composer and then starts a background click report, or, for an "i" ad, toggles
 * a download panel placed in this view's parent. The downloadShown flag is shared by handleClick,
 * hideDownloadButton and setDismissed, so the panel is added and removed in step with it.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlavo.momark.activity.AdActivity;
import com.dorlavo.momark.ad.AdResponse;
import com.dorlavo.momark.common.AdLabelView;
import com.dorlavo.momark.common.Logger;
import com.dorlavo.momark.parser.NetworkChecker;
import com.dorlavo.momark.view.AdCardLayout;
import com.dorlavo.momark.view.DownloadPanel;

import java.util.List;

public final class AdCardView extends AdBaseView {

    private ImageView iconView;

    private AdLabelView contentView;

    private TextView titleView;

    private ImageView closeView;

    /**
     * Set only by the branches of handleClick that open something, and reset as soon as the report
     * starts, so it carries no state from one call to the next.
     */
    private boolean clicked = false;            //是否点击

    private List urlList;

    private DownloadPanel downloadPanel;        //广告下载组件

    /**
     * True while a panel from this view sits in the parent, so a second tap on an "i" ad removes
     * the panel instead of adding another.
     */
    private boolean downloadShown = false;      //是否显示下载

    /**
     * One Runnable reused for every reported click; each click starts it on a new Thread, off the
     * UI thread.
     */
    private Runnable clickTask = new AdCardClickReporter(this);

    /**
     * The four LayoutParams are created once and filled by AdCardLayout.setup on every bind.
     */
    private LayoutParams iconParams;

    private LayoutParams contentParams;

    private LayoutParams titleParams;

    private LayoutParams closeParams;

    Context context;
    AdResponse adInfo;

    public AdCardView(Context context, AdResponse ad) {
        super(context);
        this.adInfo = ad;
        this.context = context;
        iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public final void handleClick() {
        String actionType = adInfo.info.getAction();

        // A web click needs a network; when offline the method returns here, so nothing opens and
        // no click is reported.
        if ("h".equals(actionType)) {
            if (!NetworkChecker.isAvailable(context))
                return;
            String clickUrl = adInfo.info.getValue();
            new AdActivity().startWebActivity(context, clickUrl);

            clicked = true;
        } else if ("i".equals(actionType)) {
            // The "i" action toggles: the first tap builds a panel and shows it in the parent, and
            // the next tap removes it. Neither case counts as a reported click.
            if (downloadShown == false) {
                downloadPanel = new DownloadPanel();
                downloadPanel.show(context, ((View)AdCardView.this).getParent(), AdCardView.this, adInfo);
                downloadPanel.getLayout().setExpanded(true);
                downloadShown = true;
                clicked = false;
            } else {
                Log.i("AdvertiseView.onClick", "user onclick advertiseView again to hidden downloakButton");
                clicked = false;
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

        // Only the web, circle-view, dial and SMS branches reach this point with clicked set, so
        // unknown action codes and download toggles send no report.
        if (clicked == true) {
            clicked = false;
            new Thread(clickTask).start();

            // A non-zero report flag only writes a log line here; the network report is the thread
            // started above.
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
        // The argument is ignored. Clearing the flag makes the next "i" tap build a fresh panel
        // and makes hideDownloadButton do nothing.
        downloadShown = false;
    }

    @Override
    public final void bind(Object... args) {
        // args must hold, in order, the icon ImageView, an AdLabelView, the title TextView, the
        // close ImageView and an AdCardLayout. A shorter array or other types throw.
        iconView = (ImageView)args[0];
        contentView = (AdLabelView)args[1];
        titleView = (TextView)args[2];
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(13);
        closeView = (ImageView)args[3];

        AdCardLayout layout = (AdCardLayout)args[4];

        // Clears this card before re-adding, so calling bind again does not stack duplicate
        // children.
        removeAllViews();

        layout.setup(iconParams, contentParams, titleParams, closeParams);

        // Android's addView throws if the child already has a parent, so each view is first
        // detached from any earlier RelativeLayout host.
        if (null != iconView.getParent()) {
            ((RelativeLayout)iconView.getParent()).removeView(iconView);
        }

        if (null != contentView.getParent()) {
            ((RelativeLayout)contentView.getParent()).removeView(contentView);
        }

        if (null != titleView.getParent()) {
            ((RelativeLayout)titleView.getParent()).removeView(titleView);
        }

        if (null != closeView.getParent()) {
            ((RelativeLayout)closeView.getParent()).removeView(closeView);
        }

        addView(iconView, iconParams);
        addView(contentView, contentParams);
        addView(titleView, titleParams);
        // The rule is added again on each bind to the same params, which only pins the close
        // button to the right edge again.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(closeView, closeParams);
    }

    public final void hideDownloadButton() {
        if (downloadShown) {
            // Expects the parent to be the same RelativeLayout that received the panel in
            // DownloadPanel.show.
            RelativeLayout ad = (RelativeLayout)getParent();
            ad.removeView(downloadPanel.getLayout());
            downloadShown = false;
        }
    }
}
