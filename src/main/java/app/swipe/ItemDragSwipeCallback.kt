/*
 * Reorders a list behind a BaseQuickAdapter while the user drags rows, and vibrates briefly when a
 * drag or swipe gesture starts. The drag directions come from the RecyclerView's layout manager,
 * and swipe directions are never granted. During a drag, onMove shifts the dragged element through
 * dataList with adjacent swaps and reports the move to the adapter. clearView then refreshes the
 * whole adapter once the gesture ends. setListData replaces the list that later moves mutate.
 */
package app.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Vibrator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Collections

/**
 * 列表拖动排序与侧滑回调
 */
class ItemDragSwipeCallback<T>(
    private val context: Context,
    listData: List<T?>,
    private val adapter: BaseQuickAdapter<T, BaseViewHolder>,
    private val longPressDragEnabled: Boolean = true,//是否开启长按拖动
    private val itemViewSwipeEnabled: Boolean = true,//是否开启侧滑
) : ItemTouchHelper.Callback() {

    /**
     * The list onMove mutates; Collections.swap needs a list whose set operation is supported, or
     * the drag throws UnsupportedOperationException.
     */
    private var dataList: List<T?> = listData

    fun setListData(listData: List<T?>){
        this.dataList = listData
    }

    /**
     * 重置滑动状态，并延迟刷新列表
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Posting to the calling thread's looper defers the full refresh until after clearView
        // returns, instead of running it during RecyclerView's own cleanup of the dragged view.
        Handler().post { adapter.notifyDataSetChanged() }
    }

    /**
     * 用于判定拖动的方向
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // GridLayoutManager extends LinearLayoutManager, so the grid case must be tested first or
        // grids would get vertical-only dragging. Any other layout manager gets ACTION_STATE_IDLE
        // (0), which allows no drag.
        val dragFlags: Int = when (recyclerView.layoutManager) {
            is GridLayoutManager -> {
                ItemTouchHelper.LEFT or ItemTouchHelper.DOWN or ItemTouchHelper.RIGHT or ItemTouchHelper.UP
            }
            is LinearLayoutManager -> {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
            else -> ItemTouchHelper.ACTION_STATE_IDLE
        }
        // Swipe flags are 0, so no row can be swiped even when itemViewSwipeEnabled is true, and
        // onSwiped stays empty.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
    }

    /**
     * 是否开启侧滑
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return itemViewSwipeEnabled
    }

    /**
     * 是否开启长按拖动
     */
    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    /**
     * 当Item被滑动的时候变会被调用
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {}

    /**
     * 当要拖动的Item或滑动的时候会被调用
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Moves one element by adjacent swaps so the others keep their order. For example, from 2
        // to 5 swaps (2,3),(3,4),(4,5); from 5 to 2 swaps (5,4),(4,3),(3,2). If both positions are
        // equal, the downTo range is empty and nothing changes.
        val fromPosition = viewHolder.absoluteAdapterPosition
        val toPosition = target.absoluteAdapterPosition
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(dataList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(dataList, i, i - 1)
            }
        }
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking from
        // the new position.
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * 当长按选中Item的时候（拖拽开始的时候）调用
     */
    @SuppressLint("ServiceCast")
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Fires for both drag and swipe selection, but not when the selection returns to idle.
        // Vibrator needs the VIBRATE permission.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(50)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

}
