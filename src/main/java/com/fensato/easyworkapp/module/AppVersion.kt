package com.fensato.easyworkapp.module

/**
 * The newest version on the server; shouldUpdate 1 makes the update compulsory.
 */
data class AppVersion(
    var versionNo: String,
    var versionDesc: String,
    var versionUrl: String,
    var shouldUpdate: Int,
    var updateTime: String
)
