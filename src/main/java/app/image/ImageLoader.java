package app.image;

import android.content.Context;

/**
 * 图片加载接口
 *
 * 说明：
 *  - load(Context, LoadOptions)：使用自定义选项执行加载。
 */
public interface ImageLoader {
    void load(Context context, LoadOptions options);
}
