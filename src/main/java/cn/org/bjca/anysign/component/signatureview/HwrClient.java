/*
 * Sends signature coordinates to a handwriting-recognition service and reports through a Handler
 * whether the expected text was among the recognized candidates. A lazily created singleton
 * serializes requests through synchronized recognize. That method builds a JSON request from the
 * comma-split coordinates and the language, posts it to the URL in AnySignViewConfig, and maps the
 * response onto message.what.
 */
package cn.org.bjca.anysign.component.signatureview;

import android.os.Handler;
import android.os.Message;

import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRInfo;
import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRResult;
import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRRoot;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignViewConfig;
import cn.org.bjca.anysign.component.signatureview.util.HttpUtil;
import cn.org.bjca.anysign.component.signatureview.util.JsonUtil;

public class HwrClient {
	public static HwrClient instance;

	public static HwrClient getInstance() {
		if (instance == null) {
			// Double-checked creation, so concurrent first calls build a single instance.
			synchronized (HwrClient.class) {
				if (instance == null) {
					instance = new HwrClient();
				}
			}
		}
		return instance;
	}

	/**
	 * 从后台获取识别结果
	 * 
	 * @param builder
	 * @param text
	 * @param lang
	 * @param handler
	 */
	public synchronized void recognize(StringBuilder builder, String text, String lang, Handler handler) {
		Message message = Message.obtain();
		boolean rs = false;
		BJCAAnySignHWRInfo hwrInfo = new BJCAAnySignHWRInfo();

		// The trailing comma yields no empty element, because String.split drops trailing empty
		// strings.
		hwrInfo.setStrokes(builder.toString().split(","));
		hwrInfo.setLang(lang);

		BJCAAnySignHWRRoot hwrRoot = new BJCAAnySignHWRRoot();
		hwrRoot.setHwrInfo(hwrInfo);

		String requestJsonString = JsonUtil.toJson(hwrRoot);
		String responseJsonString = (String) HttpUtil.postJson(AnySignViewConfig.url, requestJsonString);

		BJCAAnySignHWRResult hwrResult = JsonUtil.fromJson(responseJsonString, BJCAAnySignHWRResult.class);
		if (hwrResult != null && hwrResult.getErrCode() != null) {
			int errCode = Integer.parseInt(hwrResult.getErrCode());
			if (errCode != 0) {
				message.what = errCode;
			} else {
				String[] arr = hwrResult.getResult();
				StringBuilder str = new StringBuilder();
				// Entries are decimal character codes, and a "0" closes a candidate:
				// ["65","66","0","67","0"] yields "AB", then "C". A candidate is compared only
				// when a "0" follows it.
				for (int i = 0; i < arr.length; i++) {
					// "0" separates candidate words; other entries are character codes
					if (arr[i].equals("0")) {
						if (text.equals(str.toString())) {
							rs = true;
							break;
						}
						str = new StringBuilder();
					} else {
						str.append(String.valueOf((char) Integer.parseInt(arr[i])));
					}
				}
				if (rs) {
					message.what = 0;
				} else {
					message.what = -1;
				}
			}
		} else {
			// A response that gives no result or no errCode is reported as 10102.
			message.what = 10102;
		}
		handler.sendMessage(message);
	}
}
