/*
 * Hosts an AgentWeb-managed WebView that fills the fragment's container and shows either the URL
 * passed in the arguments or, when that is empty, a built address carrying a token and the stored
 * user's organisation fields. The fragment and its inner WebClient share the clearHistoryPending
 * flag: reloadUrl sets it, and the next history update clears the WebView's back stack and resets
 * it. Showing the fragment again, through onHiddenChanged or setUserVisibleHint, calls reloadUrl.
 * The WebView lifecycle is forwarded from the fragment's own callbacks, so initView must have
 * assigned agentWeb before any of these run.
 */
package app.home.news

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.base.ui.BaseBindingFragment
import app.download.AppManager
import app.download.UserStore
import app.jsbridge.ChromeClient
import app.jsbridge.DownloadWebSettings
import app.ui.binding.FrameBinding
import app.viewmodel2.ContactViewModel
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import com.sun.baselibrary.R

class AgentWebFragment : BaseBindingFragment<ContactViewModel, FrameBinding>() {
    companion object {
        /**
         * Stores the address under "mURL", the key initView reads back.
         */
        fun newInstance(url: String): AgentWebFragment {
            val fragment = AgentWebFragment()
            val bundle = Bundle()
            bundle.putString("mURL", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var url: String = ""
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.fm_web_view
    }


    lateinit var agentWeb: AgentWeb
    private var clearHistoryPending = true

    override fun initView() {
        // When arguments exist they must hold "mURL"; a missing key makes getString return null
        // and the non-null assertion throw.
        if (arguments != null) url = requireArguments().getString("mURL")!!
        val userInfo = UserStore.getInstance().getUserInfo()
        // Each query value is passed through Uri.encode, so an '&', '=' or space inside a
        // department name cannot split or cut off the parameters.
        if (url.isEmpty()) url =
            "https://service.example:9091/tel/#/?tokenId=${Uri.encode(AppManager.getInstance().generateToken("1"))}&userOrgCode=${Uri.encode(userInfo.userOrgCode)}&departName=${Uri.encode(userInfo.departName)}"
        // Builds the web view inside binding.container at match_parent size (-1, -1), with a
        // progress indicator and the download settings and clients. No URL is handed over here;
        // pages are loaded through reloadUrl.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.container, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark))
            .setAgentWebWebSettings(DownloadWebSettings())
            .setWebChromeClient(ChromeClient(requireContext()))
            .setWebViewClient(WebClient())
            .createAgentWeb()
            .ready().get()
        // Settings are changed on the created instance, after AgentWeb has applied
        // DownloadWebSettings, so these values are the ones left in effect.
        var webSettings: WebSettings = agentWeb.agentWebSettings.webSettings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 原理就是（http和https混合模式）
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //设置自适应屏幕，两者合用
        webSettings.useWideViewPort = true //将图片调整到适合WebView的大小
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
    }

    /**
     * Inner class so it can read and reset the fragment's clearHistoryPending flag.
     */
    private inner class WebClient : WebViewClient() {
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)

            // Clearing after the new entry is recorded leaves the freshly loaded page as the only
            // history entry, so going back cannot return to an earlier page; the flag limits this
            // to one clear per reload.
            if (clearHistoryPending) {
                clearHistoryPending = false
                view?.clearHistory()
            }
        }
        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            shouldReloadPage(url)
        }

        private fun shouldReloadPage(url: String): Boolean {
            // 这里放置条件逻辑
            return url.contains("特定字符串")
        }
    }

    // 添加重新请求url的方法
    fun reloadUrl() {
        // Set before loadUrl so the history update caused by this very load is the one that clears
        // the back stack.
        clearHistoryPending = true
        // The safe calls mean nothing is loaded while the web view is not created, but agentWeb
        // itself must already be assigned.
        agentWeb.webCreator?.webView?.loadUrl(url)
        println("我重新请求了 相当于每次进入都重新访问")
    }

    override fun onDestroy() {
        // The web view is torn down and its cache cleared before the fragment's own destruction
        // runs.
        agentWeb.webLifeCycle.onDestroy()
        agentWeb.clearWebCache()
        super.onDestroy()
    }

    /**
     * Called when a transaction shows or hides this fragment; only the shown case reloads.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            reloadUrl()
            println("onHiddenChanged----------")
        }
    }

    override fun onPause() {
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb.webLifeCycle.onResume()
        println("onResume----这里好像只会第一次可见执行------")
        super.onResume()
    }

    /**
     * Invoked by pager-style hosts; becoming visible reloads the page the same way as being shown
     * again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            reloadUrl()
            println("setUserVisibleHint----------")
        }
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
