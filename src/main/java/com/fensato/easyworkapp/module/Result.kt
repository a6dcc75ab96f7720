package com.fensato.easyworkapp.module

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 系统: easyWorkApp
 * 包名: com.fensato.easyworkapp.module
 * 类名: Result
 */
@Parcelize
data class Result(
    var flag: String,
    var name: String,
    var number: Int
) : Parcelable
