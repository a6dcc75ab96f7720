/*
 * Shows one category's apps as a four-column grid of at most eleven apps plus a final “全部应用” tile.
 * The category key comes from the fragment arguments set by newInstance. For key "1", installed
 * apps are listed from AppInfoRepository, while observeInstalledApps fetches the default app set,
 * marks it installed and writes it to the view model and the repository. Any other key queries the
 * view model by category and saves the result to the repository. Taps open or reinstall an app,
 * or, for the final tile, post "switchIndex" on EventBus.
 */
package app.home.news

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AppGridAdapter
import app.base.ui.BaseBindingFragment
import app.util.StringUtils
import app.dao.AppInfoRepository
import app.download.AppManager
import app.ui.binding.AppGridBinding
import app.viewmodel2.AppManageViewModel
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus

class DictAppGridFragment : BaseBindingFragment<AppManageViewModel, AppGridBinding>(),
    BaseQuickAdapter.OnItemClickListener {

    private lateinit var moduleAdapter: AppGridAdapter
    /**
     * Read from the arguments in initView before any use, so the fragment must be created with
     * newInstance.
     */
    lateinit var dictKey: String

    private var appInfos: MutableList<AppInfoBean> = mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance(dictKey: String) : DictAppGridFragment {
            val fragment = DictAppGridFragment()
            val args = Bundle()
            // Kept in the arguments bundle rather than a field, so the key is still there when the
            // system recreates the fragment.
            args.putString("dictKey", dictKey)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fm_common_recycleview
    override fun initView() {
        if (getArguments() != null) {
            dictKey = arguments?.getString("dictKey").toString()
        }
        print( dictKey)
        moduleAdapter = AppGridAdapter(true );
        binding.recyclerView!!.setAdapter(moduleAdapter);
        binding.recyclerView!!.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.recyclerView!!.setLayoutManager(GridLayoutManager(requireContext(), 4))
        binding.recyclerView!!.setAdapter(moduleAdapter)
        binding.recyclerView!!.setNestedScrollingEnabled(false);
        moduleAdapter.setOnItemClickListener(this)

        // Both branches observe with viewLifecycleOwner, so updates stop when the view is
        // destroyed.
        if(dictKey == "1") {
            AppInfoRepository.getAppInfoLiveData().observe(viewLifecycleOwner, Observer {
                    apps -> onInstalledAppsLoaded(apps)
            })
            observeInstalledApps()
        }else{
            viewModel.queryAppsByClassify(dictKey).observe(viewLifecycleOwner, Observer { classify ->
                onDictAppsLoaded(classify)
            })
        }
    }

    /**
     * Keeps only entries with installed == 1, caps the list at 11 and appends the “全部应用” tile. For
     * example, 15 installed apps give 11 app tiles plus that tile: 12 cells, or three rows of
     * four.
     */
    private fun onInstalledAppsLoaded(appInfoBeans: List<AppInfoBean>) {
        appInfos.clear()
        for (appInfo in appInfoBeans) {
            if(appInfo.installed == 1 ) appInfos.add(appInfo)
        }
        if(!appInfos.isEmpty() && appInfos.size > 11  ){ appInfos =  appInfos.subList(0, 11)}

        // 添加“全部应用”项
       appInfos.add(AppInfoBean("全部应用", ""))
        moduleAdapter.setNewData(appInfos)
    }

    private fun onDictAppsLoaded(dictItems:  List<AppInfoBean>) {
        appInfos.clear()
        if (!dictItems.isEmpty()) {
            // 把数据保存到数据库
            AppInfoRepository.saveAll(dictItems)
            if(dictItems.size > 11  ){ appInfos =  dictItems.toMutableList().subList(0, 11)}
            else { appInfos.addAll(dictItems) }
        }
        // 添加“全部应用”项
        appInfos.add(AppInfoBean("全部应用", ""))
        moduleAdapter.setNewData(appInfos)
    }

    fun observeInstalledApps() {
        if (getArguments() != null) {
            dictKey = getArguments()?.getString("dictKey").toString()
        }
        val observe = viewModel?.queryDefaultApps()
        observe?.observe(viewLifecycleOwner, Observer { apps ->
            onInstalledUpdated(apps)
        })
    }

    /**
     * An empty result changes nothing, so the stored installed state stays as it was. Otherwise
     * every app is flagged installed and published through getAppList. The repository's installed
     * state is then reset before the new list is inserted.
     */
    private fun onInstalledUpdated(availableApps: MutableList<AppInfoBean>) {
        if (!availableApps.isEmpty()) {
           for(availableApp in availableApps){
               availableApp.setInstalled(1)
           }
            viewModel.getAppList().setValue(availableApps)
            // 把数据保存到数据库
            AppInfoRepository.resetInstalled()
            AppInfoRepository.insertAll(availableApps)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val bean = moduleAdapter.data[position] as AppInfoBean

        // The “全部应用” tile is recognised only by its applyName, and tapping it only posts the
        // event.
        if (bean.applyName.equals("全部应用")) {
            EventBus.getDefault().post("switchIndex")
        } else {
            // Same rules as the list screen: applyType 3 opens directly. Other types need a
            // non-empty pluginName, open if installed, and otherwise get AppManager's reinstall
            // dialog.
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
                    AppManager.showReinstallDialog(requireContext(), bean)
                }
            } else {
                AppManager.openApp(requireContext(), bean)
            }
        }
    }

}
