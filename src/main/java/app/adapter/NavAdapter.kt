/*
 * Backs a draggable bottom navigation list of NavItem entries. Each item picks one of two layouts,
 * and only its title is bound.
 */
package app.adapter

import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.NavItem
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

class NavAdapter(datas: List<NavItem>) :
    BaseItemDraggableAdapter<NavItem, BaseViewHolder>(datas) {
    init {
        // NavItem.type picks the layout: 0 for the normal cell, 1 for the center cell.
        val delegate = ItemTypeResolver()
        delegate.registerItemType(0, R.layout.view_item_bottom_nav)
            .registerItemType(1, R.layout.view_item_bottom_nav_center)
        setMultiTypeDelegate(delegate)
    }

    override fun convert(helper: BaseViewHolder, item: NavItem) {
        helper.setText(R.id.tvTitle, item.title)
    }

    class ItemTypeResolver : MultiTypeDelegate<NavItem>() {
        override fun getItemType(t: NavItem): Int {
            return t.type
        }
    }
}
