/*
 * Holds an app's response code, message, display and navigation fields, plus a list of Result
 * items.
 */
package com.fensato.easyworkapp.module

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable implementation from these constructor properties.
 */
@Parcelize
data class TaskTodo(
    var appId: String,
    var code: Int,
    var msg: String,
    var appType: String,
    var logo: String,
    var appName: String,
    var pluginName: String,
    var targetPage: String,
    var url: String,
    var result: List<Result>
) : Parcelable
