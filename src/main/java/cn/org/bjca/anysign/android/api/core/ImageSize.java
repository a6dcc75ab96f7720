package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

import com.google.gson.annotations.Expose;

/**
 * 签名域大小，包括宽度和高度 大小记录均用逻辑单位，默认为"dp",根据实际情况可自行调节
 * @name 图片大小
 */
public class ImageSize {

	/* 目前长度单位支持的是 dp、pt 单位 ,默认为dp */
	@Expose
	public String Unit = "dp";
	
	/* 签名域宽度 */
	@Expose
	public int Width;			//签名域签名宽度
	/* 签名域高度 */
	@Expose
	public int Height;		//签名域签名高度

	/**
	 * 初始化
	 * @param width		签名域宽度
	 * @param height	签名域高度 
	 */
	public ImageSize(int width, int height) {
		this.Width = width;
		this.Height = height;
	}
	
	/**
	 *  将像素转为逻辑单位
	 *  
	 * @param configManager
	 * @param pixelX
	 * @param pixelY
	 */
	public void convertPixels(ConfigManager configManager, int pixelX,int pixelY){
		// Units other than "dp" and "pt" leave Width and Height unchanged.
		if("dp".equals(Unit)){
			this.Width = configManager.pixelToDp(pixelX);
			this.Height = configManager.pixelToDp(pixelY);
		}else if("pt".equals(Unit)){
			this.Width = configManager.pixelToPt(pixelX);
			this.Height = configManager.pixelToPt(pixelY);
		}
	}
	
	/**
	 *  批注 设置宽高，含单位
	 *  
	 * @param configManager
	 * @param width
	 * @param height
	 */
	public void setCommentImageWH(ConfigManager configManager , int width,int height){
		// Values are stored as given, with no unit conversion. Other units ignore the call.
		if("dp".equals(Unit)||"pt".equals(Unit)){
			this.Width = width;
			this.Height = height;
		}
	}

}
