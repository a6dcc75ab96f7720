/*
 * Shows one section per DicBean, each holding a three-column grid of AppInstallAdapter items for
 * that dictKey. Nested adapters are cached per dictKey and filled by loadModules, either from
 * moduleData or from a viewModel query observed on the activity. Each query result is saved
 * through AppInfoRepository. isFlat and groupLevel decide whether a section rebuilds its adapter
 * on every bind, how install icons show, and whether a tap opens the app.
 */
package app.adapter

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.AppInfoRepository
import app.download.AppManager
import app.viewmodel2.AppManageViewModel
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.fensato.easyworkapp.module.DicBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 按字典分组的应用列表
 */
class ModuleGroupAdapter :
    BaseQuickAdapter<DicBean, BaseViewHolder>(R.layout.item_module_group) {
    lateinit var viewModel: AppManageViewModel
    lateinit var activity: FragmentActivity
    private var useFallbackData = false
    private var isFlat = false
    private var groupLevel = 0

    private var horizontalAdapters = mutableMapOf<String, AppInstallAdapter>()

    private var moduleData = mutableMapOf<String, List<AppInfoBean>>()

    /** The query currently observed for each dictKey. */
    private val groupSources = mutableMapOf<String, LiveData<*>>()
    override fun convert(holder: BaseViewHolder, appInfo: DicBean) {
        holder.setText(cn.org.bjca.unifysdk.R.id.tv_title, appInfo.dictValue)
        // The tag records which dictKey this row shows, so a late query result can tell whether
        // the recycled row still belongs to its group.
        holder.itemView.setTag(R.id.tv_empty, appInfo.dictKey)

        // Only outside flat mode at level 0 is a new adapter built and loaded on every bind,
        // replacing the cached one. Otherwise the cached adapter is reused, and the empty hint
        // follows its current data.
        val appAdapter = if (!isFlat && groupLevel == 0) {
            // 非平铺模式的第一层：总是新建适配器并加载数据
            AppInstallAdapter(true).also {
                horizontalAdapters[appInfo.dictKey] = it
                loadModules(appInfo, it, holder)
            }
        } else {
            (horizontalAdapters[appInfo.dictKey] ?: run {
                AppInstallAdapter(true).also {
                    horizontalAdapters[appInfo.dictKey] = it
                    loadModules(appInfo, it, holder)
                }
            }).also {
                val emptyView = holder.getView<TextView>(R.id.tv_empty)
                emptyView.isVisible = it.data.isEmpty()
            }
        }

        holder.getView<RecyclerView>(R.id.rlv_app).apply {
            // A new three-column GridLayoutManager is set on each bind, and the nested list's own
            // scrolling is turned off.
            layoutManager = GridLayoutManager(context, 3)
            adapter = appAdapter
            isNestedScrollingEnabled = false
            (appAdapter as AppInstallAdapter).updateShowInstallIcon(
                let {
                    isFlat
                }, groupLevel
            )
            (appAdapter).init(activity, viewModel)
            (appAdapter).setOnItemClickListener { adapter, _, position ->
                val appInfo = adapter.data[position] as AppInfoBean
                // Taps are ignored in flat mode. Otherwise the tapped app is passed to
                // AppManager.openApp.
                if (!isFlat) {
                    AppManager.openApp(activity, appInfo)
                }
            }
        }
    }

    private fun loadModules(
        item: DicBean,
        appAdapter: AppInstallAdapter,
        helper: BaseViewHolder
    ) {
        // A non-empty moduleData entry is shown at once. A missing or empty entry falls through to
        // a query.
        if (moduleData[item.dictKey]?.isNotEmpty() == true) {
            appAdapter.setNewData(moduleData[item.dictKey])
            helper.getView<TextView>(R.id.tv_empty).isVisible =
                appAdapter.data.isEmpty()
        } else {

            // The byLevel flag given to init picks queryAppsByLevel instead of
            // queryAppsByClassify.
            val dataFlow = if (useFallbackData) {
                viewModel.queryAppsByLevel(item.dictKey)
            } else {
                viewModel.queryAppsByClassify(item.dictKey)
            }
            // The observer is bound to the activity lifecycle, and only the latest query per
            // dictKey stays observed. Each result is saved to AppInfoRepository before it is
            // shown, and the empty hint follows the result while the row still shows this group.
            groupSources.put(item.dictKey, dataFlow)?.removeObservers(activity)
            dataFlow.observe(activity) { appInfo ->
                AppInfoRepository.saveAll(appInfo)
                appAdapter.setNewData(appInfo)
                if (helper.itemView.getTag(R.id.tv_empty) == item.dictKey) {
                    helper.getView<TextView>(R.id.tv_empty).isVisible =
                        appAdapter.data.isEmpty()
                }

            }
        }
    }

    /**
     * canJumpToDetail is stored as isFlat, and every row is rebound with the new mode.
     */
    fun setDisplayMode(canJumpToDetail: Boolean, level: Int) {
        isFlat = canJumpToDetail
        groupLevel = level
        notifyDataSetChanged()
    }

    /**
     * Must run before any bind, since convert reads the lateinit viewModel and activity. It
     * also drops all cached adapters and data.
     */
    fun init(viewModel: AppManageViewModel, context: FragmentActivity, byLevel: Boolean) {
        this.viewModel = viewModel
        activity = context
        useFallbackData = byLevel
        horizontalAdapters = mutableMapOf()
        moduleData = mutableMapOf()
    }
}
