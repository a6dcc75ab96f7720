/*
 * Shows a paged news list filtered by a row of category tabs built from a dictionary loaded for
 * newsId. On the first loadData the dictionary is requested; onDicLoaded stores it, builds the tab
 * navigator once, picks the first category when none is chosen, and asks the view model for the
 * news page; later calls request pages directly with the current dictKey. Pages arrive through the
 * newsList LiveData observed in onAfterLoad and go to handleResult or showLoadError, with the
 * first-page flag taken from pageNum. TabNavigatorAdapter writes pageNum and dictKey back into
 * this fragment and shares its adapter, so a tab click restarts the list at page 1 in the new
 * category. Tapping an item opens WebViewActivity with a URL or inline content, or fetches the
 * detail first.
 */
package app.home.news

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.adapter.NewsAdapter
import app.base.ui.BaseRecyclerBindingFragment
import app.util.ScreenUtils
import app.util.StringUtils
import app.viewmodel2.NewsViewModel
import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.DicBean
import com.fensato.easyworkapp.module.NewsBean
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class NewsFragment2 : BaseRecyclerBindingFragment<NewsViewModel, NewsBean.RecordsBean>() {
    /**
     * Set from the "id" argument in onAfterLoad and sent as the dictionary request parameter.
     */
    private var newsId: String = "" // 存储newsId
    /**
     * Empty until the first non-empty dictionary arrives; loadData relies on that emptiness to
     * decide whether the dictionary still has to be fetched.
     */
    private var dicList : ArrayList<DicBean> = ArrayList() // 存储dicList
    /**
     * Current category key; public because the tab adapter overwrites it on click. While empty,
     * onDicLoaded falls back to the first dictionary entry.
     */
    var dictKey:String = "" // 存储dictKey
    // 缓存视图
    private val viewCache = mutableMapOf<Int, View>()
    override fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * Created only once, so a later dictionary response does not rebuild the tab row.
     */
    private var navigator: CommonNavigator? = null

    companion object {
        private const val TYPE_KEY = "mType"
        private const val ID_KEY = "id"
        private const val DICKEY_KEY = "dickey"

        @JvmStatic // 添加注解使得在Java中可以直接调用
        fun newInstance(type: String, id: String, dickey: String): Fragment {
            val fragment = NewsFragment2()
            fragment.setLoadingEnabled(false)
            val bundle = Bundle()
            bundle.putString(TYPE_KEY, type)
            bundle.putString(ID_KEY, id)
            bundle.putString(DICKEY_KEY, dickey)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns the adapter3 field rather than a new instance, so the tab adapter, which gets the
     * same object, clears the list this fragment shows.
     */
    override fun createAdapter(): BaseQuickAdapter<NewsBean.RecordsBean, BaseViewHolder> {
        return adapter3.apply {
            setOnItemClickListener { adapter, view, position ->
                onItemClicked(adapter, view, position)
            }
        }
    }
    override fun onAfterLoad() {
        arguments?.let { bundle ->
            bundle.getString(TYPE_KEY).toString()
            newsId = bundle.getString(ID_KEY).toString()
            bundle.getString(DICKEY_KEY).toString()
        }
        observeViewModel()
        // One observer receives every page, whether it was requested from loadData, onDicLoaded or
        // a tab click.
        viewModel4.newsList.observe(this) { records ->
            onRecordsLoaded(records)
        }
    }
    override fun loadData(pageNum: Int) {

        // Fixed at 15 before each request so the value passed to the tab adapter and the page
        // requests match.
        setPageSize(15)
        // While the dictionary is missing, the news page is requested from onDicLoaded with the
        // same pageNum, once the categories are known.
        if (dicList.isEmpty()) {
            viewModel4.loadDictionary(newsId).observe(this) { list ->
                onDicLoaded(pageNum, list)
            }
        } else {
            viewModel4.loadNewsPage(pageNum, pageSize, dictKey)
        }
    }

    private val adapter3 = NewsAdapter()

    /**
     * The lookup order is contentUrl, then inline content, then a detail request. The boolean
     * passed along is true with a URL and false with content.
     */
    fun onItemClicked(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val news = baseQuickAdapter.data[position] as NewsBean.RecordsBean
        if (!StringUtils.isEmpty(news.contentUrl)) {
            WebViewActivity.startWebViewWithFlags(
                activity,
                news.title,
                news.contentUrl,
                true,
                1
            )
        } else if (!StringUtils.isEmpty(news.content)) {
            WebViewActivity.startWebViewWithFlags(
                activity,
                news.title,
                news.content,
                false,
                1
            )
        } else {
            loadDetail(news.id)
        }
    }

    /**
     * Earlier observers are removed first, so repeated taps do not leave several observers that
     * would each open the page.
     */
    fun loadDetail(newsId: String) {
        viewModel4.newsDetail.removeObservers(viewLifecycleOwner)
        viewModel4.newsDetail.observe(viewLifecycleOwner) { news ->
            if (news?.id == newsId) {
                viewModel4.newsDetail.removeObservers(viewLifecycleOwner)
                openNewsDetail(
                    news
                )
            }
        }
        viewModel4.loadNewsDetail(newsId)
    }


    /**
     * A null detail opens nothing. A non-empty URL wins; otherwise the content is passed even if
     * it is empty.
     */
    private fun openNewsDetail(news: NewsBean.RecordsBean?) {
        news?.let {
            val url = it.contentUrl
            val content = it.content
            if (!StringUtils.isEmpty(url)) {
                WebViewActivity.startWebViewWithFlags(
                    activity,
                    it.title,
                    url,
                    true,
                    1
                )
            } else {
                WebViewActivity.startWebViewWithFlags(
                    activity,
                    it.title,
                    content,
                    false,
                    1
                )
            }
        }
    }

    private fun onRecordsLoaded(records: List<NewsBean.RecordsBean?>?) {
        // A null or empty page is treated as a failure, even when it is a later page with nothing
        // more to load.
        if ((records != null) && (records.size > 0)) {
            handleResult(pageNum == startPage, records)
        } else {
            showLoadError(pageNum == startPage, "加载失败")
        }
    }

    /**
     * Tab index i stands for both titles[i] and dicList[i], which onDicLoaded builds from the same
     * list in the same order.
     */
    internal class TabNavigatorAdapter(
        private val fragment: NewsFragment2,
        private val adapter: NewsAdapter,
        private val indicator: MagicIndicator,
        private val pageSize: Int,
        private val dicList: List<DicBean>,
        private val viewModel: NewsViewModel,
        titles: List<String>?
    ) : CommonNavigatorAdapter() { // 主构造函数
        private var titles: List<String>? = null

        init {
            // A null title list becomes empty, so getCount returns 0 and no tabs are drawn.
            this.titles = titles ?: ArrayList()
        }

        override fun getCount(): Int {
            return if (titles == null) 0 else titles!!.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val commonPagerTitleView = CommonPagerTitleView(context)
            commonPagerTitleView.setContentView(R.layout.layout_news_msg_item)
            commonPagerTitleView.onPagerTitleChangeListener =
                TitleColorListener(commonPagerTitleView.findViewById(R.id.tvTitle))
            commonPagerTitleView.findViewById<TextView>(R.id.tvTitle).text =
                titles!![index]
            val layoutMain = commonPagerTitleView.findViewById<LinearLayout>(R.id.layoutMain)
            val marginLayoutParams = layoutMain
                .layoutParams as ViewGroup.MarginLayoutParams
            // Margins are in pixels: 10 left and right, 5 on top.
            marginLayoutParams.setMargins(10, 5, 10, 0)
            // Each tab is a fifth of the screen width, e.g. 1080 px / 5 = 216 px, so five tabs
            // fill one screen and more scroll.
            marginLayoutParams.width =
                ScreenUtils.getScreenWidth(context) / 5 // 5个
            layoutMain.setLayoutParams(marginLayoutParams)
            commonPagerTitleView.setOnClickListener { view ->
                onTabClick(index, view)
            }
            return commonPagerTitleView
        }
        /**
         * No indicator line is drawn; the selected tab is shown only by its text color.
         */
        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }

        private fun onTabClick(position: Int, view: View) {
            // Marks the tapped tab as selected, since there is no pager to drive the indicator.
            indicator.onPageSelected(position)
            // The list is emptied and pageNum set to 1 before the request, so the reply is handled
            // as a first page and does not mix with the previous category.
            adapter.setNewData(ArrayList())
            selectPage(1)
            val key = dicList[position].dictKey
            // Stored on the fragment so that later loadData calls for the next pages keep using
            // the tapped category.
            updateDictKey(key)
            viewModel.loadNewsPage(1, pageSize, key)
        }

        private fun selectPage(i: Int) {
            fragment.pageNum = i
        }

        private fun updateDictKey(key: String) {
            fragment.dictKey = key
        }

        /**
         * Only selection changes the color; enter and leave do nothing, so the color switches in
         * one step rather than blending during a swipe.
         */
        internal class TitleColorListener(private val textView: TextView) :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            }

            override fun onSelected(index: Int, totalCount: Int) {
                textView.setTextColor(Color.parseColor("#166DFF"))
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                textView.setTextColor(Color.parseColor("#25252C"))
            }
        }
    }

    private fun onDicLoaded(pageNum: Int, list: List<DicBean>) {
        // An empty dictionary leaves the tabs hidden and reports a load error instead.
        if (list.isNotEmpty() && list.size > 0) {
            println(Gson().toJson(list))
            // Only the first non-empty response is kept, so dicList stays in line with the tabs
            // built from it.
            if(dicList.isEmpty()) {
                dicList.addAll(list)
            }
            indicator.visibility = View.VISIBLE
            val tabs: MutableList<String> = ArrayList()
            for (dictBean in list) {
                tabs.add(dictBean.dictValue)
            }
            // The navigator and its adapter are built on the first response only, using that
            // response's list and titles.
            if (navigator == null) {
                navigator = CommonNavigator(
                    requireActivity()
                )
                if (navigator != null) {
                    (navigator as CommonNavigator).setAdapter(
                        TabNavigatorAdapter(
                            this,
                            adapter3, indicator, pageSize, list, viewModel4,
                            tabs
                        )
                    )
                }
                indicator.setNavigator(navigator)
            }
            // Defaults to the first category when no tab has been chosen, e.g. entries [A, B] with
            // an empty dictKey select A's key.
            if (StringUtils.isEmpty(dictKey)) {
                dictKey = dicList[0].dictKey
            }
            // Uses the pageNum that loadData received, so the first fetch requests the page that
            // was asked for.
            viewModel4.loadNewsPage(pageNum, pageSize, dictKey)
        } else {
            showLoadError(pageNum == startPage, "加载失败")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    private fun clearViewCache() {
        viewCache.clear()
    }
}
