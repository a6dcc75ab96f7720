/*
 * Shows a centered, fixed-size dialog built from a data-bound layout, and switches its content
 * between a Glide-loaded image and a text message depending on the flag passed to
 * showLoadingState.
 */
package app.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sun.baselibrary.R;
import com.sun.baselibrary.databinding.DialogLoadingBinding;

import app.util.DensityUtils;
import app.util.StringUtils;

/**
 * LoadingDialog 说明：
 *  -自定义的加载中对话框，使用数据绑定展示 loading 资源或文字信息。
 *  -通过 showLoadingState(msg, isLoading) 动态显示加载图片或文字。
 *  -加载图片通过 Glide 展示。
 */
public class LoadingDialog extends Dialog {

    public final DialogLoadingBinding binding;
    public Context context;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        // Taps outside the dialog do not dismiss it; the back key can still cancel it because
        // setCancelable is left unchanged.
        setCanceledOnTouchOutside(false);

        // 使用 DataBinding 加载布局
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_loading, null, false);
        setContentView(binding.getRoot());

        // 设置窗口大小和位置
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The 150 by 110 dp size is converted to pixels for the current screen density before
        // being applied to the window.
        params.width = DensityUtils.dpToPx(context, 150.0F);
        params.height = DensityUtils.dpToPx(context, 110.0F);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    /**
     * 显示或隐藏 Loading 状态
     *
     * @param msg      要显示的文本内容（可为空）
     * @param isLoading 是否显示 loading 图片
     */
    public void showLoadingState(String msg, Boolean isLoading) {
        if (context == null) return;

        // isLoading is unboxed, so null throws NullPointerException; when it is true the msg
        // argument is ignored.
        if (isLoading) {
            // 显示 loading 图片
            binding.tvMsg.setVisibility(View.GONE);
            binding.imgloading.setVisibility(View.VISIBLE);

            // Each true call starts a new Glide load of the same drawable into imgloading,
            // replacing any earlier request on that view.
            Glide.with(context)
                    .load(R.drawable.icon_loading_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.imgloading);
        } else {
            // 显示文字 loading
            binding.tvMsg.setVisibility(View.VISIBLE);
            binding.imgloading.setVisibility(View.GONE);
            // A msg that StringUtils.isEmpty reports as empty falls back to the default "加载中..."
            // text.
            binding.tvMsg.setText(StringUtils.isEmpty(msg) ? "加载中..." : msg);
        }
    }
}
