/*
 * Renders the side category list of DicBean entries. The row whose adapter position equals
 * selectedPosition gets bold dark text on a white background. Changing the selection rebinds every
 * row, so the old highlight is cleared.
 */
package app.adapter

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ScreenUtils
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.DicBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

//侧边栏分类
class DictionaryAdapter :
    BaseQuickAdapter<DicBean, BaseViewHolder>(  R.layout.item_dictionary_item) {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, dic: DicBean) {

        val dicName: TextView = holder.getView(R.id.tvTitle)
        val content: LinearLayout = holder.getView(R.id.llContainer)


        dicName.text = dic.dictValue
        // Each label is a quarter of the screen width, and each row gets 40 px of padding at top
        // and bottom.
        dicName.width = ScreenUtils.getScreenWidth(mContext) / 4
        dicName.textSize = 14f
        content.setPadding(0, 40, 0, 40)


        // The adapter position is compared on every bind, so a recycled row takes the style of its
        // new position.
        if (selectedPosition == holder!!.adapterPosition) {
            //选中状态 加深字体颜色 ，或者给 View 颜色
            dicName.paint.setFakeBoldText(true)
            dicName.setTextColor(mContext.resources.getColor(com.sun.baselibrary.R.color.colorText0))
            content.setBackgroundColor(mContext.resources.getColor(com.just.agentweb.R.color.white))
        } else {
            //默认状态
            dicName.paint.setFakeBoldText(false)
            dicName.setTextColor(mContext.resources.getColor(com.sun.baselibrary.R.color.lefttitle))
            content.setBackgroundColor(mContext.resources.getColor(R.color.background_color))
        }
    }

    /**
     * Has the same effect as assigning selectedPosition directly.
     */
    fun updateSelection(adapterPosition: Int) {
        selectedPosition = adapterPosition
        notifyDataSetChanged()
    }
}
