/*
 * Drives a rotating banner ad. A Timer runs RefreshTask on its own thread, and each run either
 * shows a cached ad or fetches a fresh reply from AdRequester. The JSON reply is parsed into an
 * AdInfo and stored in AdCache, and a message to AdHandler moves the display onto the handler's
 * thread. There, showAd loads the AdView, attaches its web view to the AdContainer and reschedules
 * the timer. The state field decides what the next timer run does, and startRefreshTimer must come
 * before rescheduleRefresh, which cancels the existing timer and task.
 */
package net.youmi.android.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;

import net.youmi.android.common.callback.ContextProvider;
import net.youmi.android.service.ad.AdRequester;
import net.youmi.android.util.json.JsonUtil;
import net.youmi.android.util.log.DebugLogger;
import net.youmi.android.util.log.Logger;
import org.json.JSONObject;

public class AdController implements ContextProvider {

	/**
	 * Builds the AdView only once and reuses it, reloading it with each ad's fields before prepare
	 * and start; any exception, including a null AdInfo, is only logged, so the banner stays as it
	 * was.
	 */
	public void showAd(AdInfo ai) {
		try {
			int aid = ai.getAdId();
			String rsd = ai.getResourceUrl();
			String eventUrl = ai.getEventUrl();
			String js = ai.getScript();
			String eventJS = ai.getExtraScript();
			String html = ai.getHtml();

			if (adView == null) {
				adView = new AdView(context, this);
				adView.init();
			}
			adView.load(aid, rsd, eventUrl, js,eventJS, html);
			adView.prepare();
			adView.start();

			// 如果容器中的子控件数目为0的话，我们进行添加
			if (container.getChildCount() == 0) {
				// 为了能够自适应最外面容器广告条的大小，我们使用容器的宽度和高度
				android.widget.RelativeLayout.LayoutParams rlLayoutParams = new android.widget.RelativeLayout.LayoutParams(
						container.width, container.height);
				// Attaching happens only while the container is empty, so later ads reuse the same
				// web view child instead of adding it again.
				container.addView(adView.getWebView().getView(), rlLayoutParams);
			}

			container.setVisibility(View.VISIBLE);

			// With state set to showing, the next RefreshTask run calls requestAd directly instead
			// of checking the cache.
			this.state = STATE_SHOWING;

			// 我们安排下一次定时器检查
			rescheduleRefresh();

			// 广告发生切换的时候调用
			if (container.listener != null) {
				container.listener.onSwitchedAd(container);
			}

		} catch (Throwable e) {
			Logger.logError(e);
		}

	}

	/**
	 * Creates the Timer but schedules nothing; startRefreshTimer does that.
	 */
	protected AdController(Context context, AdContainer container) {
		this.context = context;

		this.container = container;

		// 初始化定时器
		timer = new Timer();

	}

	/**
	 * 开始启动刷新定时器
	 */
	protected void startRefreshTimer() {
		try {
			// 定时器在发起的时候，我们依然根据容器的状态当时设为未知
			this.state = STATE_UNKNOWN;

			// 创建定时刷新任务
			refreshTask = new RefreshTask(this);
			// stopRefreshTimer cancelled and dropped the last timer
			if (timer == null)
				timer = new Timer();

			// A delay of 0 makes the first run fire at once; with state unknown that run goes to
			// checkCacheOrRequest, and later runs repeat every 30000 ms.
			timer.schedule(refreshTask, 0L, REFRESH_PERIOD);
		} catch (Throwable e) {
			Logger.logError(e);
		}

	}

	/**
	 * 停止刷新定时器
	 */
	protected void stopRefreshTimer() {
		try {
			// 所有定时动作停止
			this.state = STATE_ABANDON;

			// State is set to abandon first, so a run already under way does nothing. Both fields
			// are nulled because a cancelled Timer cannot take new tasks, which makes
			// startRefreshTimer build a new one.
			timer.cancel();
			refreshTask.cancel();
			timer = null;
			refreshTask = null;

			destroyAdView();

		} catch (Throwable e) {
			Logger.logError(e);
		}
	}

	private Timer timer;

	private RefreshTask refreshTask;

