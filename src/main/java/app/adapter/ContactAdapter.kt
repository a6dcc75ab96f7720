package app.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.core.view.isVisible
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.ContactUserVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mysiga.lib.view.CircleTextView

class ContactAdapter :
    BaseQuickAdapter<ContactUserVO, BaseViewHolder>(R.layout.item_org_tree) {
    override fun convert(helper: BaseViewHolder, item: ContactUserVO) {
        val circleTextView=  helper.getView<CircleTextView>(R.id.ivPic)
        circleTextView.isVisible=true

        val realName=item.realName
        // The avatar shows the last two characters of realName, e.g. the last two of a
        // three-character name. A shorter realName is shown whole.
        circleTextView.text=realName.takeLast(2)
        circleTextView.circleBackgroundColor=avatarColor(realName.takeLast(2))
        helper.setText(R.id.tv_org_name, item.realName)

        val tvIcon=  helper.getView<TextView>(R.id.tvORg)
        tvIcon.isVisible=true
        tvIcon.text=item.deptName
    }


    /**
     * Returns the same colour whatever mLetter is.
     */
    fun avatarColor(mLetter: String): Int {

        return Color.parseColor("#4f6bb6");
    }

}
