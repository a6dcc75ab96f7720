/*
 * Chooses the request code by constructor: 1 for capture, 2 for a preset image, 4 for an image
 * plus distinguish content. getBundle sends the code and content in the bundle and writes any
 * image string to a seal_picture.txt file, which the activity reads and deletes. Results reach the
 * subclass through onSetSignImageResult.
 */
package cn.org.bjca.signet.component.seal.callback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.org.bjca.signet.component.seal.bean.SealResult;
import cn.org.bjca.signet.component.seal.consts.SetSignImgConst;
import cn.org.bjca.signet.component.seal.utils.FileUtils2;

public abstract class SetSealCallBack extends BaseSealCallback implements
		SetSignImgConst {

	/** 业务类型 **/
	public final int requestCode;

	/** 业务请求参数 **/
	public String imgSrc = "";

	/**
	 * Separate from BaseSealCallback.context; the one-argument constructor leaves it null.
	 * getBundle uses it only when imgSrc is non-empty, which that constructor never makes it.
	 */
	public Context context;

	public String distinguishContent;

	/**
	 * 调用方获取签名图片操作 构造方法
	 */
	public SetSealCallBack(Context context) {
		super(context);
		this.requestCode = 1;
	}

	/**
	 * 调用方设置签名图片操作 构造方法
	 */
	public SetSealCallBack(Context context, String imgSrc) {
		super(context);
		this.requestCode = 2;
		this.context = context;
		// A null or empty imgSrc keeps "", so no file is written and the activity shows no preset
		// image.
		if (!TextUtils.isEmpty(imgSrc)) {
			this.imgSrc = imgSrc;
		}
	}

	/**
	 * 调用方设置签名图片操作 构造方法
	 */
	public SetSealCallBack(Context context, String imgSrc, String distinguishContent) {
		super(context);
		this.requestCode = 4;
		this.context = context;
		this.distinguishContent = distinguishContent;
		if (!TextUtils.isEmpty(imgSrc)) {
			this.imgSrc = imgSrc;
		}
	}

	/**
	 * 获取请求业务包裹数据
	 */
	@Override
	final public Bundle getBundle() {

		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE_REQ_CODE", requestCode);
		// For codes 1 and 2 distinguishContent is null and a null value is stored.
		bundle.putString("BUNDLE_DISTINGUISH_CONTENET", distinguishContent);
		
		if (!TextUtils.isEmpty(imgSrc)) {

			// Encoded with the platform default charset; written before the intent is returned, so
			// the file exists when the activity reads it.
			FileUtils2.writeFile(context, imgSrc.getBytes(), null,"seal", "seal_picture.txt");
		}

		return bundle;
	}

	/**
	 * 回调自定义
	 * 
	 * @param result
	 */
	@Override
	final public void onSignetResult(SealResult result) {

		// Final, so subclasses receive every result only through onSetSignImageResult.
		onSetSignImageResult(result);

	}
	
	/**
	 * 签名结果
	 * @param signResult
	 */
	public abstract void onSetSignImageResult(SealResult signResult);

}
