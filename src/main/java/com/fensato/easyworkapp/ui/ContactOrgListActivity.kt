/*
 * Lists the child units of one department, whose id and title come from the launching intent,
 * using data loaded through the view model. Tapping a unit that has children opens another
 * instance of this activity for it without a transition animation. A leaf unit opens
 * ContactUserListActivity instead. Refresh is off, and loadData fills the list from a single
 * LiveData result.
 */
package com.fensato.easyworkapp.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.FrameLayout
import com.fensato.baselibrary.base.BaseListActivity
import com.fensato.easyworkapp.module.OrgTree
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.adapter.OrgTreeAdapter
import app.viewmodel2.ContactViewModel

/**
 * @desc 联系人组织机构列表
 */
class ContactOrgListActivity : BaseListActivity<ContactViewModel, OrgTree>() {
    private lateinit var deptId: String
    private lateinit var title: String


    companion object {

        private const val EXTRA_DEPT_ID = "deptId"
        private const val EXTRA_TITLE = "title"

        /**
         * 跳转
         */
        @JvmStatic
        fun startContactOrgListActivity(context: Context, deptId: String, title: String) {
            val intent = Intent(context, ContactOrgListActivity::class.java)
            intent.putExtra(EXTRA_DEPT_ID, deptId)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
            // 消除转场动画
            (context as Activity).overridePendingTransition(0, 0)
        }

    }

    override fun handleIntent(intent: Intent?) {
        // The string template turns a missing extra into the literal text "null" rather than
        // failing.
        deptId = "${intent?.getStringExtra(EXTRA_DEPT_ID)}"
        title = "${intent?.getStringExtra(EXTRA_TITLE)}"
    }

    override fun createAdapter(): BaseQuickAdapter<OrgTree, BaseViewHolder> {
        return OrgTreeAdapter()
    }

    override fun afterInit() {
        setTitle(title)
        val parms = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // 90 is raw pixels, not dp, so the visual offset changes with screen density.
        parms.topMargin = 90
        stateViewLayout.setLayoutParams(parms)
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val orgTree: OrgTree = baseQuickAdapter.data[i] as OrgTree
            // Only hasChildren decides between drilling deeper here and showing that unit's user
            // list.
            if (orgTree.hasChildren) {
                startContactOrgListActivity(this, orgTree.id, orgTree.title)
            } else {
                ContactUserListActivity.start(this, orgTree.id, orgTree.title)
            }
        }
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun loadData(page: Int) {
        //状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = getWindow()
            //dfedfe为状态栏颜色代码
            window.setStatusBarColor(Color.parseColor("#dfedfe"))
        }
        viewModel2.queryOrgChildren(deptId)
            .observe(this) { orgList: List<OrgTree>? ->
                if (orgList == null) {
                    // A null list shows the "暂无数据" error state, while an empty list still goes to
                    // onDataLoaded; the page == startPage comparison tells both calls whether this
                    // is the first page.
                    showLoadError((page == startPage), "暂无数据")
                } else {
                    onDataLoaded((page == startPage), orgList)
                }
            }
    }
}