	// 当前刷新广告条时间(毫秒)
	private int refreshDelay = DEFAULT_REFRESH_DELAY;

	/**
	 * 重新安排刷新定时器
	 */
	// 仅仅在广告条显示出来的时候才会进行定时刷新的调度
	protected void rescheduleRefresh() {
		// Replaces the Timer and the task instead of reusing them, since neither can be scheduled
		// again once cancelled. Both fields must be non-null. Example: after st 15 the next run
		// comes in 15000 ms, then every 30000 ms.
		timer.cancel();
		timer = null;
		timer = new Timer();

		refreshTask.cancel();
		refreshTask = null;
		refreshTask = new RefreshTask(this);

		// 安排下一次定时任务
		timer.schedule(refreshTask, refreshDelay, REFRESH_PERIOD);
	}

	public void showCachedAd() {
		try {

			// A missing cache entry makes the next line throw inside the try, so it is only
			// logged.
			AdInfo ai = AdCache.get(AdCache.adId);
			// 先解析后显示
			int d = ai.getDuration();

			// 展示广告
			showAd(ai);

			// 先申请好广告，然后再设置下次的刷新时间
			if (d > 0) {
				// Seconds become milliseconds: 20 gives 20000. showAd has already rescheduled by
				// this point, so the new delay applies from the next reschedule.
				this.refreshDelay = d * 1000;
			}

			// 只要能够显示出广告来，我们就记录下当前显示给用户的广告ID
			this.cachedAdId = AdCache.adId;

		} catch (Throwable e) {
			Logger.logError(e);
		}

	}

