/*
 * Mutable data class holding one record's string and integer fields.
 */
package com.fensato.easyworkapp.module

/**
 * Every field is a var, so changing one after use as a hash key changes its hashCode.
 */
data class Record(
    var content: String,
    var createDept: String,
    var createTime: String,
    var createUser: String,
    var id: String,
    var isDeleted: Int,
    var receiver: String,
    var receiverIds: String,
    var status: Int,
    var title: String,
    var updateTime: String,
    var updateUser: String
)
