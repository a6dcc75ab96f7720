/*
 * Holds one notification message as plain non-null strings and makes it Parcelable so it can be
 * passed between Android components.
 */
package com.fensato.easyworkapp.module

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel read and write code from the primary constructor properties, so a
 * property added here is carried along.
 */
@Parcelize
data class NotifyMsg(
    var category: String,
    var categoryName: String,
    var content: String,
    var createDept: String,
    var createTime: String,
    var createUser: String,
    var id: String,
    var isDeleted: String,
    var releaseTime: String,
    var source: String,
    var status: String,
    var tenantId: String,
    var title: String,
    var updateTime: String,
    var updateUser: String,
    var zt: String,
    var noticeTime: String,// 接收时间
    var noticeType: String,// 接收通知类型
    var sourceId: String,// 来源 ID
    var sourceName: String,// 来源名称
    var url: String// URL
) : Parcelable
