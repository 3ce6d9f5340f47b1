/*
 * Banner ad host that registers with a shared AdManager, builds a 50dp AdContainer, and runs a
 * background refresh thread. fetchAd requests a new ad into the shared currentAd and, once an
 * earlier ad exists, first reports its display. On success it copies the new ad to lastAd and asks
 * refreshHandler to redraw; on error it signals errorHandler and hides the container. The current
 * ad, the last ad and the auto-refresh flag are static, so every instance shares them. downloadApk
 * streams a file to external storage and posts progress to progressHandler.
 */
package com.dorlavo.momark.view.view;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.dorlavo.momark.ad.AdCallback;
import com.dorlavo.momark.ad.AdRequest;
import com.dorlavo.momark.ad.AdResponse;
import com.dorlavo.momark.common.AdViewListener;
import com.dorlavo.momark.common.Config;
import com.dorlavo.momark.common.DisplayUtil;
import com.dorlavo.momark.common.Logger;
import com.dorlavo.momark.common.SdkInitializer;
import com.dorlavo.momark.common.manager.AdManager;
import com.dorlavo.momark.parser.NetworkChecker;
import com.dorlavo.momark.view.AdContainer;

public class AdView extends RelativeLayout {
    
    /**
     * Static, so every AdView attaches to the same manager.
     */
    static AdManager adManager = AdManager.getInstance();       //广告管理器
    
    AdContainer adContainer;                                            /** 广告容器 */
    
    /**
     * Cleared by init once the first refresh thread starts. setAutoRefresh and enableAutoRefresh
     * set it again, so the next init can start another thread.
     */
    static boolean autoRefresh = true;                                  /** 是否自动刷新 */
    
    private AdViewListener listener;                                        /** 广告监听器 */
    
    /**
     * Each instance owns a thread object, but it is started only if autoRefresh was set when that
     * instance ran init.
     */
    private RefreshThread refreshThread = new RefreshThread(AdView.this);   /** 广告刷新线程 */
    
    /**
     * setupView points this at the AdResponse singleton, which each request fills in place.
     */
    static AdResponse currentAd;                                                      /** 当前广告 */

    /**
     * Holds a clone, so later requests that overwrite currentAd leave the previous ad intact for
     * the display report.
     */
    static AdResponse lastAd;                                                         /** 上次广告 */
    
    ServiceTask serviceTask = new ServiceTask(AdView.this);
    
    /**
     * Collects errors from requests. After a successful request it is saved and cleared if
     * non-empty, and in that case the new ad is not shown.
     */
    AdCallback exceptionData = new AdCallback();                            /** 异常数据 */

    public Context context;
    Handler commandHandler = new CommandHandler(AdView.this);
    
    /**
     * showDownloadProgress reads notificationManager, notification and pendingIntent, so they must
     * be assigned before it is called.
     */
    NotificationManager notificationManager;
    
    KeyguardManager keyguardManager;
    
    Notification notification; 
    
    PendingIntent pendingIntent;
    
    Intent intent;
    
    Handler progressHandler = new ProgressHandler(AdView.this);             //广告进度处理器
    
    private Runnable refreshRunnable = new RefreshRunnable(AdView.this);
    
    public Handler refreshHandler = new RefreshHandler(AdView.this);          //广告刷新事件处理器
    
    public Handler clickHandler = new ClickHandler(AdView.this);
    
