package com.fensato.easyworkapp.module

/**
 * Read-only data class of fourteen non-null String properties; generated equals and hashCode
 * compare every one, so any single differing field makes two instances unequal.
 */
data class NotifyMsgPC(
    val orgName: String,
    val readFlag: String,
    val anntId: String,
    val msgAbstract: String,
    val priority: String,
    val userId: String,
    val sendTime: String,
    val titile: String,
    val msgContent: String,
    val sender: String,
    val orgCode: String,
    val id: String,
    val announcementType: String,
    val msgCategory: String
)
