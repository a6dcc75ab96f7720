/*
 * Shows a form row with a title, a required marker and a text field, all set once from XML
 * attributes when the view is built. getText returns whatever the user has typed. It reads the
 * same FormListSelectView styleable set as the select views.
 */
package com.fensato.easyworkapp.view.formview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.res.StyleableIds
import com.fensato.easyworkapp.R

class FormInputView : FrameLayout {
    var title: String = ""
    var hint: String = "请输入"
    var required = false

    var editText: EditText? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // A string attribute that is not set keeps the default declared above.
        var ta = context.obtainStyledAttributes(attrs, StyleableIds.FormListSelectView)
        title = ta.getString(StyleableIds.FormListSelectView_title) ?: title
        hint = ta.getString(StyleableIds.FormListSelectView_hint) ?: hint
        // attribute index 1 holds the required flag
        required = ta.getBoolean(1, required)
        ta.recycle()
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_form_input, this)

        val requiredView = findViewById<TextView>(R.id.requiredView)
        val titleView = findViewById<TextView>(R.id.titleView)
        editText = findViewById<EditText>(R.id.editText)
        requiredView.visibility = if (required) View.VISIBLE else View.INVISIBLE
        titleView.text = title
        // Unlike the select views, the hint is set as a real EditText hint, so an untouched field
        // returns an empty string from getText.
        editText!!.hint = hint
    }

    fun getText(): String {
        // Returns an empty string if the field has not been bound.
        val editText = this.editText ?: return ""
        return editText.text.toString()
    }

}
