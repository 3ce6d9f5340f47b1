/*
 * Builds encrypted statistics URLs for three cases: SDK init, a general stat event and an ad
 * action report. Each method puts a plain prefix into a buffer. It writes the fields through
 * ParamWriter into a byte stream separated by '&'. It then appends that stream encrypted with a
 * key digested from the app secret plus a per-URL seed. A field whose write throws stays empty but
 * keeps its separator, so positions stay fixed. A throw outside those per-field blocks returns
 * null.
 */
package net.youmi.android.ad.stat;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import net.youmi.android.core.model.AdInfo;
import net.youmi.android.core.phone.ConnectivityHelper;
import net.youmi.android.core.phone.PhoneIdentity;
import net.youmi.android.security.codec.Codec;
import net.youmi.android.security.codec.DeviceInfo;
import net.youmi.android.security.codec.ParamWriter;
import net.youmi.android.security.config.SdkConfig;
import net.youmi.android.util.SdkInfo;
import net.youmi.android.util.digest.DigestUtil;
import net.youmi.android.util.net.NetworkType;
import net.youmi.android.util.system.PermissionUtil;
import net.youmi.android.util.system.ScreenInfo;
import net.youmi.android.util.system.SimUtil;

/**
 * @功能描述: 可以利用该类生产statUrl
 */
public class StatUrlBuilder {

