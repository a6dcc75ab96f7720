package app.adapter

import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.util.DateUtils
import app.util.StringUtils
import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.NotifyMsgPC
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat

/**
 * @ClassName: NotifyMsgAdapter
 */
class NotifyMsgAdapter : BaseQuickAdapter<NotifyMsgPC, BaseViewHolder>(R.layout.item_notify_msg) {

    @RequiresApi(Build.VERSION_CODES.N)
    override fun convert(helper: BaseViewHolder, item: NotifyMsgPC) {
        val tvTag = helper.getView<TextView>(R.id.vn_tag_time)
        tvTag.setBackgroundResource(R.mipmap.bg_blue_small)
        if (!StringUtils.isEmpty(item.sendTime)) {
            val tempSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                val date = tempSdf.parse(item.sendTime)
                helper.setText(R.id.tv_msg_title, DateUtils.format("yyyy年MM月dd日", date))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        helper.setText(R.id.tv_msg_tag, item.titile)
        helper.setText(
            R.id.tv_msg_content,
            Html.fromHtml(
                item.msgContent,
                Html.FROM_HTML_MODE_LEGACY
            ).toString().replace(" ", "").replace("\\n", "")
        )
        //已读
        val tvMsgReadFlag = helper.getView<TextView>(R.id.tv_msg_read_flag)
        val readFlag = item.readFlag
        if (readFlag == "1") {
            helper.setText(R.id.tv_msg_read_flag, "已读")
            tvMsgReadFlag.setBackgroundResource(R.mipmap.sharp_corner)
        } else {
            helper.setText(R.id.tv_msg_read_flag, "未读")
            tvMsgReadFlag.setBackgroundResource(R.mipmap.sharp_red_corner)
        }
    }
}
