/*
 * Lets the banner library load each slide through ImageLoaderManager's cached display, stretching
 * it to fill the ImageView.
 */
package app.download;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import app.image.ImageLoaderManager;

/**
 * banner 图片加载
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // FIT_XY ignores aspect ratio, so every slide fills the same frame.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderManager.getInstance().displayCached(context, path, imageView,true);
    }
}