	/**
	 * Returns null when context is null, the SDK is not initialized or no channel id is set.
	 */
	public static String buildInitUrl(Context context) {
		String uri = null;
		if (context == null)
			return uri;
		try {

			if (!SdkConfig.isInitialized(context)) {
				return uri;
			}

			DeviceInfo deviceInfo = new DeviceInfo(context);

			// 获取渠道名称
			String channelId = SdkConfig.getChannelId(context);
			if (channelId == null || channelId.equals("")) {
				return uri;
			}
			// The first character of the channel id is kept as is and only the rest goes through
			// Codec.encode. If that throws, nothing is appended for the channel.
			String encodedChannelId = "";
			try {
				encodedChannelId = channelId.substring(0, 1)
						+ Codec.encode(channelId.substring(1));
			} catch (Throwable e) {
			}

			// 获取加密格式标识
			int encodeType = 3;

			// This string is appended in clear to the URL and also digested with the app secret
			// into the key below, so the key changes with it.
			String random = Codec
					.randomString(4);

			StringBuffer uriBuf = new StringBuffer(512);
			uriBuf.append("http://stat.adsdk.example/v3/init");
			uriBuf.append("");
			uriBuf.append("00000");
			uriBuf.append(encodeType);

			uriBuf.append(encodedChannelId);
			uriBuf.append(random);

			ByteArrayOutputStream os = new ByteArrayOutputStream(512);
			ParamWriter.write("", os);
			os.write('&');
			// SDK包名
			try {
				ParamWriter.write(SdkInfo.getPackageName(context), os);
			} catch (Throwable e) {
			}
			os.write('&');
			// SDK版本名
			try {
				ParamWriter.write(SdkInfo.getVersionName(context), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(deviceInfo.getPhoneBrand(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(deviceInfo.getOsVersion(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(SdkInfo.getSdkVersion(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(SdkInfo.getSignature(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(deviceInfo.getPixel(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(SdkInfo.getSdkKey(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(deviceInfo.getCpu(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(PhoneIdentity.getEncryptedIds(context), os);
			} catch (Throwable e) {
			}
			os.write('&');
			// 国家信息
			try {
				ParamWriter.write(Locale.getDefault().getCountry(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			// 语言信息
			try {
				ParamWriter.write(Locale.getDefault().getLanguage(), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(
						String.valueOf(ScreenInfo.getInstance(context).getWidth()),
						os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(
						String.valueOf(ScreenInfo.getInstance(context).getHeight()),
						os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(
						String.valueOf(ScreenInfo.getInstance(context).getDensity()),
						os);
			} catch (Throwable e) {
			}
			os.write('&');
			// sim卡状态信息
			try {
				ParamWriter.write(SimUtil.isSimReady(context) ? ""
						: "", os);
			} catch (Throwable e) {
			}
			os.write('&');
			// 网络信息：类型值会被计算，但发送的固定为0
			try {
				// With permission, a connectivity manager and wifi, netType becomes 3|4|8 = 15;
				// without permission it starts from 0.
				int netType = 3;

				if (!PermissionUtil.hasNetworkPermission(context)) {
					netType = 0;
				}

				try {
					if (ConnectivityHelper.getInstance(context).getManager() != null) {
						netType |= 4;
					}
				} catch (Throwable e) {
				}

				if (NetworkType.get(context).equals("wifi")) {
					netType |= 8;
				}

				ParamWriter.write(
						Integer.toString(0),
						os);
			} catch (Throwable e) {
			}
			os.write('&');

			try {
				// A null sub-channel writes nothing, but the following '&' is still written,
				// leaving that field empty.
				String subChannelId = SdkConfig.getSubChannelId(context);
				if (subChannelId != null) {
					ParamWriter.write(subChannelId, os);
				}
			} catch (Throwable e) {
			}
			os.write('&');
			// ro.product.board
			try {
				ParamWriter.write(
						Build.BOARD,
						os);
			} catch (Throwable e) {
			}
			os.write('&');
			// ro.product.brand
			try {
				ParamWriter.write(
						Build.BRAND,
						os);
			} catch (Throwable e) {
			}
			os.write('&');
			// ro.product.device
			try {
				ParamWriter.write(
						Build.DEVICE,
						os);
			} catch (Throwable e) {
			}
			os.write('&');

			// 时间戳
			try {
				// Seconds since the epoch, so the value is the milliseconds divided by 1000 and
				// truncated.
				ParamWriter.write(
						String.valueOf(System.currentTimeMillis() / 1000),
						os);
			} catch (Throwable e) {
			}

			// 取SDK密匙进行加密
			String keySuffix = DigestUtil
					.digest("" + SdkConfig.getAppSecret(context) + random);

			// If encryption throws, the URL is still returned, ending after the random string with
			// no payload.
			try {
				uriBuf.append(Codec.encrypt(os.toByteArray(),
						keySuffix, 809273));
			} catch (Throwable e) {
			}

			uri = uriBuf.toString();
		} catch (Throwable e) {
		}

		return uri;
	}

	/**
	 * 
	 * 根据上下文环境，构建通用的统计Url
	 * 
	 * @param context
	 * @param statType
	 * @param userId
	 *            账号识别
	 * @return 返回统计用Url
	 */
	public static String buildUrl(Context context, int statType,
			String userId) {

		// Only a null userId is rejected here. There is no initialization or channel check as in
		// buildInitUrl, so a null channel id is appended as the text "null".
		String uri = null;

		if (userId == null) {
			return uri;
		}

		try {
			StringBuilder uriBuf = new StringBuilder(512);

			long appTs = System.currentTimeMillis() / 1000;

			String random = Codec
					.randomString(4);

			// No base address is appended first, so the result starts with these fixed digits, the
			// encryption version, the channel id and the random string.
			uriBuf.append("00000");
			uriBuf.append(3);// 加密版本号
			uriBuf.append(SdkConfig.getChannelId(context));// 渠道号
			uriBuf.append(random);// 4位加密用随机数

			ByteArrayOutputStream os = new ByteArrayOutputStream(512);
			DeviceInfo deviceInfo = new DeviceInfo(context);

			ParamWriter.write("", os);
			os.write('&');
			try {
				ParamWriter.write(deviceInfo.isSdkExist() ? "" : "",
						os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(deviceInfo.getPixel(), os);
			} catch (Throwable e) {
			}
			os.write('&');

			try {
				ParamWriter.write(deviceInfo.getCpu(), os);
			} catch (Throwable e) {
			}
			os.write('&');

			try {
				ParamWriter.write(deviceInfo.getOsVersion(), os);
			} catch (Throwable e) {
			}
			os.write('&');

			try {
				ParamWriter.write(deviceInfo.getPhoneBrand(), os);
			} catch (Throwable e) {
			}
			os.write('&');

			// packageName
			try {
				ParamWriter.write(SdkInfo.getPackageName(context), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(SdkInfo.getVersionName(context), os);
			} catch (Throwable e) {
			}
			os.write('&');
			// statType and userId are the last two fields, and userId has no trailing separator.
			try {
				ParamWriter.write(Integer.toString(statType), os);
			} catch (Throwable e) {
			}
			os.write('&');
			try {
				ParamWriter.write(userId, os);
			} catch (Throwable e) {
			}

			// 生成加密Key的后缀
			String encryptKeySuffix = DigestUtil
					.digest("" + SdkConfig.getAppSecret(context)
							+ random);

			try {
				uriBuf.append(Codec.encrypt(os.toByteArray(),
						encryptKeySuffix, 809273));
			} catch (Throwable e) {
			}

			uri = uriBuf.toString();

		} catch (Throwable e) {
		}
		return uri;
	}

	/**
	 * 根据广告数据，状态值构建下载app的统计URL
	 * 
	 * @param context
	 * @param adInfo
	 * @param actionType
	 * 
	 * @return
	 */
	public static String buildReportUrl(Context context, AdInfo adInfo,
			int actionType) {
		// Returns null when adInfo is null, its stats are disabled or the SDK is not initialized;
		// InstallTask treats null as a reason to stop all its later steps.
		String uri = null;

		if (adInfo == null) {
			return uri;
		}

		try {
			if (!adInfo.isStatsEnabled()) {
				return uri;
			}

			if (!SdkConfig.isInitialized(context)) {
				return uri;
			}

			StringBuilder sb = new StringBuilder(512);

			String statsUrl = adInfo.getStatsUrl();

			// Seconds since the epoch, written as the first field after the leading empty one.
			long appTs = System.currentTimeMillis() / 1000;

			// The ad's own stats URL is the base. The ad's sign seed takes the place of the random
			// string used by the other builders, both in the URL and in the key.
			sb.append(statsUrl).append("");// {url}
			sb.append("00000");
			sb.append(3);// 加密版本号
			sb.append(SdkConfig.getChannelId(context))
					.append(adInfo.getSignSeed());

			ByteArrayOutputStream os = new ByteArrayOutputStream(512);

			ParamWriter.write("", os);
			os.write('&');

			try {
				ParamWriter.write(Long.toString(appTs), os);
			} catch (Throwable e) {
			}
			os.write('&');

			try {
				ParamWriter.write(Integer.toString(actionType), os);
			} catch (Throwable e) {
			}
			os.write('&');

			try {
				String reason = adInfo.getReason();
				// A null reason leaves the last field empty; nothing follows it in the stream.
				if (reason != null) {
					ParamWriter.write(adInfo.getReason(), os);
				}
			} catch (Throwable e) {
			}

			String signKey = DigestUtil
					.digest("" + SdkConfig.getAppSecret(context)
							+ adInfo.getSignSeed());
			try {
				// The track data is appended in clear after a comma. It is added only when
				// encryption succeeds, because both appends share this try.
				sb.append(Codec.encrypt(os.toByteArray(),
						signKey, 809273));
				sb.append(',').append(adInfo.getTrackData());
			} catch (Throwable e) {
			}

			uri = sb.toString();

		} catch (Throwable e) {
		}

		return uri;
	}
}
