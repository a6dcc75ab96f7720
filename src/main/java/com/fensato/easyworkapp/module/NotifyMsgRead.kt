package com.fensato.easyworkapp.module

/**
 * Mutable data class grouping loginName, tokenId and anntId into one value.
 */
data class NotifyMsgRead(
    var loginName: String,
    var tokenId: String,
    var anntId: String
)
