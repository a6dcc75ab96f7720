/*
 * Immutable data class holding five string fields, with value-based equality.
 */
package com.fensato.easyworkapp.module

data class ProductInfo(
    val cpzs: String,
    val dml: String,
    val dmpc: String,
    val fjksp: String,
    val jksp: String
)
