/*
 * Starts a liveness check through LiveCheckInstance and turns each FaceIDCallback event into a
 * message posted to the caller's Handler. The two private variants share one code mapping: SDK
 * code 1000 becomes "0" / "成功", and any other code becomes "0x0000" plus the code, e.g. 1001 gives
 * "0x00001001", which is also the key into LiveCheckInstance.errCodeMap. startLiveCheckInvoke
 * posts LiveCheckResult objects, while startLiveCheckFrameWorkInvoke mostly posts JSONObjects with
 * errCode and errMsg keys. Both overwrite the shared liveCheckResult field on every callback.
 */
package cn.org.bjca.faceidlivecheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class LiveCheckApi {
	
	/**
	 * Replaced with a new object by each callback, so it holds only the latest outcome.
	 */
	public LiveCheckResult liveCheckResult;


	/**
	 * 用于向UI线程传递错误或是成功消息
	 * @param obj  内容
	 * @param handler UI线程上下文中的UIHandler
	 */
	public static void sendMessage(Object obj, Handler handler){
		// Message.obtain takes a pooled Message instead of allocating one each time.
		Message msg = Message.obtain();
		// Success and error share what = 1, so the receiver tells them apart only by the errCode
		// inside obj.
		msg.what = 1;
		if(obj != null){
			msg.obj = obj;
		}
		// The message is queued and handled on the handler's own thread, usually the UI thread.
		handler.sendMessage(msg);
	}
 

	/**
	 * 内部使用方法，结果以 LiveCheckResult 形式回传
	 */
	private void startLiveCheckInvoke(Context ctx,final String token, final Handler handler){
		
		
		LiveCheckInstance.getInstance().startLiveCheck(ctx, token, new FaceIDCallback(){

			@Override
			public void onDetectFinish(int errCode, String errMsg, String bizToken) {
				liveCheckResult = new LiveCheckResult();
				// Only 1000 counts as success; its code is reported as "0" rather than the SDK
				// value.
				if(errCode==1000){
					Log.e("BJCALiveCheck", "onDetectFinish----errCode:"+0+"----errMsg:成功----bizToken:"+bizToken);
					liveCheckResult.setErrCode("0");
					liveCheckResult.setErrMsg("成功");
				}else{
					Log.e("BJCALiveCheck", "onDetectFinish----errCode:0x0000"+errCode+"----errMsg:"+LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+"----bizToken:"+bizToken);
					liveCheckResult.setErrCode("0x0000"+errCode);
					// An unmapped code yields null from errCodeMap, and that null becomes the
					// message text.
					liveCheckResult.setErrMsg(LiveCheckInstance.errCodeMap.get("0x0000"+errCode));
				}
				sendMessage(liveCheckResult, handler);
				
			}

			@Override
			public void onLivenessFileCallback(String livenessFilePath) {
				
			}

			@Override
			public void onPreDetectFinish(int errCode, String errMsg) {
				liveCheckResult = new LiveCheckResult();
				// Code 1000 here only logs and posts nothing, so a successful pre-check reaches
				// the handler only later through onDetectFinish.
				if(errCode==1000){
					Log.e("BJCALiveCheck", "onPreDetectFinish----errCode:"+0+"----errMsg:成功");
				}else if(errCode == 1002){// 取错误信息中花括号内的内容附加到错误描述后
					// errMsg must contain "{" before "}": for "x{abc}" the bounds are 2 and 5,
					// giving "abc", which is then appended as ":abc".
					String lisenceVException = errMsg.substring(errMsg.indexOf("{")+1, errMsg.indexOf("}"));
					lisenceVException = ":"+lisenceVException;
					liveCheckResult.setErrCode("0x0000"+errCode);
					liveCheckResult.setErrMsg(LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+lisenceVException);
					sendMessage(liveCheckResult, handler);
					Log.e("BJCALiveCheck", "onPreDetectFinish----errCode:0x0000"+errCode+"----errMsg:"+LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+lisenceVException);
				}else if(errCode == 1003){// 取错误信息中花括号内的内容附加到错误描述后
					String lisenceVCustomizeException = errMsg.substring(errMsg.indexOf("{")+1, errMsg.indexOf("}"));
					lisenceVCustomizeException = ":"+lisenceVCustomizeException;
					liveCheckResult.setErrCode("0x0000"+errCode);
					liveCheckResult.setErrMsg(LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+lisenceVCustomizeException);
					sendMessage(liveCheckResult, handler);
					Log.e("BJCALiveCheck", "onPreDetectFinish----errCode:0x0000"+errCode+"----errMsg:"+LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+lisenceVCustomizeException);
				}else{
					Log.e("BJCALiveCheck", "onPreDetectFinish----errCode:0x0000"+errCode+"----errMsg:"+LiveCheckInstance.errCodeMap.get("0x0000"+errCode));
					liveCheckResult.setErrCode("0x0000"+errCode);
					liveCheckResult.setErrMsg(LiveCheckInstance.errCodeMap.get("0x0000"+errCode));
					sendMessage(liveCheckResult, handler);
				}
			}

			@Override
			public void onFailCallback() {
				Log.e("BJCALiveCheck", "CAMERA_PERMISSION----errCode:0x00001012----errMsg:未获取到相机权限");
				liveCheckResult = new LiveCheckResult();
				liveCheckResult.setErrCode("0x00001012");
				liveCheckResult.setErrMsg("未获取到相机权限");
				sendMessage(liveCheckResult, handler);
			}
			
		});
	}
	
	private void startLiveCheckFrameWorkInvoke(Context ctx,final String token, final Handler handler){
			
			LiveCheckInstance.getInstance().startLiveCheck(ctx, token, new FaceIDCallback(){

				@Override
				public void onDetectFinish(int errCode, String errMsg, String bizToken) {
					liveCheckResult = new LiveCheckResult();
					// Same mapping as startLiveCheckInvoke, but the code and text go into JSON
					// keys errCode and errMsg instead of LiveCheckResult setters.
					JSONObject result = new JSONObject();
					try {
							if(errCode==1000){
								Log.e("BJCALiveCheck", "onDetectFinish----errCode:"+0+"----errMsg:成功----bizToken:"+bizToken);
								result.put("errCode", "0");
								result.put("errMsg", "成功");
							}else{
								Log.e("BJCALiveCheck", "onDetectFinish----errCode:0x0000"+errCode+"----errMsg:"+LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+"----bizToken:"+bizToken);
								result.put("errCode", "0x0000"+errCode);
								result.put("errMsg", LiveCheckInstance.errCodeMap.get("0x0000"+errCode));
							}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Sent outside the try, so if put throws, the possibly incomplete object is
					// still posted.
					sendMessage(result, handler);
					
				}

				@Override
				public void onLivenessFileCallback(String livenessFilePath) {
					
				}

				@Override
				public void onPreDetectFinish(int errCode, String errMsg) {
					liveCheckResult = new LiveCheckResult();
					
					JSONObject result = new JSONObject();
					try {
							// As in the other variant, success at the pre-check stage only logs.
							if(errCode==1000){
								Log.e("BJCALiveCheck", "onPreDetectFinish----errCode:"+0+"----errMsg:成功");
							}else if(errCode == 1002){// 取错误信息中花括号内的内容附加到错误描述后
								// Uses the same brace extraction as above, so errMsg must again
								// hold "{" before "}".
								String lisenceVException = errMsg.substring(errMsg.indexOf("{")+1, errMsg.indexOf("}"));
								lisenceVException = ":"+lisenceVException;
								liveCheckResult.setErrCode("0x0000"+errCode);
								liveCheckResult.setErrMsg(LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+lisenceVException);
								sendMessage(liveCheckResult, handler);
								Log.e("BJCALiveCheck", "onPreDetectFinish----errCode:0x0000"+errCode+"----errMsg:"+LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+lisenceVException);
							}else if(errCode == 1003){// 取错误信息中花括号内的内容附加到错误描述后
								String lisenceVCustomizeException = errMsg.substring(errMsg.indexOf("{")+1, errMsg.indexOf("}"));
								lisenceVCustomizeException = ":"+lisenceVCustomizeException;
								liveCheckResult.setErrCode("0x0000"+errCode);
								liveCheckResult.setErrMsg(LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+lisenceVCustomizeException);
								sendMessage(liveCheckResult, handler);
								Log.e("BJCALiveCheck", "onPreDetectFinish----errCode:0x0000"+errCode+"----errMsg:"+LiveCheckInstance.errCodeMap.get("0x0000"+errCode)+lisenceVCustomizeException);
							}else{
								Log.e("BJCALiveCheck", "onPreDetectFinish----errCode:0x0000"+errCode+"----errMsg:"+LiveCheckInstance.errCodeMap.get("0x0000"+errCode));
								// Only this fallback branch and the 1000 branch of onDetectFinish
								// build the JSON result; the error code keeps the "0x0000" prefix.
								result.put("errCode", "0x0000"+errCode);
								result.put("errMsg", LiveCheckInstance.errCodeMap.get("0x0000"+errCode));
								sendMessage(result, handler);
		
							}	
					} catch (JSONException e) {
							e.printStackTrace();
					} 
					
				}

				@Override
				public void onFailCallback() {
					Log.e("BJCALiveCheck", "CAMERA_PERMISSION----errCode:0x00001012----errMsg:未获取到相机权限");
					liveCheckResult = new LiveCheckResult();
					JSONObject result = new JSONObject();
					try {
						// The fixed denial code matches the one startLiveCheckInvoke reports, so
						// both variants signal a missing camera permission alike.
						result.put("errCode", "0x00001012");
						result.put("errMsg", "未获取到相机权限");
					}catch (JSONException e){
						e.printStackTrace();
					}
					sendMessage(result, handler);
				}
				
			});
		}
	
}
