/*
 * Builds a tabbed category screen with a fixed first tab plus one tab for each entry of the
 * "appclassify" dictionary. Each page is a DictAppGridFragment for that entry's key. initView puts
 * the fixed entry into dicBeans and observes the dictionary query. onClassifyLoaded then rebuilds
 * the titles and pages from dicBeans and attaches them to a MagicIndicator and a ViewPager, which
 * ViewPagerHelper keeps in step. CategoryNavigatorAdapter builds each tab title view, and
 * TitleStyleListener restyles a title when its page is selected or deselected.
 */
package app.home.news

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.adapter.MainPagerAdapter
import app.base.ui.BaseBindingFragment
import app.util.DensityUtils
import app.util.ScreenUtils
import app.ui.binding.ClassifyBinding
import app.viewmodel2.AppManageViewModel
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.DicBean
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class ClassifyFragment : BaseBindingFragment<AppManageViewModel, ClassifyBinding>() {
    /**
     * Index 0 holds the fixed entry added in initView. Any later entries come from the dictionary
     * query.
     */
    private val dicBeans: MutableList<DicBean> = ArrayList()
    companion object {
        @JvmStatic
        fun newInstance(): ClassifyFragment = ClassifyFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_channel
    override fun initView() {

        dicBeans.clear()
        // DictAppGridFragment treats key "1" as its installed-apps page, so this tab shows
        // installed apps rather than a dictionary category.
        dicBeans.add(DicBean("1", "1", "常用应用", "1", 0, "", "", "", 0, ""))

        viewModel.queryDicList("appclassify").observe(this, Observer { dictItems ->
            onClassifyLoaded(dictItems)
        })
    }


    private fun onClassifyLoaded( dictItems: List<DicBean>) {
        // Removes everything after the fixed entry, so a repeated emission replaces the loaded
        // categories instead of adding duplicates. If the result is empty, only the fixed tab
        // remains.
        dicBeans.subList(1, dicBeans.size).clear()
        if (dictItems.isNotEmpty()) {
            dicBeans.addAll(dictItems)
        }

        var titles :MutableList<String> = ArrayList()
        var fragments :MutableList<Fragment> = ArrayList()

        dicBeans.forEach{
           strings -> run {
                    // Destructures by position: the second component becomes the page key and the
                    // third the tab title, and the others are unused.
                    var (_,dictKey,dictName,dictSorted) = strings
                titles.add(dictName)
                fragments.add(DictAppGridFragment.newInstance( dictKey))
            }
        }

        // 初始化 MagicIndicator
        val navigator = CommonNavigator(context)
        // titles and fragments are filled in the same loop, so tab index i and page index i refer
        // to the same entry.
        navigator.adapter = CategoryNavigatorAdapter(binding.viewPager!!, titles)
        binding.magicIndicator!!.navigator = navigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        // 初始化ViewPager适配器
        val pagerAdapter = MainPagerAdapter(getChildFragmentManager())
        // 设置Fragment列表
        pagerAdapter.setFragments(fragments)
        // 设置ViewPager
        binding.viewPager!!.offscreenPageLimit = 0
        binding.viewPager!!.adapter = pagerAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class CategoryNavigatorAdapter internal constructor(
        private var viewPager: ViewPager,
        titleList: List<String?>?
    ) : CommonNavigatorAdapter() {
        private var titles: List<String?>?

        init {
            titles = titleList ?: ArrayList<String>()
        }

        /**
         * Each title is a quarter of the screen width after two dp amounts are subtracted. For
         * example, if dp2px gives 60 and 90 px on a 1080 px screen, the width is (1080 − 60 − 90)
         * / 4 = 232 px, using integer division. The margins and padding set here are raw pixels.
         */
        override fun getTitleView(context: Context, position: Int): IPagerTitleView {
            //标题显示
            val commonPagerTitleView = CommonPagerTitleView(context)
            commonPagerTitleView.setContentView(R.layout.title_item)
            val textView = commonPagerTitleView.findViewById<TextView>(R.id.title_txt)!!
            val linearLayout = commonPagerTitleView.findViewById<LinearLayout>(R.id.title_layout)!!
            textView.text = titles!![position]
            val layoutParams = linearLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(10, 0, 10, 0)
            val screenWidth =
                ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, (10 * 2).toFloat()) - DensityUtils.dp2px(context, (5 * 3 * 2).toFloat())
            layoutParams.width = screenWidth / 4
            linearLayout.setLayoutParams(layoutParams)
            linearLayout.setGravity(Gravity.CENTER)
            linearLayout.setPadding(20, 0, 0, 0)
            commonPagerTitleView.setOnPagerTitleChangeListener(
                TitleStyleListener(
                    textView,
                    linearLayout
                )
            )
            // Tapping a title moves the pager to that page, and ViewPagerHelper.bind passes the
            // page change on to the indicator.
            commonPagerTitleView.setOnClickListener { v: View? -> viewPager.setCurrentItem(position) }
            return commonPagerTitleView
        }

        override fun getCount(): Int {
            return if (titles == null) 0 else titles!!.size
        }

        /**
         * With no indicator, the selected tab is marked only by the style that TitleStyleListener
         * applies.
         */
        override fun getIndicator(context: Context): IPagerIndicator? {
            // 不显示指示器
            return null
        }

        class TitleStyleListener(
            private val textView: TextView,
            private val linearLayout: LinearLayout
        ) :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            /**
             * Empty, like onLeave, so the style does not change gradually during a swipe. It
             * switches only in onSelected and onDeselected.
             */
            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onSelected(index: Int, totalCount: Int) {
                textView.setTextColor(Color.parseColor("#166DFF"))
                textView.getPaint().setFakeBoldText(true)
                textView.textSize = 14.0f
                linearLayout.setBackgroundResource(R.drawable.bg_categroy_selecte)
            }

            /**
             * Reverses onSelected: a different colour, normal weight, the same text size and no
             * background resource.
             */
            override fun onDeselected(index: Int, totalCount: Int) {
                textView.setTextColor(Color.parseColor("#25252C"))
                textView.getPaint().setFakeBoldText(false)
                textView.textSize = 14.0f
                linearLayout.setBackgroundResource(0)
            }
        }
    }
}
