/*
 * Shows a one-column list of apps for a city code, and opens or reinstalls the app the user taps.
 * initView sets up the adapter first and then observes the view model's city code. Each code it
 * emits goes to onKeywordChanged, which requests that city's app list and passes it to showApps,
 * or to showFilteredApps with a fixed fallback code when the code is empty. Taps reach
 * onItemClick, which either opens the app through AppManager or, when the app is not installed,
 * asks through a dialog and then downloads, installs and opens it.
 */
package app.home.news

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AppListAdapter
import app.base.ui.BaseBindingFragment
import app.util.StringUtils
import app.util.ToastUtils
import app.download.AppManager
import app.download.FileDownloader
import app.ui.binding.AppListBinding
import app.viewmodel2.AppManageViewModel
import app.widget.decoration.SpaceItemDecoration
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter

class AppModuleFragment2 : BaseBindingFragment<AppManageViewModel, AppListBinding>(),
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): AppModuleFragment2 = AppModuleFragment2()
    }

    /**
     * Created in setupRecyclerView, which must run before any list arrives or any click happens,
     * because showApps, showFilteredApps and onItemClick all read it.
     */
    private lateinit var moduleAdapter: AppListAdapter

    override fun getLayoutId(): Int = R.layout.fm_city_recycleview
    override fun initView() {
       // Runs before the observer below so that moduleAdapter is set up when the first city code
       // starts a load.
       setupRecyclerView()

        // 初始加载
        viewModel.queryCityCode().observe(this, Observer { code ->
            onKeywordChanged(code)
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 设置RecyclerView
    private fun setupRecyclerView() {
        moduleAdapter = AppListAdapter()
        binding.recyclerView!!.adapter = moduleAdapter
        // A span count of 1 lays the grid out as a single vertical column.
        binding.recyclerView!!.layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView!!.setNestedScrollingEnabled(false);
        binding.recyclerView!!.addItemDecoration(
            SpaceItemDecoration(
                1,
                10, true
            )
        )
        moduleAdapter.setOnItemClickListener(this)
    }


    /**
     * Each call starts a new query with its own observer. A null or empty code falls back to
     * "510100" and the showFilteredApps path, and any other code goes to showApps.
     */
    fun onKeywordChanged(keyword: String?) {
        if (!StringUtils.isEmpty(keyword)) {
            // 按城市编码加载应用
            viewModel.queryAppsByCity(keyword!!).observe(this, Observer { apps ->
                showApps(apps)
            })
        } else {
            // 无城市编码时使用默认编码加载
            viewModel.queryAppsByCity("510100").observe(this, Observer { apps ->
                showFilteredApps(apps)
            })
        }

    }

    /**
     * Unlike showApps, this also makes the list visible. The empty placeholders appear only when
     * appList has no items.
     */
    fun showFilteredApps(appList: MutableList<AppInfoBean>) {
        moduleAdapter.setNewData(appList)
        binding.recyclerView!!.visibility = View.VISIBLE
        binding.emptyView!!.visibility = if (appList.isEmpty()) View.VISIBLE else View.GONE
        binding.emptyTipView!!.visibility = if (appList.isEmpty()) View.VISIBLE else View.GONE

    }

    // 更新界面显示
    private fun showApps(appList: MutableList<AppInfoBean>) {
        moduleAdapter.setNewData(appList)
        binding.emptyView!!.visibility = if (appList.isEmpty()) View.VISIBLE else View.GONE
        binding.emptyTipView!!.visibility = if (appList.isEmpty()) View.VISIBLE else View.GONE
    }
    /**
     * Items whose applyType is 3 open directly. Other types need a pluginName: if it is empty the
     * tap is ignored, if the package is installed it opens, and if not the reinstall dialog
     * appears.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {

        val bean = moduleAdapter.data[position]
        if (bean.applyType != 3) {
            if (StringUtils.isEmpty(bean.pluginName)) {
                return
            }
            if (AppManager.isAppInstalled(
                    requireContext(),
                    bean.pluginName
                )
            ) {
                AppManager.openApp(requireContext(), bean)
            } else {
                showReinstallDialog(requireContext(), bean)
            }

        } else {
            AppManager.openApp(requireContext(), bean)
        }
    }


    private fun showReinstallDialog(context: Context, bean: AppInfoBean) {
        AlertDialog.Builder(context)
            .setTitle("安装提示")
            .setMessage("该应用已经被删除,是否重新进行安装!")
            .setPositiveButton("安装") { d, which -> onInstallConfirmed(context, bean, d, which)
            }
            .setNegativeButton("取消") { d, which -> onCancelClick(d, which) }
            .show()
    }



    /**
     * The callbacks form a chain. The download callback receives the file, and installApk must
     * then return true. Only then is a block registered with whenInstalled for pluginName, and
     * that block shows the toast and opens the app. If installApk returns false, nothing more
     * happens.
     */
    private fun onInstallConfirmed(
        context: Context,
        appInfo: AppInfoBean,
        d: DialogInterface,
        which: Int
    ) {
        // 下载完成后安装，安装成功则打开应用
        FileDownloader.getInstance().download(
            context as Activity?,
            appInfo.applyUrl,
            false
        ) { file ->
            if (AppManager.installApk(context, file)) AppManager.whenInstalled(context, appInfo.pluginName) {
                ToastUtils.showToast("安装成功")
                AppManager.openApp(context, appInfo)
            }
        }

    }

    private fun onCancelClick(d: DialogInterface, which: Int) {
        // 取消时不做处理
    }

}
