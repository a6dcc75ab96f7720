/*
 * Shows a tabbed news screen: once the toolbar is set up, the view model's dictionary types are
 * observed, and each returned DicBean becomes one tab title and one NewsFragment2 page. TabAdapter
 * builds equal-width title views for a CommonNavigator, and ViewPagerHelper keeps that indicator
 * in step with the ViewPager, so tapping a title or swiping a page moves both. The indicator row
 * is hidden when there is only one page.
 */
package com.fensato.easyworkapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.util.DensityUtils
import app.util.ScreenUtils
import app.adapter.MainPagerAdapter
import app.ui.binding.PagerIndicatorBinding
import app.home.news.NewsFragment2
import app.viewmodel2.AppManageViewModel
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.module.DicBean
import com.jaeger.library.StatusBarUtil
import com.sun.baselibrary.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.jetbrains.anko.backgroundResource

/**
 * All view wiring goes through the generated binding inside initViews; the layout comes from
 * getLayoutId.
 */
class NewsListFMActivity :
    BaseActivity<AppManageViewModel, PagerIndicatorBinding>() {

    override fun getLayoutId() = R.layout.activity_news_fmlist


    /**
     * No extras are read, so the tabs depend only on the dictionary query.
     */
    override fun handleIntent(intent: Intent?) {}

    @SuppressLint("ResourceType")
    override fun initViews(savedInstanceState: Bundle?) {
        // The status bar is made translucent with dark icons, and the toolbar below it is made
        // transparent.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.backgroundResource = android.R.color.transparent
        setTitle("资讯要闻")
        // The cast holds because setTitle was just given a String.
        setupToolbarTitle(binding.toolbarBinding.toolbar, title as String, true)
        // Each emission of the query rebuilds the navigator and the pager adapter from scratch.
        viewModel.queryDicTypes().observe(this, ::populateTabs)
    }

    private fun populateTabs(itemData : List<DicBean>) {
        itemData?.let {
            // An empty list leaves the pager and indicator untouched.
            if (it.isNotEmpty()) {
                val tabTitles = ArrayList<String>()
                val fragments = ArrayList<Fragment>()
                // Both lists are filled in the same order, so tab index i always maps to page i.
                for (item in it) {
                    tabTitles.add(item.dictValue)
                    // Every page gets the fixed argument "1" along with the item's id and dictKey.
                    fragments.add(NewsFragment2.newInstance("1" ,item.id,item.dictKey))
                }
                val navigator = CommonNavigator(this)
                // The adapter keeps the pager so that a title click can switch pages.
                navigator.adapter = TabAdapter(binding.viewPager, tabTitles)
                binding.indicator.navigator = navigator
                // The indicator is bound before the pager adapter is set, so pager scroll and
                // selection events reach it from the first page.
                ViewPagerHelper.bind(binding.indicator, binding.viewPager)
                val pagerAdapter = MainPagerAdapter(supportFragmentManager)
                pagerAdapter.setFragments(fragments)
                binding.viewPager.adapter = pagerAdapter
                binding.viewPager.offscreenPageLimit = 0
                binding.indicator.visibility =
                    if (fragments.size > 1) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The init block turns a null list into an empty one, so getCount and getTitleView find a list
     * after construction.
     */
    class TabAdapter(var pager: ViewPager, var titles: MutableList<String>?) : CommonNavigatorAdapter() {

        init {
            if (titles == null) {
                titles = ArrayList()
            }
        }

        private fun selectTab(position: Int) {
            pager.currentItem = position
        }

        override fun getCount(): Int {
            return if (titles == null) 0 else titles!!.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = CommonPagerTitleView(context)
            // The inflated item_pager_title layout must contain tvTitle and llContainer, or the
            // lookups below return null.
            titleView.setContentView(R.layout.item_pager_title)
            val titleText = titleView.findViewById<TextView>(R.id.tvTitle)
            val linearLayout = titleView.findViewById<LinearLayout>(R.id.llContainer)
            titleText.text = titles!![index]
            val marginLayoutParams = linearLayout.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(10, 0, 10, 0)
            // Each tab gets an equal share of the screen width after the outer and inter-tab gaps
            // are taken off: at 1080 px width, density 3 and 3 tabs, (1080 - 30 - 60) / 3 = 330
            // px.
            marginLayoutParams.width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 10F)
                    - DensityUtils.dp2px(context, (count - 1) * 10f)) / count
            linearLayout.setLayoutParams(marginLayoutParams)
            // Selection is shown only by text colour, bold and background; onLeave and onEnter are
            // empty, so nothing animates mid-swipe.
            titleView.setOnPagerTitleChangeListener(object :
                CommonPagerTitleView.OnPagerTitleChangeListener {

                override fun onSelected(index: Int, totalCount: Int) {
                    titleText.setTextColor(Color.parseColor("#166DFF"))
                    titleText.paint.isFakeBoldText = true
                    linearLayout.setBackgroundResource(R.drawable.bg_tab_selected)
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    titleText.setTextColor(Color.parseColor("#25252C"))
                    titleText.paint.isFakeBoldText = false
                    linearLayout.setBackgroundResource(R.drawable.bg_tab_normal)
                }

                override fun onLeave(
                    index: Int,
                    totalCount: Int,
                    leavePercent: Float,
                    leftToRight: Boolean
                ) {

                }

                override fun onEnter(
                    index: Int,
                    totalCount: Int,
                    enterPercent: Float,
                    leftToRight: Boolean
                ) {

                }
            })
            // The index is captured when the view is built, so each title switches to its own
            // page.
            titleView.setOnClickListener { selectTab(index) }
            return titleView
        }

        /**
         * No indicator line is drawn.
         */
        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }
    }
}
