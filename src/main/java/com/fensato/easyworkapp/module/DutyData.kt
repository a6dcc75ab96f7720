/*
 * Holds one duty record as mutable, non-null properties, including audit fields for creation and
 * update plus integer status and deletion flags.
 */
package com.fensato.easyworkapp.module

/**
 * Equality, hashing and copy cover all eighteen properties, and each one must be supplied at
 * construction.
 */
data class DutyData (
    var createDept: Int,
    var createTime: String,
    var createUser: Int,
    var day: String,
    var dphone: String,
    var driver: String,
    var id: String,
    var isDeleted: Int,
    var leader: String,
    var lphone: String,
    var oa: String,
    var ophone: String,
    var person: String,
    var phone: String,
    var status: Int,
    var time: String,
    var updateTime: String,
    var updateUser: Int
)
