/*
 * Immutable page wrapper carrying ContactUserVO records plus paging fields such as current, pages,
 * size and total.
 */
package com.fensato.easyworkapp.module

data class ContactUserVOBean(
    val countId: String,
    val current: Int,
    val hitCount: Boolean,
    val maxLimit: Int,
    val optimizeCountSql: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<ContactUserVO>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
