/*
 * Binds AppInfoBean items into grid cells showing an icon, an optional name and an optional delete
 * badge. showTitle and showDelete rebind every row when changed. boldTitle only affects later
 * binds. In delete mode, tapping the badge edits the app list held by AppManageViewModel, and a
 * long press goes to longClickInterface, so both must be set before those gestures happen.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.config.AppConfig
import app.viewmodel2.AppManageViewModel
import app.image.ImageLoaderManager
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 应用管理 桌面应用列表
 */
class AppGridAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder> {
    /**
     * Defaults are name shown and badge hidden. Both flags are private, so changes go through the
     * setters, which rebind every row.
     */
    private var showTitle: Boolean = true
    private var showDelete: Boolean = false
    /**
     * Assigning this does not call notifyDataSetChanged, so rows that are already bound keep their
     * old look until they are rebound.
     */
    var boldTitle: Boolean = false

    fun getShowDelete(): Boolean {
        return showDelete
    }

    fun getShowTitle(): Boolean {
        return showTitle
    }
    fun setShowDelete(showDelete: Boolean) {
        this.showDelete = showDelete
        notifyDataSetChanged()
    }
    fun setShowTitle(showTitle: Boolean) {
        this.showTitle = showTitle
        notifyDataSetChanged()
    }

    lateinit var viewModel: AppManageViewModel
    /**
     * Only the three-argument constructor sets viewModel, which the delete tap needs.
     */
    constructor() : super(R.layout.item_app_grid)

    constructor(boldTitle: Boolean) : this() {
        this.boldTitle = boldTitle
    }
    /**
     * Goes through the setters, so each flag calls notifyDataSetChanged while the adapter is still
     * empty.
     */
    constructor(showTitle: Boolean, showDelete: Boolean) : this() {
        setShowTitle(showTitle)
        setShowDelete(showDelete)
    }
    constructor(showTitle: Boolean, showDelete: Boolean, viewModel: AppManageViewModel) : this(showTitle, showDelete) {
        this.viewModel = viewModel
    }

    override fun convert(helper: BaseViewHolder, item: AppInfoBean) {

        val cirImage = helper.getView<ImageView>(R.id.CirImage)
        val tvAppName = helper.getView<TextView>(R.id.tv_appName)
        val ivTop = helper.getView<ImageView>(R.id.iv_top)
        val tvBottom = helper.getView<LinearLayout>(R.id.tv_bottom)
        val rlContainer = helper.getView<RelativeLayout>(R.id.rl_container)

        // The logo is only loaded while mContext is set. The 全部应用 item gets a bundled icon, and an
        // http(s) URL is loaded as given. Any other value is appended to the base URL, e.g.
        // "/a.png" becomes AppConfig.apiBaseUrl + "/a.png".
        if (mContext != null) {
            if (item.applyName == "全部应用") {
                cirImage.setImageResource(R.mipmap.ic_module_all)
            } else if (item.applyLogoUrl.contains("http://") || item.applyLogoUrl.contains("https://")) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(
                    mContext,
                    item.applyLogoUrl,
                    R.mipmap.ic_local_app_default,
                    cirImage
                )
            } else {
                ImageLoaderManager.getInstance().displayWithPlaceholder(
                    mContext,
                    AppConfig.apiBaseUrl + item.applyLogoUrl,
                    R.mipmap.ic_local_app_default,
                    cirImage
                )
            }
        }
        ivTop.setImageResource(R.mipmap.ic_box_sub)
        ivTop.visibility = if (showDelete) View.VISIBLE else View.GONE
        if (showTitle) {
            tvAppName.visibility = View.VISIBLE
            tvAppName.text = item.applyName
        } else {
            // Without a title, the container and the bottom bar wrap their content, and the icon
            // is forced to 60×60 px.
            tvBottom.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rlContainer.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rlContainer.setPadding(5, 0, 5, 0)
            tvAppName.visibility = View.GONE
            val cirImageParams = cirImage.layoutParams
            cirImageParams.width = 60
            cirImageParams.height = 60
            cirImage.layoutParams = cirImageParams
        }
        // Runs after the showTitle branch, so with showTitle false and boldTitle true the icon
        // ends at 160×160 px, not 60×60.
        if (boldTitle) {

            val cirImageParams = cirImage.layoutParams
            cirImageParams.width = 160
            cirImageParams.height = 160
            cirImage.layoutParams = cirImageParams

            val tvAppNameParams = tvAppName.layoutParams
            tvAppNameParams.width = 200
            tvAppName.layoutParams = tvAppNameParams

            tvAppName.getPaint().setFakeBoldText(true)
            tvAppName.setTextColor(mContext.resources.getColor(com.sun.baselibrary.R.color.colorText0))
        }

        if (showDelete) {
            ivTop.setOnClickListener {
                // The position is read at tap time, so it is the row's current place rather than
                // its place at bind. The shortened list becomes the value of getAppList(), and the
                // removed item, marked installed = 0, becomes the value of getSelectedApp().
                val currentAppList = viewModel.getCurrentAppList()
                currentAppList.removeAt(helper.adapterPosition)
                viewModel.getAppList().value = currentAppList
                item.installed = 0
                viewModel.getSelectedApp().value = item
            }
            // Returns false, so the long press is not reported as consumed.
            helper.setOnLongClickListener(R.id.tv_bottom) {
                longClickInterface.onItemLongClick(helper)
                false
            }
        }
    }

    lateinit var longClickInterface: ItemLongClickListener
    /**
     * Java callers see this as setLongClickInterface1. It sets the same field as the property
     * setter.
     */
    @JvmName("setLongClickInterface1")
    fun setLongClickInterfaceCompat(longClickInterface: ItemLongClickListener) {
        this.longClickInterface = longClickInterface
    }

    /**
     * This is an abstract class, not an interface, so Kotlin callers implement it with an object
     * expression rather than a lambda.
     */
    abstract class ItemLongClickListener {
        abstract fun onItemLongClick(viewHolder: BaseViewHolder)
    }
}
