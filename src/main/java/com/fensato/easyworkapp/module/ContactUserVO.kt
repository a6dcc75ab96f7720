package com.fensato.easyworkapp.module

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A person of the contact list; travels to PersonInfoActivity in the intent.
 */
@Parcelize
data class ContactUserVO(
    var id: String,
    var realName: String,
    var deptName: String,
    var sexName: String?,
    var phone: String
) : Parcelable