    public Handler errorHandler = new ErrorHandler(AdView.this);              //失败处理
    
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }
    
    public AdView(Context context, String appId) {
        super(context);
        this.context = context;
        SdkInitializer.initialize(context, appId);
        init();
    }

	/**
	 * Status codes used by downloadApk: 1 with a percentage while reading, 2 when done, and -1 on
	 * any exception.
	 */
	private void sendProgress(int status, int progress) {
		Message msg = new Message();
		msg.what = status;
		msg.arg1 = progress;
		progressHandler.sendMessage(msg);
	}

    /**
     * 更新下载进度通知
     */
    static void showDownloadProgress(AdView view, int progress) {
        Log.i("momark", ">>>>> ? " + progress);
        view.notification.setLatestEventInfo(view.context, "\u6b63\u5728\u4e0b\u8f7d",
                "\u5f53\u524d\u8fdb\u5ea6\uff1a" + progress + "%", view.pendingIntent);
        // Always uses notification id 0, so each update replaces the previous progress
        // notification.
        view.notificationManager.notify(0, view.notification);
    }

    /**
     * 重新开启自动刷新(参数不参与取值)
     */
    static void enableAutoRefresh(boolean enabled) {
        autoRefresh = true;
    }

    static void postProgressTask(AdView view) {
        ProgressTask task = new ProgressTask(view);
        view.progressHandler.post(task);
    }
    
    /**
     * 广告视图初始化
     */
    public void init() {
        // Attaches to the manager before building the view. Because the flag is static, only the
        // first view initialised while it is set starts a refresh thread.
        adManager.attach(context, this);
        setupView();
        if (autoRefresh) {
            autoRefresh  = false;
            startRefresh();
        }
    }
    
    /**
     * 刷新广告视图
     */
    public void refreshView(int delay) {
        // The argument travels as msg.what and the message is sent at once; what the value means
        // is up to refreshHandler.
        Message msg = new Message();
        msg.what = delay;
        Logger.log("adview.refreshHandler refreshView");
        refreshHandler.sendMessage(msg);
    }

    /**
     * 设置监听器
     */
    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void downloadApk(String strPath) {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(strPath);
		try {
			HttpResponse response;

			response = client.execute(get);

			HttpEntity entity = response.getEntity();
			float length = entity.getContentLength();
			InputStream stream = entity.getContent();
			OutputStream output = null;
			if (stream != null) {
				// Always writes to the same file name in the external storage root, replacing any
				// earlier download.
				File file = new File(Environment.getExternalStorageDirectory(),
						"NightMan.apk");

				output = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				float readCount = 0;// 当前读取的总大小
				int len;

				// 读取下载内容的字节流, 并将它写入另一个字节流(文件)
				while ((len = stream.read(buffer)) != -1) {
					output.write(buffer, 0, len);// 写文件

					// 返回下载百分比
					readCount += len;
					// Example: after reading 512 of 2048 bytes, 100 * 512 / 2048 gives 25, so
					// status 1 is sent with 25.
					int i = (int) (100 * readCount / length);
					sendProgress(1, i);
				}
				stream.close();
			}
			sendProgress(2, 0);
			output.flush();
			
			if (null != output) {
				output.close();
			}
		} catch (Exception e) {
			// Any failure, including a failed connection or a write error, sends status -1 with
			// progress 0.
			sendProgress(-1, 0);
		}
    }
    
    public void setAutoRefresh(boolean refresh) {
        // Stores the flag and then asks the manager to reload.
        AdView.autoRefresh = refresh;
        adManager.reload(); 
    }
    
    @Override
    public void addView(View child) {
        super.addView(child);
    }
    
    /**
     * 广告视图设置
     */
    public void setupView() {
        currentAd = AdResponse.getInstance();
        
        adContainer = new AdContainer(context, AdView.this);
        // Full width and 50dp high; the LinearLayout params suit a LinearLayout parent.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,DisplayUtil.dpToPx(context, 50));
        setLayoutParams(linearParams);
        
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(context, 50));
        if (null != adContainer.getParent()) {
            ((RelativeLayout)adContainer.getParent()).removeView(adContainer);
        } 
        keyguardManager=(KeyguardManager)context.getSystemService(android.content.Context.KEYGUARD_SERVICE );
        adContainer.init();
        // The container starts hidden until an ad is ready to show.
        adContainer.setVisibility(GONE);
        
        // The container is added only if the network is up at setup time; otherwise it stays
        // detached for the life of this view.
        if (NetworkChecker.isAvailable(context)) {
            addView(adContainer, containerParams);
        }
    }
    
    /**
     *启动刷新
     */
    public void startRefresh() {
        // A Thread may be started only once; the isAlive check skips the call while the thread is
        // still running.
        if (!refreshThread.isAlive()) {
            refreshThread.start();
        }        
    }
    
    public int getAdWidth() {
        return getWidth();
    }
    
    public int getAdHeight() {
        return getHeight();
    }

    public AdResponse fetchAd() {
		// On the first fetch there is no earlier ad to report, so only the request is sent.
		if (null == lastAd) {
			 Logger.log("RefreshThread.run ad command start");
			 AdRequest.send(context, Config.REFRESH_URL,
			    AdRequest.buildPayload(context), currentAd, exceptionData);
			 Logger.log("adview.sendCommand null == appInfo");
		} else {
			Logger.log("请求广告展示回传接口,服务器验证码="
					+ AdResponse.getInstance().info.getVerifyCode());
			// Starts the display report for the earlier ad on its own thread before requesting the
			// next ad.
			new Thread(refreshRunnable).start();
			if (0 != lastAd.info.getReportFlag()) {
				try {
					Logger.log("给masp平台上传广告展示数据");
				} catch (Exception e) {
					e.printStackTrace();
					Logger.log("adsdk", e);
				}
			}
			Logger.log("RefreshThread.run ad command start");
			AdRequest.send(context, Config.REFRESH_URL,
					AdRequest.buildPayload(context), currentAd, exceptionData);
			Logger.log("adview.sendCommand null != appInfo");
		}

		// Status is reset after every request, whatever its outcome.
		currentAd.stats.setStatus(0);
		Logger.log("adview.sendCommand applicationInfo.adBackInfo.getErr()="
				+ currentAd.info.getErrorCode());
		// Error code 0 is the success path. Even then, collected exceptions are saved and cleared
		// instead of showing the ad, and only a clean result is cloned into lastAd and redrawn.
		if (currentAd.info.getErrorCode() == 0) {
			if (exceptionData.size() > 0) {
				Logger.log("adview.sendCommand exceptionData.size() > 0");
				exceptionData.save(context);
				exceptionData.clear();
			} else {
				lastAd = (AdResponse) currentAd.clone();
				Logger.log("adview.sendCommand exceptionData.size() < 0");
				refreshView(0);
			}
		} else {
			// Signals the error handler and hides the container, so a failed switch leaves no
			// stale ad visible.
			errorHandler.sendEmptyMessage(0);
			adContainer.setVisibility(View.GONE);
			Logger.logWarning("adsdk.momark",
					" 40011:advertise switch error.");
		}

		return currentAd;
    }
    
    public void notifyAdSwitched() {
        if (null != listener) {
            listener.onAdViewSwitchedAd(AdView.this);
        }
    }

    public void notifyConnectFailed() {
        if (null != listener) {
            listener.onConnectFailed(AdView.this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // On regaining focus, re-attaches this view to the shared manager, which every init also
        // attaches to, and asks for a redraw with value 2.
        if (hasWindowFocus()) {
            adManager.attach(context, AdView.this);
            Logger.log("adview.onWindowFocusChanged context=" + context + " adview=" + AdView.this);
            refreshView(2);
        }
    }

}
