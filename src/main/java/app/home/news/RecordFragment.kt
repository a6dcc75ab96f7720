/*
 * Shows a paged list of task records for the user read from UserStore when the fragment is
 * constructed. Each loadData call first resets the push badge and notifications, then asks the
 * view model for a page with the account, token, page number and size, and passes the observed
 * result to handleResult or showLoadError based on whether pageNum is startPage. Tapping a record
 * opens its appUrl, with AppManager's token appended, in WebViewActivity, or shows a toast when
 * the URL is empty.
 */
package app.home.news

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import app.adapter.RecordAdapter
import app.base.ui.BaseRecyclerFragment
import app.util.ToastUtils
import app.download.AppManager
import app.download.UserStore
import app.viewmodel2.WorkbenchViewModel
import cn.jpush.android.api.JPushInterface
import com.fensato.easyworkapp.module.RecordUPW
import com.fensato.easyworkapp.module.UserInfo
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RecordFragment : BaseRecyclerFragment<WorkbenchViewModel, RecordUPW>() {

    /**
     * Read once in init, so a user stored later is not seen by this instance.
     */
    private val userInfo: UserInfo
    private val viewCache: MutableMap<Int, View> = mutableMapOf()


    init {
        userInfo = UserStore.getInstance().getUserInfo()
    }

    override fun createAdapter(): BaseQuickAdapter<RecordUPW, BaseViewHolder> {
        return RecordAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onRecordClick(
                    adapter,
                    view,
                    position
                )
            }
        }
    }


    override fun afterInit() {
        statusView.setBackgroundColor(Color.parseColor("#F3F5F8"))
        // Set before initViewModel so every page request sends 15 as the size.
        pageSize = 15
        initViewModel()
    }

    public override fun loadData(pageNum: Int) {
        // Runs on every load, including refreshes and later pages, so the badge is reset to 0 and
        // notifications are cleared each time.
        JPushInterface.setBadgeNumber(requireActivity(), 0)
        JPushInterface.clearAllNotifications(requireActivity())
        JPushInterface.clearLocalNotifications(requireActivity())
        val account: String = userInfo.account
        val tokenId: String = userInfo.token_id
        // Each call adds an observer with the fragment as owner and sends the result to
        // onRecordsResult.
        viewModel3.loadTaskPage(
            account,
            tokenId, pageNum, pageSize
        ).observe(
            this
        ) { records -> onRecordsResult(records) }
    }

    private fun onRecordClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        // Adapter items must be RecordUPW instances for this cast to succeed.
        val record: RecordUPW = baseQuickAdapter.data[position] as RecordUPW
        val appUrl: String? = record.appUrl
        if (!TextUtils.isEmpty(appUrl)) {
            // The URL is opened with AppManager's appendTokenToUrl result rather than the raw
            // appUrl.
            val newUrl: String = AppManager.getInstance().appendTokenToUrl(appUrl)
            WebViewActivity.startWebView(
                requireActivity(),
                (baseQuickAdapter.data[position] as RecordUPW).title,
                newUrl
            )
        } else {
            ToastUtils.showToast("返回数据的appURL为空")
        }
    }


    /**
     * 加载结果返回处理
     *
     * @param data 数据
     */
    private fun onRecordsResult(data: List<RecordUPW?>?) {
        // Only null counts as a failure; an empty list still goes to handleResult.
        if (data == null) {
            showLoadError(pageNum == startPage, "暂无数据,点击重试")
        } else {
            handleResult(pageNum == startPage, data)
        }
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

}
