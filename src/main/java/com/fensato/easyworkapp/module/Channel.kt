/*
 * Immutable value grouping a title, a url and an Int resId.
 */
package com.fensato.easyworkapp.module

data class Channel(
    val title: String,
    val url: String,
    val resId: Int
)
