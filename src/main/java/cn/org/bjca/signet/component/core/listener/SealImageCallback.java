package cn.org.bjca.signet.component.core.listener;

import cn.org.bjca.signet.component.core.bean.params.EnterPriseImage;

import java.util.List;

/**
 * Outcome of fetching the enterprise's seal images.
 */
public interface SealImageCallback {

    void onImagesLoaded(List<EnterPriseImage> images);

    void onImageError(String errCode, String errMsg);
}
