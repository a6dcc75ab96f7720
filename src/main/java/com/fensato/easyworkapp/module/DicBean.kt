/*
 * Mutable record holding a dictKey and dictValue pair, alongside parentId, sort, isDeleted and
 * tenantId fields.
 */
package com.fensato.easyworkapp.module

data class DicBean(
    var code: String,
    var dictKey: String,
    var dictValue: String,
    var id: String,
    var isDeleted: Int,
    var isSealed: String,
    var parentId: String,
    var remark: String,
    var sort: Int,
    var tenantId: String
)
