/*
 * Shows a form row whose value is picked from a list of IdLabel items in a dialog. The picked
 * label is shown in the field and its matching id is stored. Callers must supply items through
 * setIdLables before a tap does anything. getSelectId returns the stored id, and getSelectText
 * returns the shown label, with the hint text counting as no selection.
 */
package com.fensato.easyworkapp.view.formview

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.StyleableIds
import app.label.IdLabel
import com.fensato.easyworkapp.R

class FormListSelectView : FrameLayout {
    var title: String = ""
    var hint: String = "请选择"
    var items = ArrayList<IdLabel>()
    /**
     * Stays empty until an item is picked, then holds the id of the last pick.
     */
    var selectedId = ""
    var required = false

    var valueView: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        var ta = context.obtainStyledAttributes(attrs, StyleableIds.FormListSelectView)
        title = ta.getString(StyleableIds.FormListSelectView_title) ?: title
        hint = ta.getString(StyleableIds.FormListSelectView_hint) ?: hint
        // attribute index 1 holds the required flag
        required = ta.getBoolean(1, required)
        ta.recycle()
        initView()
    }

    private fun onSelectClick(view: View) {
        // With no items, no dialog is shown and the field keeps the hint.
        if (items.isEmpty()) {
            return
        }
        //点击布局后弹出选择框
        val itemLables = items.map { item -> item.label }.toTypedArray()
        val itemIds = items.map { item -> item.id }
        AlertDialog.Builder(context).setItems(itemLables) { dialogInterface, i ->
            onItemPicked(itemLables, itemIds, dialogInterface, i)
        }.show()
    }

    private fun onItemPicked(labels: Array<String>, itemIds: List<String>, dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        valueView!!.text = labels[i]
        selectedId = itemIds[i]
    }

    private fun initView() {
        inflate(context, R.layout.view_form_select, this)

        val layoutView = findViewById<RelativeLayout>(R.id.layoutView)
        val requiredView = findViewById<TextView>(R.id.requiredView)
        val titleView = findViewById<TextView>(R.id.titleView)
        // This view reuses the select layout, whose value field has the dateView id.
        valueView = findViewById<TextView>(R.id.dateView)
        requiredView.visibility = if (required) View.VISIBLE else View.INVISIBLE
        titleView.text = title
        // The hint is the field's real text, which getSelectText relies on when it compares
        // against hint.
        valueView!!.text = hint

        layoutView.setOnClickListener(::onSelectClick)
    }

    /**
     * Does not reset selectedId or the shown label, so a pick made from the earlier items stays in
     * place.
     */
    fun setIdLables(idLabels: ArrayList<IdLabel>) {
        this.items = idLabels
    }

    /**
     * Returns an empty string until the user picks an item.
     */
    fun getSelectId(): String {
        return this.selectedId
    }

    fun getSelectText(): String {
        val valueView = this.valueView ?: return ""
        val selectText = valueView.text.toString()
        if (hint == selectText) {
            return ""
        }
        return selectText
    }


}
