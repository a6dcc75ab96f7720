/*
 * Lists to-do tasks by type and content and can collapse to the first two entries.
 */
package app.adapter

import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.ToDoTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @ClassName: ToDoTaskAdapter
 */
class ToDoTaskAdapter :
    BaseQuickAdapter<ToDoTask, BaseViewHolder>(R.layout.item_todo_task) {
    /**
     * 是否全部使用
     */
    var showAllItems = true

    /**
     * When collapsed, five tasks report a count of 2 and one task reports 1.
     */
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        return if (showAllItems) count else minOf(count, 2)
    }

    override fun convert(helper: BaseViewHolder, item: ToDoTask) {
        // Guards positions beyond index 1 while collapsed.
        if (!showAllItems && helper.adapterPosition > 1) return
        helper.setText(R.id.tv_msg_type, item.type)
        helper.setText(R.id.tv_msg_content, item.content)
    }
}
