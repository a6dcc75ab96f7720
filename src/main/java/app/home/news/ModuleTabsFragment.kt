/*
 * Hosts two AppModuleFragment pages in a ViewPager with a two-title tab strip drawn by
 * MagicIndicator's CommonNavigator. initView builds the pages and titles and hands the same two
 * fragments to both the pager adapter and TabAdapter. ViewPagerHelper.bind keeps the strip's
 * selection in step with the pager. Swiping is turned off, so pages change through the title
 * clicks, which are refused while either page is in edit mode.
 */
package app.home.news

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapter.MainPagerAdapter
import app.base.ui.BaseBindingFragment
import app.ui.binding.TabBinding
import app.util.ScreenUtils
import app.util.ToastUtils
import app.viewmodel2.AppManageViewModel
import com.fensato.easyworkapp.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class ModuleTabsFragment : BaseBindingFragment<AppManageViewModel, TabBinding>() {

    /**
     * Only cleared in onDestroyView; nothing in this class fills it.
     */
    private var viewCache = mutableMapOf<Int, View>()

    private lateinit var firstAppStore: Fragment
    private lateinit var secondAppStore: Fragment

    override fun getLayoutId(): Int {
        return R.layout.fm_common_indicatorviewpager
    }

    override fun initView() {
        binding.tabIndicator.visibility = View.VISIBLE
        val titles: MutableList<String> = ArrayList()
        titles.add("按类型")
        titles.add("按级别")
        // The first page is created with false and the second with true; their order matches
        // titles.
        firstAppStore = AppModuleFragment.newInstance(false)
        secondAppStore = AppModuleFragment.newInstance(true)
        val appFragments: MutableList<Fragment> = ArrayList()
        appFragments.add(firstAppStore)
        appFragments.add(secondAppStore)
        // 初始化MagicIndicator组件
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter =
            TabAdapter(
                requireActivity(),
                firstAppStore as AppModuleFragment,
                secondAppStore as AppModuleFragment,
                binding.viewPager,
                titles
            )
        binding.tabIndicator.navigator = commonNavigator
        // 设置适配器
        val adapter = MainPagerAdapter(childFragmentManager)
        adapter.setFragments(appFragments)
        binding.viewPager.adapter = adapter
        // Turns off swiping on this pager, so page changes come from title clicks rather than
        // gestures.
        binding.viewPager.setCanSwipe(false)
        ViewPagerHelper.bind(binding.tabIndicator, binding.viewPager)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Builds one title view per title for the CommonNavigator and routes clicks to the pager, but
     * only after checking edit mode on both page fragments.
     */
    class TabAdapter(
        var context: Context,
        private val firstFragment: AppModuleFragment,
        private val secondFragment: AppModuleFragment,
        private val viewPager: ViewPager,
        titles: MutableList<String>?
    ) : CommonNavigatorAdapter() {

        /**
         * Never null after init, because a null argument is replaced with an empty list, which
         * makes getCount 0.
         */
        private var titles: MutableList<String>? = titles

        override fun getCount(): Int {
            return titles?.size ?: 0
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val commonPagerTitleView = CommonPagerTitleView(context)

            commonPagerTitleView.setContentView(R.layout.item_store_title_layout)
            val titleText = commonPagerTitleView.findViewById<TextView>(R.id.title_text)
            val titlePosition = commonPagerTitleView.findViewById<LinearLayout>(R.id.ll_title_cotaniner)


            titleText.text = titles!![index]

            //是否需要粗体
            titleText.paint.isFakeBoldText = true

            if (titlePosition != null) {
                val layoutParams = titlePosition.layoutParams
                // Each title takes half the screen width, e.g. 540 px on a 1080 px screen, so the
                // two titles span the full width.
                layoutParams.width = ScreenUtils.getScreenWidth(this.context) / 2
                titlePosition.layoutParams = layoutParams
                titlePosition.gravity = Gravity.CENTER_HORIZONTAL
            }
            commonPagerTitleView.setOnPagerTitleChangeListener(object :
                CommonPagerTitleView.OnPagerTitleChangeListener {
                override fun onSelected(index: Int, totalCount: Int) {
                    titleText.setTextColor(Color.parseColor("#222222"))

                    // Each of index 0 and 1 has its own selected background drawable; a title at
                    // any other index keeps its current background.
                    if(index==0){
                        titlePosition.setBackgroundResource(R.drawable.store_tab_title_blue_bg)
                    } else if(1==index){
                        titlePosition.setBackgroundResource(R.drawable.store_tab_title_red_bg)
                    }
                }

                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}

                override fun onDeselected(index: Int, totalCount: Int) {
                    // Deselected titles get a different text color and lose the background set in
                    // onSelected.
                    titleText.setTextColor(Color.parseColor("#3C5A86"))
                    titlePosition.background = null
                }

                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
            })
            // 绑定事件,需要在 CommonPagerTitleView 上设置
            commonPagerTitleView.setOnClickListener { v: View -> handleTabClick(index, v) }
            return commonPagerTitleView
        }

        private fun handleTabClick(index: Int, v: View) {
            // Checks both pages, not only the current one, so a page in edit mode blocks every
            // switch; a toast explains the refusal.
            if (firstFragment.isEditMode() || secondFragment.isEditMode()) {
                ToastUtils.showToast("当前处于编辑状态无法进行切换")
                return
            }
            viewPager.setCurrentItem(index)
        }

        /**
         * Returning null means no indicator is drawn; selection is shown only through the title
         * color and background.
         */
        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }

        init {
            if (titles == null) {
                this.titles = ArrayList()
            }
        }
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object Factory {
        /**
         * 创建实例
         */
        @JvmStatic
        fun newInstance(): ModuleTabsFragment {
            return ModuleTabsFragment()
        }
    }


}
