/*
 * Renders record entries as message rows showing creation time, app and level dictionary texts,
 * content and a colored status label.
 */
package app.adapter

import android.widget.TextView
import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.RecordUPW
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @ClassName: RecordAdapter
 */
class RecordAdapter : BaseQuickAdapter<RecordUPW, BaseViewHolder>(R.layout.item_notify_msg) {

    override fun convert(
        helper: BaseViewHolder,
        item: RecordUPW
    ) {
        helper.setText(R.id.tv_msg_title, item.createTime)
        helper.setText(R.id.tv_msg_tag, item.appId_dictText)
        helper.setText(R.id.tv_msg_content, item.content)
        helper.setText(R.id.vn_tag, item.level_dictText)
        //未处理、已处理、撤销
        val tvStatus = helper.getView<TextView>(R.id.tv_msg_read_flag)
        // Status "0" gets the red-corner background and "未处理", while "1" and "2" share the plain
        // background; any other value leaves the label as the recycled view last showed it.
        if (item.status == "0") {
            tvStatus.setBackgroundResource(R.mipmap.sharp_red_corner)
            tvStatus.text = "未处理"
        } else if (item.status == "1") {
            tvStatus.setBackgroundResource(R.mipmap.sharp_corner)
            tvStatus.text = "已处理"
        } else if (item.status == "2") {
            tvStatus.setBackgroundResource(R.mipmap.sharp_corner)
            tvStatus.text = "撤销"
        }
    }
}
