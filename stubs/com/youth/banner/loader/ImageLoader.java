// Stand-in for youth Banner 1.x's loader.ImageLoader: loads one banner image (a URL, file or resource) into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
