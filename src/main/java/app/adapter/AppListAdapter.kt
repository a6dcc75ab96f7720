/*
 * Binds AppInfoBean items into list rows with an icon, the app name and a description line. Each
 * bind picks the icon source and falls back to the name when there is no description.
 */
package app.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.res.config.AppConfig
import app.image.ImageLoaderManager
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 应用列表item
 *
 */
class AppListAdapter :
    BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_app_list) {
    override fun convert(helper: BaseViewHolder, item: AppInfoBean) {

        val tvTitle = helper.getView<TextView>(R.id.tv_appName)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val lineTab = helper.getView<LinearLayout>(R.id.ll_tab)
        val ivMine = helper.getView<ImageView>(R.id.CirImage)
        // The icon comes from applyCityUrl, not applyLogoUrl. The 全部应用 item uses a bundled icon
        // and a null URL shows default_head. An http(s) URL loads as given, and anything else is
        // appended to AppConfig.apiBaseUrl, with default_head as the placeholder.
        if (mContext != null) {
            if (item.applyName == "全部应用") {
                ivMine.setImageResource(R.mipmap.ic_module_all_list)
            } else if (item.applyCityUrl != null && (item.applyCityUrl.contains("http://") || item.applyCityUrl.contains(
                    "https://"
                ))
            ) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(
                    mContext,
                    item.applyCityUrl,
                    R.mipmap.default_head,
                    ivMine
                )
            } else if (item.applyCityUrl == null) {
                ivMine.setImageResource(R.mipmap.default_head)
            } else {
                ImageLoaderManager.getInstance().displayWithPlaceholder(
                    mContext,
                    AppConfig.apiBaseUrl + item.applyCityUrl,
                    R.mipmap.default_head,
                    ivMine
                )
            }
        }
        tvTitle.setText(item.applyName)
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to applyName.
        tvContent.setText(if (TextUtils.isEmpty(item.applyDesc)) item.applyName else item.applyDesc)
    }
}
