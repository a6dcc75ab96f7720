package com.fensato.easyworkapp.module

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A text value kept under an id in the StringItem table.
 */
@Entity
data class StringItem(
    @PrimaryKey var id: Int,
    var data: String?
)
