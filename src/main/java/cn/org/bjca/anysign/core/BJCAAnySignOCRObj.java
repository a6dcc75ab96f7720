/*
 * Sends handwriting strokes to a recognition server and checks whether an expected string is among
 * the returned candidates. A lazily created singleton builds the request tree from its capture
 * settings once, in the constructor. recognition then fills in the strokes, posts the tree as Gson
 * JSON through the HTTP helper and maps the reply's error code to a message. setOCRCapture swaps
 * in new settings and Base64-encodes their text in place.
 */
package cn.org.bjca.anysign.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRInfo;
import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRResult;
import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRRoot;
import cn.org.bjca.anysign.core.ocr.BJCAAnySignHttpUtil;
import cn.org.bjca.anysign.component.signatureview.util.TransIdGenerator;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public class BJCAAnySignOCRObj {
    /**
     * volatile lets the double-checked locking in getSingleton publish a fully constructed object.
     */
    public static volatile BJCAAnySignOCRObj instance;
    public BJCAAnySignOCRCapture capture;
    /**
     * Error codes that recognition compares with the reply's errCode; each known code returns its
     * own message.
     */
    public String FORM_ERROR = "10001";//表单内Form错误
    public String INCOMPLETE_DATA_ITEM = "10002";//输入数据项不完整
    public String DATA_CANNOT_PARSED = "10003";//输入数据项无法解析
    public String SERVICE_SYSTEM_EXCEPTION = "10011";//服务系统异常错误
    public String RECOGNITION_RESULT_EMPTY = "10100";//识别结果为空
    public String CONNECTION_SERVICE_TIMEOUT = "10101";//连接识别服务超时
    public String CONNECTION_RECOGNITION_EXCEPTION = "10102";//连接识别服务异常
    public String RECOGNITION_FALSE = "-1";//判断为异常
    public String SUCCESS = "0";//判断成功
    public BJCAAnySignHWRRoot hwrRoot;
    public BJCAAnySignHWRInfo hwrInfo;
    public boolean PHONE_DIS = true;
    public boolean PAD_DIS = true;


    public BJCAAnySignOCRObj()
    {
        // capture is always null at this point, so a default capture supplies every request field
        // below.
        if (capture == null)
        {
            capture = new BJCAAnySignOCRCapture();
        }

        hwrRoot = new BJCAAnySignHWRRoot();
        hwrInfo = new BJCAAnySignHWRInfo();
        hwrRoot.version = "1.0";
        hwrRoot.transID = TransIdGenerator.generateTransId();//事物号
        hwrRoot.encKey = "enckey";//加密密钥
        // userID and serviceID are copied once, from the defaults. setOCRCapture later replaces
        // capture without refreshing them, and recognition refreshes only strokes and hwrNum.
        hwrRoot.userID = capture.appID;
        hwrRoot.serviceID = capture.serviceID;
        hwrInfo.type = 1;
        // CHS maps to "1" and CHT to "2".
        if (capture.language == BJCAAnySignOCRCapture.Language.CHS) {
            hwrInfo.lang = "1";
        } else if (capture.language == BJCAAnySignOCRCapture.Language.CHT) {
            hwrInfo.lang = "2";
        }
        hwrInfo.similar = capture.resolution;//识别相似度
        hwrInfo.text = capture.text;
        hwrInfo.hwrNum = capture.count;//识别结果的数量
        hwrRoot.hwrInfo = hwrInfo;
    }

    public static BJCAAnySignOCRObj getSingleton() {
        if (instance == null) {
            synchronized (BJCAAnySignOCRObj.class) {
                if (instance == null) {
                    instance = new BJCAAnySignOCRObj();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the state and type of each network and returns true at the first one in CONNECTED
     * state; returns false when the service is absent or no network is connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
			return false;
		NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
		if ((networks != null) && (networks.length > 0))
			for (int i = 0; i < networks.length; i++) {
				System.out.println(i + "===状态===" + networks[i].getState());
				System.out.println(i + "===类型===" + networks[i].getTypeName());
				if (networks[i].getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		return false;
    }

	/**
	 * 传入手写数据处理，向服务器请求识别结果，返回识别结果
	 *
	 * @param strokeInfo 手写数据
	 * @param expected 需要判断的汉字
	 * @return 识别的结果
	 */
	public String recognition(StringBuilder strokeInfo, String expected) {
		// Null or empty strokes return an English message instead of a code.
		if ((strokeInfo == null) || (strokeInfo.toString().equals("")))
			return "Identification parameter is empty";

		// Each comma-separated token becomes one array element, as the caller formatted it.
		hwrInfo.strokes = strokeInfo.toString().split(",");
		hwrInfo.hwrNum = capture.count;
		hwrRoot.hwrInfo = hwrInfo;
		Gson gson = new Gson();
		String requestJson = gson.toJson(hwrRoot, BJCAAnySignHWRRoot.class);
		// A null reply is reported with the same text as error code 10102.
		String responseJson = (String) BJCAAnySignHttpUtil.post(capture.IPAddress, requestJson);//返回请求识别后的数据

		if (responseJson == null) {
			return "连接识别服务异常";
		}
		BJCAAnySignHWRResult hwrResult = gson.fromJson(responseJson, BJCAAnySignHWRResult.class);
		if (hwrResult != null) {
			// errCode must be present; "0" means the server returned candidates to check.
			if (hwrResult.errCode.equals(this.SUCCESS)) {
				String[] result = hwrResult.result;
				boolean matched = false;
				String candidate = "";
				// Each candidate is a run of character codes terminated by "0"
				for (int i = 0; i < result.length; i++) {
					if (result[i].equals("0")) {
						if (expected.equals(candidate)) {
							matched = true;
							break;
						}
						candidate = "";
					} else if (result[i] != null && !result[i].equals("")) {
						// Each entry is a decimal character code; a non-numeric entry throws
						// NumberFormatException.
						char ch = (char) Integer.parseInt(result[i]);
						candidate = candidate + String.valueOf(ch);
					}
				}
				if (matched) {
					return SUCCESS;
				}
			} else if (hwrResult.errCode.equals(FORM_ERROR)) {
				return "输入数据格式错误";
			} else if (hwrResult.errCode.equals(INCOMPLETE_DATA_ITEM)) {
				return "输入数据项不完整";
			} else if (hwrResult.errCode.equals(DATA_CANNOT_PARSED)) {
				return "输入数据项无法解析";
			} else if (hwrResult.errCode.equals(SERVICE_SYSTEM_EXCEPTION)) {
				return "服务系统异常错误";
			} else if (hwrResult.errCode.equals(RECOGNITION_RESULT_EMPTY)) {
				return "识别结果为空";
			} else if (hwrResult.errCode.equals(CONNECTION_SERVICE_TIMEOUT)) {
				return "连接识别服务超时";
			} else if (hwrResult.errCode.equals(CONNECTION_RECOGNITION_EXCEPTION)) {
				return "连接识别服务异常";
			}
		}
		// Reached when nothing matches, when the error code is unknown, or when parsing gives
		// null.
		return this.RECOGNITION_FALSE;
	}


    /**
     * 设置OCR的参数
     */
    public void setOCRCapture(BJCAAnySignOCRCapture capture) {
        // Stores the caller's own object, so its text is Base64-encoded in place; passing the same
        // object twice encodes it twice.
        try {
            this.capture = capture;
            // Encodes the UTF-8 bytes without line breaks; hwrInfo.text, set in the constructor,
            // is not updated from this.
            this.capture.text = Base64.encodeToString(this.capture.text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
