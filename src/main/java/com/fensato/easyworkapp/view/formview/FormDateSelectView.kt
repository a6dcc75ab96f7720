/*
 * Shows a form row with a title, a required marker and a date field, and tapping the row opens a
 * date picker that starts on today's date. The chosen date replaces the hint text in the field.
 * Attributes read in the two-argument constructor must be set before initView runs, because
 * initView copies them into the inflated views only once. getSelectDateStr reads the date back
 * from the field and treats the hint text as no selection.
 */
package com.fensato.easyworkapp.view.formview

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.StyleableIds
import com.fensato.easyworkapp.R
import java.util.Calendar

class FormDateSelectView : FrameLayout {
    var title: String = ""
    var hint: String = "请选择"
    var required = false

    var dateView: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Reads title, hint and required from the FormListSelectView styleable set, and a string
        // attribute that is not set keeps the default declared above.
        var ta = context.obtainStyledAttributes(attrs, StyleableIds.FormListSelectView)
        title = ta.getString(StyleableIds.FormListSelectView_title) ?: title
        hint = ta.getString(StyleableIds.FormListSelectView_hint) ?: hint
        // attribute index 1 holds the required flag
        required = ta.getBoolean(1, required)
        ta.recycle()
        // This call comes after the attributes are read so that the inflated views show them.
        initView()
    }

    private fun onLayoutClick(view: View) {
        //点击布局后弹出选择框
        showDatePicker()
    }

    private fun onDateSet(year: Int, month: Int, day: Int) {
        //点击确认按钮后处理选择的日期数据
        val dateStr = "$year-${month + 1}-$day"
        dateView!!.text = dateStr
    }

    private fun initView() {
        inflate(context, R.layout.view_form_select, this)

        val layoutView = findViewById<RelativeLayout>(R.id.layoutView)
        val requiredView = findViewById<TextView>(R.id.requiredView)
        val titleView = findViewById<TextView>(R.id.titleView)
        dateView = findViewById<TextView>(R.id.dateView)
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        requiredView.visibility = if (required) View.VISIBLE else View.INVISIBLE
        titleView.text = title
        // The hint is written as the field's real text, not as a TextView hint, which is why
        // getSelectDateStr compares the text against it.
        dateView!!.text = hint

        layoutView.setOnClickListener(::onLayoutClick)
    }

    private fun showDatePicker() {
        // 创建DatePickerDialog实例
        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        var day = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(context, { view, selectedYear, selectedMonth, selectedDay ->
            // 处理选择的日期
            year = selectedYear
            month = selectedMonth
            day = selectedDay
            onDateSet(year, month, day)
        }, year, month, day)
        // 显示DatePickerDialog
        datePickerDialog.show()
    }

    fun getSelectDateStr(): String {
        // Returns an empty string if dateView has not been bound, and also while the field still
        // shows the hint.
        val valueView = dateView ?: return ""
        val selectText = valueView.text.toString()
        if (hint == selectText) {
            return ""
        }
        return selectText
    }

}