	/**
	 * 销毁广告视图
	 */
	public void destroyAdView() {
		try {
			
			// 当adView为NULL的时候，container必定没有把他作为子控件添加进去
			if (container != null) {
				// Children are removed before the web view is destroyed, and nulling adView makes
				// the next showAd build a fresh view.
				container.removeAllViews();
			}
			
			if (adView != null) {
				adView.getWebView().destroy();
				adView = null;
			}
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}

	/**
	 * Also used as the timer period and as the fallback after a failed request.
	 */
	private static final int DEFAULT_REFRESH_DELAY = 30 * 1000;// 30秒

	private int cachedAdId = 0;

	/**
	 * Runs on the timer thread. A nonzero AdCache.adId with a stored entry is shown through a
	 * message to the handler thread; otherwise the network request runs here on the timer thread.
	 */
	protected void checkCacheOrRequest() {

		// 从缓存中取广告来显示
		if (AdCache.adId != 0 && AdCache.get(AdCache.adId) != null) {
			// 重置广告池广告id
			this.pendingAdId = AdCache.adId;
			messageHandler.sendEmptyMessage(MSG_SHOW_CACHED_AD);
			return;
		}
		// 向服务器请求广告
		requestAd();
	}

	/**
	 * These values select what RefreshTask does on each run.
	 */
	static final int STATE_SHOWING = 1;

	static final int STATE_UNKNOWN = 0;

	static final int STATE_ABANDON = 3;

	// 定时器检查的周期(毫秒)
	static final int REFRESH_PERIOD = DEFAULT_REFRESH_DELAY;

	public int state = STATE_UNKNOWN;

	AdView adView;

	protected AdContainer container;

	/**
	 * Both handlers are created in field initializers, so they bind to the Looper of the thread
	 * that constructs the controller, and that thread must have one.
	 */
	AdHandler messageHandler = new AdHandler(this);

	// 当前正在显示后者即将显示的广告ID
	int pendingAdId = 0;

	public Context context;

	protected Handler handler = new Handler();

	/**
	 * 请求广告
	 */
	protected void requestAd() {
		// 发送请求
		handleResponse(fetchResponse());
	}

	/**
	 * 处理广告服务端返回数据
	 */
	private void handleResponse(String resp) {
		try {
			try {
				// A null or empty reply counts as a failure and resets the delay to 30000 ms.
				if (resp == null || resp.equals("")) {
					Logger.log("请求失败，等待30s再次请求吧");
					// 如果请求失败30秒后再请求
					refreshDelay = DEFAULT_REFRESH_DELAY;
					if (container.listener != null) {
						container.listener.onFailedToReceivedAd(container);
					}
					return;
				}

				JSONObject jsonResult = JsonUtil.parse(resp);

				// 获取c域
				int c = JsonUtil.getInt(jsonResult, JSON_KEY_C, 0xffffffff);

				// A missing c reads as 0xffffffff, which is -1 as an int, so the reply takes the
				// failure branch.
				if (c == 0) {

					if (container.listener != null) {
						container.listener.onReceivedAd(container);
					}

					int aid = JsonUtil.getInt(jsonResult, JSON_KEY_AID, 0);
					String rsd = JsonUtil.getString(jsonResult, JSON_KEY_RSD,
							(String) null);
					String eventUrl = JsonUtil.getString(jsonResult, JSON_KEY_E,
							(String) null);
					String html = JsonUtil.getString(jsonResult, JSON_KEY_HTML,
							(String) null);

					// js and jsc default to empty strings, while rsd, e and html default to null
					// and are required below.
					String js = JsonUtil.getString(jsonResult, JSON_KEY_JS, "");
					String jsc = JsonUtil.getString(jsonResult, JSON_KEY_JSC, "");
					// 默认30s
					int st = JsonUtil.getInt(jsonResult, JSON_KEY_ST, 30);

					// If rsd, e or html is missing or empty, nothing is cached and no message is
					// sent, although onReceivedAd has already been called.
					if (rsd == null || "".equals(rsd) || eventUrl == null
							|| eventUrl.equals("") || html == null
							|| html.equals("")) {
						return;
					}

					// 广告信息对象
					pendingAdId = aid;

					// pendingAdId is set before the message is sent, so AdHandler can find the ad
					// in AdCache by that id.
					AdInfo ai = new AdInfo();

					ai.setAdId(aid);
					ai.setEventUrl(eventUrl);
					ai.setHtml(html);
					ai.setScript(js);
					ai.setExtraScript(jsc);
					ai.setResourceUrl(rsd);
					ai.setDuration(st);

					// 将新的广告信息缓存
					AdCache.put(aid, ai);

					// 下次进行轮播的间隔
					if (st > 0) {
						// st of 10 gives 10000 ms; a value of 0 or less keeps the previous delay.
						refreshDelay = st * 1000;
					}

					// 切换到正在显示广告的状态
					this.state = STATE_SHOWING;

					// 通知消息处理器展示新的广告
					messageHandler.sendEmptyMessage(MSG_SHOW_NEW_AD);

				} else {

					Logger.logWithTag("BannerSdkV4", "BannerAd request result code:" + c);
					// 请求失败
					if (container.listener != null) {
						container.listener.onFailedToReceivedAd(container);
					}
				}
			} catch (Throwable e) {
				Logger.logError(e);
			}
		} finally {
		}
	}

	/**
	 * 发起广告请求
	 */
	private String fetchResponse() {
		// An empty starting value means a thrown request ends in the same failure path as an empty
		// reply.
		String response = "";
		// 获取广告请求返回结果
		try {
			response = AdRequester.request(context, container.adSize);
		} catch (Throwable e) {
			DebugLogger.logError(e);
		}
		return response;
	}

	// 展示广告
	protected static final int MSG_SHOW_NEW_AD = 1;
	// 展示广告池缓存
	protected static final int MSG_SHOW_CACHED_AD = 0;

	/**
	 * Keys read from the server's JSON reply in handleResponse.
	 */
	protected static final String JSON_KEY_E = "e";

	protected static final String JSON_KEY_JS = "js";

	protected static final String JSON_KEY_JSC = "jsc";

	protected static final String JSON_KEY_C = "c";

	protected static final String JSON_KEY_AID = "aid";

	protected static final String JSON_KEY_RSD = "rsd";

	protected static final String JSON_KEY_HTML = "html";

	/**
	 * 
	 * JSON中轮播时间的key
	 */
	protected static final String JSON_KEY_ST = "st";

	@Override
	public Activity getActivity() {
		// Both ContextProvider methods return null here.
		return null;
	}

	@Override
	public Handler getHandler() {
		return null;
	}

}
