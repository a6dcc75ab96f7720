/*
 * Shows the stored home-page sections in a vertical list that the user reorders by long-press
 * dragging, and saves the new order when the screen leaves the foreground. initViews loads the
 * items from NavItemRepository into a mutable list and hands the adapter's data list to
 * ItemDragSwipeCallback through an ItemTouchHelper. onPause then walks that same list and writes
 * back any item whose stored position no longer matches its index.
 */
package com.fensato.easyworkapp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NavAdapter
import app.dao.NavItemRepository
import app.swipe.ItemDragSwipeCallback
import app.ui.binding.ActivityCardManagerBinding
import app.viewmodel2.AppManageViewModel
import com.fensato.baselibrary.base.BaseActivity
import com.sun.baselibrary.R

/**
 * @desc 卡片管理：首页板块（NavItem）长按拖动排序，"已添加"与"未添加"之间的板块显示在首页
 */
class CardManagerActivity : BaseActivity<AppManageViewModel, ActivityCardManagerBinding>() {

    private lateinit var navAdapter: NavAdapter

    override fun getLayoutId(): Int = R.layout.activity_card_manager

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setupToolbar(toolbar, binding.root.findViewById<TextView>(R.id.toolbarTitle), "卡片管理", true)
        navAdapter = NavAdapter(NavItemRepository.loadNavItems().toMutableList())
        val recyclerView = binding.root.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = navAdapter
        ItemTouchHelper(ItemDragSwipeCallback(this, navAdapter.data, navAdapter, true, false))
            .attachToRecyclerView(recyclerView)
    }

    /** 保存拖动后的顺序，首页随 NavItemRepository 的数据刷新 */
    override fun onPause() {
        super.onPause()
        // Only moved items are written. For example, dragging the item at index 3 to index 0
        // shifts the old items 0 to 2 down by one, so four updates run and the rest are skipped.
        navAdapter.data.forEachIndexed { index, item ->
            if (item.position != index) {
                item.position = index
                NavItemRepository.update(item)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CardManagerActivity::class.java))
        }
    }
}
