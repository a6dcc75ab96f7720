/*
 * Holds one page of D records with its current page, page size, page count and total.
 */
package com.fensato.easyworkapp.module

data class RecordsUPD<D>(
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
