/*
 * Reports an ad click on its own thread: it collects the ad's ids, the app key, the device id and
 * the IP, signs them, and has the adapter send them as a click event.
 */
package com.galribex.adapters;

import android.util.Log;

import com.galribex.util.HashUtils;

import java.util.HashMap;

/**
 * 另开线程进行点击事件报告
 */
final class ClickReporter extends Thread {
	private AdViewAdapter adapter;

	ClickReporter(AdViewAdapter AdViewAdapter) {
		this.adapter = AdViewAdapter;
	}

	@Override
	public final void run() {
		Log.d("AdView SDK v1.9.1", "click");

		// 用于签名的参数
		HashMap<String, String> baseArgs = new HashMap<String, String>();
		baseArgs.put("adid", adapter.adInfo.adId);
		baseArgs.put("updatetime", adapter.adInfo.updateTime);
		baseArgs.put("sid", adapter.adInfo.sid);
		baseArgs.put("appkey", adapter.appConfig.appKey);
		baseArgs.put("uuid", adapter.uuid);
		baseArgs.put("client", "2");
		baseArgs.put("ip", AdViewAdapter.ip);

		// 用参数签名逻辑去生成 sign
		String sign = AdViewAdapter.sign(adapter, baseArgs);
		// This is added after signing, so pcheck is not among the signed parameters.
		baseArgs.put("pcheck", sign);
		// icheck hashes the pcheck signature with the adapter secret appended.
		sign = new StringBuilder(String.valueOf(sign)).append(adapter.secret)
				.toString();
		baseArgs.put("icheck", HashUtils.hash(sign));

		adapter.send(baseArgs, "click");
	}
}
