/*
 * Wraps one page of results: the records list of element type D plus paging counters, all
 * reassignable after construction.
 */
package com.fensato.easyworkapp.module

data class Records<D>(
    var countId: String,
    var current: Int,
    var hitCount: String,
    var maxLimit: Int,
    var optimizeCountSql: String,
    var orders: List<Any>,
    var pages: Int,
    var records: List<D>,
    var searchCount: String,
    var size: Int,
    var total: Int
)
