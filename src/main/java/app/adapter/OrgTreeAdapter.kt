/*
 * Shows each organisation tree node by a single name.
 */
package app.adapter

import app.util.StringUtils
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.OrgTree
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OrgTreeAdapter :
    BaseQuickAdapter<OrgTree, BaseViewHolder>(R.layout.item_org_tree) {
    override fun convert(helper: BaseViewHolder, item: OrgTree) {
        // A node whose title StringUtils reports as empty is shown by its deptName instead.
        helper.setText(R.id.tv_org_name, if (StringUtils.isEmpty(item.title)) item.deptName else item.title)
    }

}
