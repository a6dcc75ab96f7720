package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 基于 Glide 的图片加载实现。
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * @param context Context（用于生命周期绑定与 Glide.with）
     * @param options 包含 model、target、placeholderResId 等信息
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void load(Context context, LoadOptions options) {

        // 构建 RequestBuilder，并根据 cache 标志调整 Glide 的磁盘缓存策略
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(options.model)
                .placeholder(options.placeholderResId)
                .error(options.errorResId)
                .diskCacheStrategy(options.diskCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);


        // 将最终的 request 设置到目标 ImageView 中
        requestBuilder.into(options.target);

    }


}
