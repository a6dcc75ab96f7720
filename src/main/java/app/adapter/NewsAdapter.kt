/*
 * Binds news records into list rows with title, source and time.
 */
package app.adapter

import android.text.Html
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.NewsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewsAdapter :
    BaseQuickAdapter<NewsBean.RecordsBean, BaseViewHolder>(R.layout.item_news_list) {
    override fun convert(helper: BaseViewHolder, item: NewsBean.RecordsBean) {
        // The title is parsed as HTML, so any markup in it shows as styled text instead of raw
        // tags.
        helper.setText(R.id.tvTitle, Html.fromHtml(item.title))
        helper.setText(R.id.tv_author, item.source)
        helper.setText(R.id.tv_date, item.time)
    }
}
