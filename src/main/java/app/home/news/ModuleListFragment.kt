/*
 * Shows a four-column grid of app entries for one category key, taken from the fragment arguments.
 * initView reads the key, builds the grid, then picks a data source: key "1" shows the
 * repository's installed entries; any other key queries the view model and saves the result into
 * the repository. A tap opens the app or offers reinstalling. A long press opens a two-entry menu
 * that changes the bean's collect and installed flags or launches the plugin. The 300 ms handler
 * shared by the observer and onDestroyView must be emptied when the view is destroyed.
 */
package app.home.news

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AppGridAdapter
import app.base.ui.BaseBindingFragment
import app.dao.AppInfoRepository
import app.download.AppLauncher
import app.download.AppManager
import app.ui.binding.AppGridBinding
import app.util.StringUtils
import app.viewmodel2.AppManageViewModel
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus

class ModuleListFragment : BaseBindingFragment<AppManageViewModel, AppGridBinding>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Category key from the arguments; "1" selects the installed-apps mode in bindData.
     */
    private lateinit var dictKey: String
    private lateinit var moduleAdapter: AppGridAdapter
    /**
     * Only cleared in onDestroyView; nothing in this class fills it.
     */
    private var viewCache = mutableMapOf<Int, View>()
    /**
     * Main-looper handler that holds the delayed list update, so onDestroyView can remove it.
     */
    private val delayHandler = android.os.Handler(android.os.Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.fm_common_recycleview
    }

    override fun initView() {
        if (arguments != null) {
            // A missing value still yields a string, because toString on a null String? gives
            // "null", which falls to the view-model branch.
            dictKey = arguments?.getString(DICT_KEY).toString()
        }

        setupRecycler()
        bindData()

    }

    private fun setupRecycler() {
        moduleAdapter = AppGridAdapter()
        binding.recyclerView.setAdapter(moduleAdapter)
        // Four columns per row, so a list of 9 entries fills three rows (4, 4, 1).
        binding . recyclerView . layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.setAdapter(moduleAdapter)
        binding.recyclerView.isNestedScrollingEnabled = false
        // This fragment implements the click listener itself, see onItemClick.
        moduleAdapter.setOnItemClickListener(this)
    }

    private fun bindData() {
        if("1" == dictKey){
            // The observer is tied to this fragment's view lifecycle.
            AppInfoRepository.instance.getAppInfoLiveData().observe(
                viewLifecycleOwner,
                Observer { appInfoBeans ->
                    // 只显示已安装的应用
                    val list = mutableListOf<AppInfoBean>()
                    // Keeps only entries whose installed flag is exactly 1; this reruns on every
                    // emission of the live data.
                    appInfoBeans.forEach {
                        if( it.installed == 1){
                                list.add(it)
                            }
                    }
                    // Applies the filtered list after 300 ms on the main looper.
                    delayHandler.postDelayed(Runnable {
                        run {

                            moduleAdapter.setNewData(list)
                            binding.emptyView.visibility =
                                if (list.size > 0) View.GONE else View.VISIBLE

                            // The empty view posts the "switchIndex" string on the default
                            // EventBus, so any subscriber can react to it.
                            binding.emptyView.setOnClickListener {
                                EventBus.getDefault().post("switchIndex")
                            }

                        }
                    }, 300)
                },
            )
            // Called after observe is registered, so any value the repository publishes from it
            // reaches the observer above.
            AppInfoRepository.instance.refresh()
        }else{
            viewModel.queryAppsByClassify(dictKey)
                .observe(viewLifecycleOwner) { applyTypeInfos: MutableList<AppInfoBean> ->
                    AppInfoRepository.instance.saveAll(applyTypeInfos)

                    moduleAdapter.setNewData(applyTypeInfos)
                    // Shows the empty view only when the query returns no entries.
                    binding.emptyView.visibility = if (applyTypeInfos.isEmpty()) View.VISIBLE else View.GONE

                }


        }


        moduleAdapter.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {

           override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position : Int):Boolean {
                // Position indexes the adapter's current data, so it matches the list last passed
                // to setNewData.
                val bean = moduleAdapter.getData()[position] as AppInfoBean
                val items = arrayOf("删除", "卸载")
                AlertDialog.Builder(context)
                    .setItems(items) { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        // For applyType 3 both menu entries do the same thing: installed goes to 0
                        // while collect is kept.
                        if(bean.applyType==3){
                            bean.installed = 0

                            AppInfoRepository.instance.update(bean)

                        }else if (AppManager.instance.isAppInstalled(
                                requireContext(),
                                bean.pluginName
                            )
                        ) {

                            // which is the index into items, so 0 is the first entry and 1 the
                            // second.
                            when (which) {
                                0 -> {
                                    bean.collect = 0
                                    bean.installed = 0
                                    AppInfoRepository.instance.update(bean)

                                }
                                1 -> {
                                    AppLauncher.launchPlugin(context, bean)
                                }
                            }
                        }else{

                            // The plugin is not on the device, so each entry asks for confirmation
                            // first; the positive button of each dialog clears collect and
                            // installed, and cancelling leaves the bean unchanged.
                            when (which) {
                                0 -> {
                                    AlertDialog.Builder(context)
                                        .setTitle("删除提示")
                                        .setMessage("该应用已经被删除")
                                        .setPositiveButton(
                                            "删除"
                                        ) { di: DialogInterface?, w: Int ->
                                            bean.collect = 0
                                            bean.installed = 0
                                            AppInfoRepository.instance.update(bean)
                                        }
                                        .setNegativeButton(
                                            "取消"
                                        ) { di: DialogInterface?, w: Int -> }
                                        .show()
                                }
                                1 -> {
                                    AlertDialog.Builder(context)
                                        .setTitle("添加提示")
                                        .setMessage("该应用已经被删除,无法卸载")
                                        .setPositiveButton(
                                            "卸载"
                                        ) { di: DialogInterface?, w: Int ->
                                            bean.collect = 0
                                            bean.installed = 0
                                            AppInfoRepository.instance.update(bean)
                                        }
                                        .setNegativeButton(
                                            "取消"
                                        ) { di: DialogInterface?, w: Int -> }
                                        .show()
                                }
                            }
                        }
                    }
                    .show()
                // Reports the long press as handled.
                return true
            }
        }  )

    }

    /**
     * applyType 3 opens directly; other types need a plugin name and are opened only when that
     * plugin is installed, otherwise the reinstall dialog is shown.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val appInfo = moduleAdapter.getData()[position] as AppInfoBean

        if (appInfo.applyType ==3) {
            AppManager.instance.openApp(requireContext(), appInfo)
        } else {
            // A tap on an entry with no plugin name does nothing.
            if (StringUtils.isEmpty(appInfo.pluginName)) return


            // 先检查是否已安装
            if (AppManager.instance.isAppInstalled(
                    requireContext(),
                    appInfo.pluginName
                )
            ) {
                AppManager.instance.openApp(requireContext(), appInfo)
            } else {
                AppManager.instance.showReinstallDialog(requireContext(), appInfo)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending 300 ms update so it cannot touch the binding of a view that no longer
        // exists.
        delayHandler.removeCallbacksAndMessages(null)
        clearViewCache()
    }

    companion object Factory {
        /**
         * tip保存当前应用分类Key
         */
        const val DICT_KEY: String = "dictKey"

        /**
         * 创建实例
         */
        @JvmStatic
        fun newInstance(dictKey: String): ModuleListFragment {
            // The key travels in the arguments Bundle, which Android restores when it recreates
            // the fragment, so initView can read it again.
            val fragment = ModuleListFragment()
            val args = Bundle()
            args.putString(DICT_KEY, dictKey)
            fragment.arguments = args
            return fragment
        }
    }
}
