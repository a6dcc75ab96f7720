/*
 * Thin BaseCameraAgent subclass whose constructor passes the preview up to the superclass.
 */
package cn.org.bjca.anysign.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.BaseCameraAgent;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

public final class CameraAgent extends BaseCameraAgent {

	public BJCAAnySignAbsSingleInputApi api;

	public CameraAgent(BJCAAnySignAbsSingleInputApi api, Preview mPreview) {
		super(mPreview);
	}
}
