/*
 * Binds app entries into a grid whose cells show an icon, a name and, when enabled, an add/remove
 * badge reflecting whether the entry is in the view model's current app list. init must supply the
 * hosting activity and view model before any cell binds, since convert reads both. Each bind
 * recomputes the entry's installed flag from that list and attaches a list observer to the badge,
 * replacing the one kept in the badge's tag. Tapping the badge toggles a common app or downloads,
 * installs or upgrades an APK, then adds or removes the entry in the list so observing cells
 * repaint.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.res.config.AppConfig
import app.dao.AppInfoRepository
import app.download.AppManager
import app.download.FileDownloader
import app.viewmodel2.AppManageViewModel
import app.util.StringUtils
import app.util.ToastUtils
import app.image.ImageLoaderManager
import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.io.File

/**
 * @ClassName: AppInstallAdapter
 */
class AppInstallAdapter() :
    BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_app_grid_install) {
    /**
     * Set by init and used as the lifecycle owner for list observers and as the context for
     * downloads and installs.
     */
    lateinit var activity: FragmentActivity
    /**
     * Supplies the app list; it is lateinit, so binding a cell before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AppManageViewModel

    /**
     * 是否显示安装/移除图标
     */
    private var showInstallIcon = true

    /**
     * 选择模式：放大图标并加粗名称
     */
    var selectMode = false

    /**
     * Lets the caller choose the enlarged select-mode look at construction, before the first bind.
     */
    constructor(selectMode: Boolean) : this() {
        this.selectMode = selectMode
    }

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.text = item.applyName
        val ivInstall = holder.getView<ImageView>(R.id.iv_install)
        /**
         * 需要显示安装图标：showInstallIcon=true
         * 不需要显示安装图标：showInstallIcon=false
         */
        if (!showInstallIcon) {
            ivInstall.visibility = View.GONE
        } else {
            ivInstall.visibility = View.VISIBLE
        }

        if (item.applyLogoUrl.contains("http://") || item.applyLogoUrl.contains("https://")) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                mContext,
                item.applyLogoUrl,
                R.mipmap.mk_img_bg_err,
                ivIcon
            );
        } else {
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                mContext,
                AppConfig.apiBaseUrl + item.applyLogoUrl,
                R.mipmap.mk_img_bg_err,
                ivIcon
            );
        }

        // Select mode sets the icon to 160 by 160 and the name width to 200; layout params take
        // these as raw pixels, not dp.
        if (selectMode) {
            val lpParamsIcon = ivIcon.layoutParams
            //重新为其赋值
            lpParamsIcon.width = 160
            lpParamsIcon.height = 160
            ivIcon.layoutParams = lpParamsIcon

            val lpParamsName = tvName.layoutParams
            lpParamsName.width = 200
            tvName.layoutParams = lpParamsName
            tvName.paint.isFakeBoldText = true
            tvName.setTextColor(mContext.resources.getColor(com.sun.baselibrary.R.color.colorText0))
        }

        //从数据库中查询
        val appInfo = AppInfoRepository.instance.findById(item.id)
        // The installed flag is recomputed from the view model's current list on every bind,
        // overriding what the bean carried; an empty list marks the entry as not installed. Both
        // the bound item and the adapter's data entry at the holder position are written.
        val appList = viewModel.getCurrentAppList()
        if (appList.isNotEmpty()) {
            val isFind = appList.any { it.id == item.id }
            if (isFind) {
                item.installed = 1
                this.data[holder.adapterPosition].installed = 1
            } else {
                item.installed = 0
                this.data[holder.adapterPosition].installed = 0
            }
        } else {
            item.installed = 0
            this.data[holder.adapterPosition].installed = 0
        }
        // A recycled badge still carries the observer from its previous bind under the
        // R.id.iv_install tag key; removing it first keeps that observer from repainting this
        // badge for the earlier item.
        @Suppress("UNCHECKED_CAST")
        (ivInstall.getTag(R.id.iv_install) as? Observer<MutableList<AppInfoBean>>)?.let {
            viewModel.getAppList().removeObserver(it)
        }
        val appListObserver = Observer<MutableList<AppInfoBean>> {
            updateInstallIcon(this, ivInstall, item, it)
        }
        ivInstall.setTag(R.id.iv_install, appListObserver)
        // The observer is tied to the activity lifecycle, and LiveData sends it the current list
        // once the activity is active, so the badge icon tracks later list changes.
        viewModel.getAppList().observe(activity, appListObserver)

        val tvInstall = holder.getView<TextView>(R.id.tv_name)
        // When the badge is hidden, neither its icon nor its click listener is set on this bind.
        if (showInstallIcon) {
            if (item.installed == 1) {
                ivInstall.setImageResource(R.mipmap.mk_img_icon_remove)
            } else {
                ivInstall.setImageResource(R.mipmap.mk_img_icon_add)
            }
            ivInstall.setOnClickListener {
                onInstallClick(item, ivInstall, this, appInfo, it)
            }
        }
    }


    /**
     * Must run before the adapter binds any cell.
     */
    fun init(context: FragmentActivity, viewModel: AppManageViewModel) {
        this.activity = context
        this.viewModel = viewModel
    }

    companion object {

        /**
         * Chooses the remove icon when the list holds an entry with the item's id, otherwise the
         * add icon; does nothing while the badge is hidden.
         */
        private fun updateInstallIcon(
            adapter: AppInstallAdapter,
            ivInstall: ImageView,
            item: AppInfoBean,
            it: MutableList<AppInfoBean>
        ) {
            if (adapter.showInstallIcon) {
                if (it.any { app -> app.id == item.id }) {
                    ivInstall.setImageResource(R.mipmap.mk_img_icon_remove)
                } else {
                    ivInstall.setImageResource(R.mipmap.mk_img_icon_add)
                }
            }
        }

        /**
         * Works out the item's new installed flag by applyType, then syncs the view model's list
         * to that flag at the end.
         */
        private fun onInstallClick(
            item: AppInfoBean,
            ivInstall: ImageView,
            adapter: AppInstallAdapter,
            appInfo: AppInfoBean,
            view: View
        ) {
            when (item.applyType) {
                // For applyType 3 the click only toggles the flag; adding is refused when the list
                // already holds 11 or more entries, and the early return then skips the list sync
                // below.
                3 -> {//常用应用
                    if (item.installed == 1) {
                        //移除应用
                        item.installed = 0
                        ivInstall.setImageResource(R.mipmap.mk_img_icon_add)
                    } else {
                        val hasAppCount = adapter.viewModel.getCurrentAppList().size
                        if (hasAppCount >= 11) {
                            ToastUtils.show("常用应用最多可选择11个应用")
                            return
                        }
                        //添加应用
                        item.installed = 1
                        ivInstall.setImageResource(R.mipmap.mk_img_icon_remove)
                    }
                }
                else -> {
                    // For other types, removal only clears the flag and icon here; the sync below
                    // drops the entry from the list.
                    if (item.installed == 1) {//卸载
                        item.installed = 0
                        ivInstall.setImageResource(R.mipmap.mk_img_icon_add)
                    } else {//下载安装
                        // When not flagged, checks whether the package named by pluginName is
                        // already on the device.
                        val installed = AppManager.instance
                            .isAppInstalled(adapter.activity, item.pluginName)
                        if (installed) {//更新
                            //检查版本号是否更新
                            if (item.applyNo != appInfo.applyNo) {//需要更新安装
                                // A differing applyNo from the stored record starts a download and
                                // install; the flag stays 0 meanwhile, so the sync below removes
                                // the entry until onUpgradeDownloaded runs.
                                FileDownloader.getInstance().download(
                                    adapter.activity,
                                    item.applyUrl,
                                    false
                                ) { onUpgradeDownloaded(adapter, item, ivInstall, it) }
                            } else {
                                // Same version already installed: flagged without downloading.
                                item.installed = 1
                                ivInstall.setImageResource(R.mipmap.mk_img_icon_remove)
                            }
                        } else {//安装
                            val appUrl = item.applyUrl
                            // An empty download URL shows a toast and leaves the entry unflagged.
                            if (StringUtils.isEmpty(appUrl)) {
                                ToastUtils.show("下载地址为空，无法下载")
                                item.installed = 0
                                ivInstall.setImageResource(R.mipmap.mk_img_icon_add)
                            } else {
                                // The download runs asynchronously, so the flag is still 0 at the
                                // sync below; onInstallDownloaded adds the entry once installation
                                // finishes.
                                FileDownloader.getInstance().download(
                                    adapter.activity,
                                    appUrl,
                                    false
                                ) { onInstallDownloaded(adapter, item, ivInstall, it) }

                            }
                        }
                    }
                }
            }
            //将已添加的应用展示在常用应用中
            val appList = adapter.viewModel.getCurrentAppList()
            // The current list is changed in place and then reassigned as the LiveData value,
            // which notifies every observing cell to repaint its badge.
            if (item.installed == 1) {
                if (appList.isNotEmpty()) {//如果常用应用非空检查
                    val hasInstallApp = appList.any { app -> app.id == item.id }
                    if (!hasInstallApp) {
                        appList.add(item)
                        adapter.viewModel.getAppList().value = appList
                    }
                } else {
                    // An empty list cannot already contain the item, so no duplicate check is
                    // needed.
                    appList.add(item)
                    //需要同步通知
                    adapter.viewModel.getAppList().value = appList
                }
            } else {
                // Removal builds a new list without any entry carrying the item's id.
                val filterApps = appList.filter { app -> app.id != item.id }
                adapter.viewModel.getAppList().value = filterApps.toMutableList()
            }
        }

        /**
         * Installs the downloaded APK and, only if installApk reports success, waits for
         * whenInstalled on pluginName before flagging the item; the list is not changed here.
         */
        private fun onUpgradeDownloaded(
            adapter: AppInstallAdapter,
            item: AppInfoBean,
            ivInstall: ImageView,
            it: File
        ) {
            val installed = AppManager.instance.installApk(adapter.activity, it)
            if (installed) AppManager.instance.whenInstalled(adapter.activity, item.pluginName) {
                item.installed = 1
                ivInstall.setImageResource(R.mipmap.mk_img_icon_remove)
                ToastUtils.show("升级成功")
            }
        }

        /**
         * Unlike the upgrade path, also adds the item to the list if absent and republishes it,
         * because the click-time sync ran while the flag was still 0.
         */
        private fun onInstallDownloaded(
            adapter: AppInstallAdapter,
            item: AppInfoBean,
            ivInstall: ImageView,
            it: File
        ) {
            val installed = AppManager.instance.installApk(adapter.activity, it)
            if (installed) AppManager.instance.whenInstalled(adapter.activity, item.pluginName) {
                item.installed = 1
                ivInstall.setImageResource(R.mipmap.mk_img_icon_remove)
                ToastUtils.show("安装成功")
                val appList = adapter.viewModel.getCurrentAppList()
                if (appList.none { app -> app.id == item.id }) {
                    appList.add(item)
                    adapter.viewModel.getAppList().value = appList
                }
            }
        }
    }

    /**
     * Shows or hides the badge; hiding with type 2 saves all current entries with their installed
     * flags through updateAll, and notifyDataSetChanged rebinds every cell.
     */
    fun updateShowInstallIcon(isShow: Boolean, type: Int) {
        this.showInstallIcon = isShow
        if (!isShow && type == 2) {
            AppInfoRepository.instance.updateAll(data)
        }
        notifyDataSetChanged()
    }
}
