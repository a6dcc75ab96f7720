/*
 * Mutable data class pairing a list of Record entries with the page fields current, size, pages
 * and total.
 */
package com.fensato.easyworkapp.module

data class NotifyMsgBean(
    var countId: String,
    var current: Int,
    var hitCount: String,
    var maxLimit: Int,
    var optimizeCountSql: String,
    var orders: List<Any>,
    var pages: Int,
    var records: List<Record>,
    var searchCount: String,
    var size: Int,
    var total: Int
)
