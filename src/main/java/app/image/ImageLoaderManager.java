/*
 * Holds a lazily created shared manager whose loader field defaults to GlideImageLoader; each
 * display method checks loader, fills a fresh LoadOptions with only the fields it needs and hands
 * it to loader.load. Fields left unset keep Java defaults, so resource ids are 0 and diskCache is
 * false.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载管理器（单例）。
 * <p>
 * 说明：
 * - 采用懒汉 + 同步的单例模式。
 * - 默认使用 GlideImageLoader 作为实际实现类，应用层通过本管理器统一调用加载接口。
 * - 本类中的 loader 字段负责具体实现加载（策略可切换）。
 */
public class ImageLoaderManager {

    // 单例持有
    public static ImageLoaderManager instance;

    // 构造时设置默认的加载实现
    public ImageLoaderManager() {
        // loader has no initializer, so it is always null on entry here and every new manager
        // starts with a GlideImageLoader.
        if (null == loader) {
            loader = new GlideImageLoader();
        }
    }

    // 双重检查 + 同步实现的单例
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    // 实际使用的图片加载实现（策略），默认 GlideImageLoader
    public ImageLoader loader;

    /**
     * 显示带默认占位图（和错误图复用相同资源）的图片。
     * - 参数 holderResId 同时用于 placeholder 和 error 的默认资源 id。
     * - target 为要展示图片的 ImageView。
     */
    public void displayWithPlaceholder(Context context, Object model, int holderResId, ImageView target) {
        // Reached only if the public loader field was set to null after construction.
        if (loader == null) {
            throw new NullPointerException("you should invoke setLoadImgStrategy first");
        }
        LoadOptions options = new LoadOptions();
        options.model = model;
        options.target = target;
        options.errorResId = holderResId;
        options.placeholderResId = holderResId;
        loader.load(context, options);

    }


    /**
     * 最简单的加载接口：仅传入 model 与 target。
     * - 不设置 placeholder/error。
     */
    public void displayImage(Context context, Object model, ImageView target) {
        if (loader == null) {
            throw new NullPointerException("you should invoke setLoadImgStrategy first");
        }

        LoadOptions options = new LoadOptions();
        options.model = model;
        options.target = target;
        // With placeholder and error ids left at 0 and diskCache false, GlideImageLoader loads
        // with DiskCacheStrategy.NONE.
        loader.load(context, options);

    }


    /**
     * 带缓存开关的加载接口。
     * - diskCache 参数控制是否启用磁盘缓存（true=启用，false=不启用）。
     */
    public void displayCached(Context context, Object model, ImageView target, Boolean diskCache) {
        if (loader == null) {
            throw new NullPointerException("you should invoke setLoadImgStrategy first");
        }
        LoadOptions options = new LoadOptions();
        options.model = model;
        options.target = target;
        // The Boolean argument is unboxed into the primitive field, so passing null throws
        // NullPointerException.
        options.diskCache = diskCache;
        loader.load(context, options);

    }


}
