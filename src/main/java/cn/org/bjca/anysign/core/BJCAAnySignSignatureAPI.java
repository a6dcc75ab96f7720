/*
 * Public signing API that passes signature objects, the result listener and the dialog call to a
 * SignatureEngine each instance creates with the caller's context; OCR settings go to the shared
 * recognition singleton.
 */
package cn.org.bjca.anysign.core;

import android.content.Context;

import cn.org.bjca.anysign.Interface.BJCAAnySignISignatureAPI;
import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;

public class BJCAAnySignSignatureAPI implements BJCAAnySignISignatureAPI {
	public SignatureEngine engine;
	/**
	 * Result codes for callers; SUCCESS is the only one returned in this class.
	 */
	public static final int ERROR_API_NOT_INITED = 31000101;
	public static final int ERROR_SIGNATURE_CONFIG_WRONG_INDEX = 31000405;
	public static final int ERROR_OUT_OF_MEMORY = 31000404;
	public static final int SUCCESS = 0;


	public BJCAAnySignSignatureAPI(Context context) {
		engine = new SignatureEngine(context);
	}

	@Override
	public int addSignatureObj(BJCAAnySignSignatureObj signatureObj) {
		return engine.addSignatureObj(signatureObj);
	}

	@Override
	public void setOnSignatureResultListener(BJCAAnySignOnSignatureResultListener listener) {
		engine.setOnSignatureResultListener(listener);
	}

	@Override
	public int showSignatureDialog() {
		return engine.showSignatureDialog();
	}


	/**
	 * 设置OCR参数
	 */
	@Override
	public int startOCR(BJCAAnySignOCRCapture capture) {
		// Stores capture in the singleton, so all API instances share the latest settings; always
		// reports SUCCESS.
		BJCAAnySignOCRObj.getSingleton().setOCRCapture(capture);
		return SUCCESS;
	}

}
