/*
 * Shows a required marker, an add button and a horizontal list of photo paths held in
 * PhotoAdapter. The add button opens a dialog that offers the camera or the gallery. Either choice
 * appends the picked file's absolute path to the adapter, and a child click inside a list item
 * removes that item. getPhotos returns the adapter's current paths. The view's context must be an
 * Activity for the pickers to start.
 */
package com.fensato.easyworkapp.view.formview

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.StyleableIds
import app.adapter.PhotoAdapter
import app.download.picker.MediaPicker
import com.fensato.easyworkapp.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import java.io.File

class FormPhotoSelectView : FrameLayout {
    /**
     * The list view and getPhotos both read their paths from this adapter.
     */
    var photoAdapter = PhotoAdapter()
    var required = false

    constructor(context: Context) : super(context) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Only the required flag is read here, since this view takes no title or hint attributes.
        var ta = context.obtainStyledAttributes(attrs, StyleableIds.FormListSelectView)
        // attribute index 1 holds the required flag
        required = ta.getBoolean(1, required)
        ta.recycle()
        initView()
    }

    private fun showSourceDialog(view: View) {
        // Index 0 takes a photo and index 1 picks an image, and onSourceChosen depends on this
        // order.
        val itemLables = arrayOf("拍照", "选图")
        // 创建AlertDialog并显示弹窗
        AlertDialog.Builder(context).setItems(itemLables) { dialogInterface, i ->
            onSourceChosen(dialogInterface, i)
        }.show()
    }

    private fun onSourceChosen(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        // Any index other than 0 or 1 does nothing.
        when (i) {
            0 -> {
                // The cast throws ClassCastException if the view was built from a context that is
                // not an Activity.
                var activity = context as Activity
                MediaPicker.takePhoto(activity, false, object : MediaPicker.PickCallback {
                    override fun onFilePicked(file: File) {
                        // Each picked file adds one absolute path to the end of the list.
                        photoAdapter.addData(file.absolutePath)
                    }

                    override fun onFilesPicked(pickedFiles: MutableList<File>?) {
                        TODO("Not yet implemented")
                    }
                })
            }

            1 -> {
                var activity = context as Activity
                MediaPicker.pickImage(activity, false, object : MediaPicker.PickCallback {
                    override fun onFilePicked(file: File) {
                        photoAdapter.addData(file.absolutePath)
                    }

                    override fun onFilesPicked(pickedFiles: MutableList<File>?) {
                        TODO("Not yet implemented")
                    }

                })
            }
        }
    }

    private fun onAddClick(view: View) {
        showSourceDialog(view)
    }

    private fun initView() {
        inflate(context, R.layout.view_form_photo, this)

        val requiredView = findViewById<TextView>(R.id.requiredView)
        val titleView = findViewById<TextView>(R.id.titleView)
        val addPhotoBtn = findViewById<ImageView>(R.id.addPhotoBtn)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        if (required) {
            requiredView.visibility = View.VISIBLE
        } else {
            requiredView.visibility = View.INVISIBLE
        }

        recyclerView.adapter = photoAdapter
        // Photos scroll in a single horizontal row.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Removes the item at the clicked position for any child click that the adapter reports,
        // and PhotoAdapter decides which child views report clicks.
        val listener = object : OnItemChildClickListener(), BaseQuickAdapter.OnItemChildClickListener {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                photoAdapter.remove(position)
            }
        }
        photoAdapter.setOnItemChildClickListener(listener)
        addPhotoBtn.setOnClickListener(::onAddClick)
    }

    /**
     * Returns the paths in the order they are shown, from oldest to newest added.
     */
    fun getPhotos(): List<String> {
        return photoAdapter.data
    }
}
