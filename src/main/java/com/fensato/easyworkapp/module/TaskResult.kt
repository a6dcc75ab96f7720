/*
 * Holds one page of RecordUPW items with its total, current page, page count and size.
 */
package com.fensato.easyworkapp.module

data class TaskResult(
    val total : Int,
    val current : Int,
    val pages : Int,
    val size: Int,
    val optimizeCountSQL:Boolean,
    val records: List<RecordUPW>,
    val searchCount:Boolean,
    val orders : List<Any>
    )
