/*
 * Shows image paths or URLs as thumbnails, each with a delete badge whose visibility follows
 * showDeleteIcon.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import app.image.ImageLoaderManager
import com.sun.baselibrary.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @ClassName: PhotoAdapter
 */
class PhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo) {

    /**
     * 是否显示删除图片
     */
    var showDeleteIcon = true

    override fun convert(holder: BaseViewHolder, item: String) {
        val ivPhoto = holder.getView<ImageView>(R.id.photoitem_img)
        val ivDelete = holder.getView<ImageView>(R.id.delete_icon)
        // Registers the delete badge as a child view, so the host's item-child click listener
        // receives its taps with the row position.
        holder.addOnClickListener(R.id.delete_icon)
        ImageLoaderManager.getInstance().displayImage(mContext, item, ivPhoto)
        ivPhoto.setOnClickListener {
            onPhotoClick(it)
        }
        // The flag is read only at bind time, so changing it takes effect once rows rebind.
        if (showDeleteIcon) {
            ivDelete.visibility = View.VISIBLE
        } else {
            ivDelete.visibility = View.GONE
        }
    }

    companion object {
        private fun onPhotoClick(it: View) {
        }
    }

}
