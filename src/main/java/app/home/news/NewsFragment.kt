/*
 * Shows a list of news records under a row of category tabs built from a dictionary list. initView
 * sets up the RecyclerView, observes the view model's news list and requests the dictionary for
 * the id given in the arguments. When a non-empty dictionary arrives, the first category's first
 * page is loaded and a tab strip is built whose tabs each reload the list for their own dictKey.
 * Tapping a record opens a web view with its URL or inline content; when both are empty, the
 * detail is fetched first and opened once the matching record arrives.
 */
package app.home.news

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseBindingFragment
import app.util.ScreenUtils
import app.util.StringUtils
import app.adapter.NewsAdapter
import app.ui.binding.IndicatorListBaseBinding
import app.viewmodel2.NewsViewModel
import com.fensato.easyworkapp.module.DicBean
import com.fensato.easyworkapp.module.NewsBean
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.sun.baselibrary.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 新闻列表
 */
class NewsFragment : BaseBindingFragment<NewsViewModel, IndicatorListBaseBinding>(),
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Page-size switch: "0" requests 5 records per page and any other value requests 1000.
     */
    private var mType = "0"
    private var newsId = ""
    /**
     * Holds the latest non-empty dictionary list; its first entry's dictKey picks the page that is
     * loaded first.
     */
    val dicListLiveData = MutableLiveData<List<DicBean>>()
    fun loadNewsDetail(id: String) {
        // Clearing earlier observers first stops repeated taps from stacking observers that would
        // each open a page.
        viewModel.newsDetail.removeObservers(viewLifecycleOwner)
        // The LiveData may replay a detail loaded earlier for another record, so the id check lets
        // only the requested record through.
        viewModel.newsDetail.observe(viewLifecycleOwner) { bean ->
            if (bean != null && bean.id == id) {
                // Detaching after the first match keeps later emissions from opening the page
                // again.
                viewModel.newsDetail.removeObservers(viewLifecycleOwner)
                openNewsDetail(
                    bean
                )
            }
        }
        // The request is sent after the observer is attached, so the result reaches it.
        viewModel.loadNewsDetail(id)
    }

    private fun openNewsDetail(bean: NewsBean.RecordsBean?) {
        if (bean == null) {
            return
        }
        val contentUrl = bean.contentUrl
        val content = bean.content
        // A non-empty contentUrl is opened as a URL with the flag set to true; otherwise the
        // content itself is passed with the flag false.
        if (!StringUtils.isEmpty(contentUrl)) {
            WebViewActivity.startWebViewWithFlags(
                activity,
                bean.title,
                contentUrl,
                true,
                1
            )
        } else {
            WebViewActivity.startWebViewWithFlags(
                activity,
                bean.title,
                content,
                false,
                1
            )
        }
    }

    private fun showNewsList(list: List<NewsBean.RecordsBean>) {
        // Hides the loading overlay that onDicListLoaded and tab clicks show.
        binding.container.visibility = View.GONE
        mHomeNewsAdapter.setNewData(list)
        // titleView serves as the empty-state view and is visible only when the list is empty.
        binding.titleView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun onDicListLoaded(list: List<DicBean>) {
        // On an empty dictionary nothing changes and no page is requested.
        if (list.isNotEmpty() && list.size > 0) {
            dicListLiveData.value = list
            binding.indicator.visibility = View.VISIBLE
            binding.container.visibility = View.VISIBLE

            Glide.with(requireActivity()).load(R.drawable.icon_loading_grey)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.iconView)
            // For example, mType "0" gives loadNewsPage(1, 5, firstKey), while "1" gives
            // loadNewsPage(1, 1000, firstKey).
            val size = if (mType == "0") 5 else 1000
            // The !! throws if the first entry's dictKey is null.
            viewModel.loadNewsPage(1, size, dicListLiveData.value?.get(0)?.dictKey!!)
            println(Gson().toJson(list))
            // Titles keep the dictionary order, so tab i shows dictValue i and reloads with
            // dictKey i.
            val titles = mutableListOf<String>()
            list.forEach {
                titles.add(it.dictValue)
            }
            val commonNavigator = CommonNavigator(requireActivity())
            // The tab adapter is handed the views and the view model so each tab click can show
            // loading and reload the list by itself.
            val adapter = NewsTabAdapter(
                requireActivity(),
                mHomeNewsAdapter,
                binding.container,
                binding.iconView,
                binding.indicator,
                mType,
                list,
                viewModel,
                titles
            )
            commonNavigator.adapter = adapter
            binding.indicator.navigator = commonNavigator
        }

    }

    /**
     * Assigned in initRecyclerView, which must run before the observers in initView, because
     * showNewsList uses it.
     */
    lateinit var mHomeNewsAdapter: NewsAdapter
    override fun initView() {
        arguments?.let {
            // Calling toString on a missing key gives the text "null", not null, so mType then
            // differs from "0" and the large page size applies.
            mType = it.getString(TYPE_KEY).toString()
            newsId = it.getString(ID_KEY).toString()
            // the dict key is read but not used
            it.getString(DICT_KEY)

        }
        initRecyclerView()
        // Each emitted list replaces the adapter data through showNewsList.
        viewModel.newsList.observe(this) { list ->
            showNewsList(
                list
            )
        }
        viewModel.loadDictionary(newsId)
            .observe(this) { list: List<DicBean> ->
                onDicListLoaded(
                    list
                )
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fm_news
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast relies on the adapter holding only RecordsBean items.
        val bean = adapter.data[position] as NewsBean.RecordsBean
        // A URL wins over inline content; a record with neither falls back to a detail request.
        if (!StringUtils.isEmpty(bean.contentUrl)) {
            WebViewActivity.startWebViewWithFlags(
                activity,
                bean.title,
                bean.contentUrl,
                true,
                1
            )
        } else if (!StringUtils.isEmpty(bean.content)) {
            WebViewActivity.startWebViewWithFlags(
                activity,
                bean.title,
                bean.content,
                false,
                1
            )
        } else {
            // The detail is fetched by id and opened through openNewsDetail once the matching
            // record is emitted.
            loadNewsDetail(bean.id)
        }
    }

    private fun initRecyclerView() {
        mHomeNewsAdapter = NewsAdapter()
        binding.recyclerView.adapter = mHomeNewsAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = mHomeNewsAdapter
        val itemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(requireActivity(), R.drawable.list_divider_h5)!!
        )
        binding.recyclerView.addItemDecoration(itemDecoration)
        // Routes item taps to onItemClick.
        mHomeNewsAdapter.onItemClickListener = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The keys are shared by newInstance, which writes the arguments, and initView, which
         * reads them back.
         */
        const val TYPE_KEY = "mType"
        const val ID_KEY = "id"
        const val DICT_KEY = "dickey"

        @JvmStatic
        fun newInstance(type: String, id: String, dickey: String): NewsFragment {
            val fragment = NewsFragment()
            val args = Bundle()
            args.putString(TYPE_KEY, type)
            args.putString(ID_KEY, id)
            args.putString(DICT_KEY, dickey)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds one clickable title per dictionary entry for the tab strip. titles and dicList are
     * read by the same index, so they must have the same order and length.
     */
    class NewsTabAdapter(
        context: Context,
        private val mHomeNewsAdapter: NewsAdapter,
        private val llLoading: LinearLayout,
        private val imgloading: ImageView,
        private val magicIndicator: MagicIndicator,
        private val mType: String,
        private val dicList: List<DicBean>,
        private val mViewModel: NewsViewModel,
        titles: List<String>?
    ) :
        CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return if (titles == null) 0 else titles!!.size
        }

        private var titles: List<String>? = ArrayList()

        init {
            // A null titles list becomes an empty one, which gives zero tabs.
            this.titles = titles ?: ArrayList()
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleText =
                CommonPagerTitleView(context)
            titleText.setContentView(R.layout.news_title_item)
            val text = titleText.findViewById<View>(R.id.title) as TextView
            val msgLayout = titleText.findViewById<View>(R.id.msg_layout) as LinearLayout
            text.text = titles!![index]
            val params = msgLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(10, 20, 10, 20)
            // Each tab is one fifth of the screen width, so five tabs span the screen.
            params.width = ScreenUtils.getScreenWidth(context) / 5
            msgLayout.layoutParams = params
            titleText.onPagerTitleChangeListener =
                ColorTitleListener(text)
            // A click shows the loading overlay, clears the current items so the old category's
            // records vanish, requests page 1 for this tab's dictKey and marks the tab selected.
            titleText.setOnClickListener {
                llLoading.visibility = View.VISIBLE
                Glide.with(context).load(R.drawable.icon_loading_grey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgloading)
                mHomeNewsAdapter.setNewData(ArrayList())
                val size =
                    if (mType=="0") 5 else  1000
                mViewModel.loadNewsPage(1, size, dicList[index].dictKey!!)
                // Calling onPageSelected directly moves the selection, and that is what triggers
                // the title recoloring in ColorTitleListener.
                magicIndicator.onPageSelected(index)

            }
            return titleText
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // With no indicator, the selected tab is shown only by its title color.
            return null
        }

        /**
         * Changes only the text color on selection; onEnter and onLeave are empty, so nothing
         * changes gradually while scrolling.
         */
        internal class ColorTitleListener(private val titleText: TextView) :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onEnter(
                index: Int,
                totalCount: Int,
                leftPercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leftPercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onSelected(index: Int, totalCount: Int) {
                titleText.setTextColor(Color.parseColor("#166DFF"))
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                titleText.setTextColor(Color.parseColor("#25252C"))
            }

        }
    }
}
