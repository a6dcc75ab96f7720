package com.fensato.easyworkapp.module

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A section of the home page and of the navigation editor, stored in the NavItem table. type picks
 * NavAdapter's layout (0 a tab, 1 the centre layout of the markers -2 and -1).
 */
@Entity
data class NavItem(
    @PrimaryKey var id: Int,
    var title: String?,
    var isVisiable: Int,
    var position: Int,
    var type: Int
) {
    constructor(id: Int, title: String?, position: Int, type: Int = 0) : this(id, title, 1, position, type)
}
