/*
 * Reports an ad impression on its own thread, building the same signed parameters as the click
 * report and sending them through the adapter as an imps event.
 */
package com.galribex.adapters;

import com.galribex.util.HashUtils;

import java.util.HashMap;

/**
 * 另开线程进行展示事件报告
 */
final class ImpressionReporter extends Thread {
  private AdViewAdapter adapter;

  ImpressionReporter(AdViewAdapter AdViewAdapter) {
    this.adapter = AdViewAdapter;
  }

  @Override
  public final void run() {
    HashMap<String, String> baseArgs = new HashMap<String, String>();
    baseArgs.put("adid", adapter.adInfo.adId);
    baseArgs.put("updatetime", adapter.adInfo.updateTime);
    baseArgs.put("sid", adapter.adInfo.sid);
    baseArgs.put("appkey", adapter.appConfig.appKey);
    baseArgs.put("uuid", adapter.uuid);
    baseArgs.put("client", "2");
    baseArgs.put("ip", AdViewAdapter.ip);

    String sign = AdViewAdapter.sign(adapter, baseArgs);
    // pcheck is put after signing, so it is not among the signed parameters; icheck then hashes
    // the signature with the secret appended.
    baseArgs.put("pcheck", sign);
    sign = new StringBuilder(String.valueOf(sign)).append(adapter.secret)
        .toString();
    baseArgs.put("icheck", HashUtils.hash(sign));

    adapter.send(baseArgs, "imps");
  }
}
