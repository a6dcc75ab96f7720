package com.fensato.easyworkapp.module

/**
 * A page of news; an item opens contentUrl when it has one, else its content.
 */
data class NewsBean(
    var records: List<RecordsBean>
) {
    data class RecordsBean(
        var id: String,
        var title: String,
        var source: String,
        var time: String,
        var content: String,
        var contentUrl: String
    )
}
