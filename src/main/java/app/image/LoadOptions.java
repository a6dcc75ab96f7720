package app.image;

import android.widget.ImageView;

/**
 * 加载选项模型：封装加载时需要的参数。
 *  - model: 加载源，可以是 String(URL/资源路径)、资源 id 等；由具体 loader 解释
 *  - target: 目标 ImageView，加载完成后将 Drawable 设置到该 View
 *  - placeholderResId: 占位图资源 id
 *  - errorResId: 加载失败时展示的图片资源 id
 *  - diskCache: 是否启用磁盘缓存
 */
public class LoadOptions {
    public Object model;
    public ImageView target;

    public int placeholderResId;
    public int errorResId;

    public boolean diskCache;


}
