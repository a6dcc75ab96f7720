/*
 * Holds one record as eighteen read-only String properties, so every value, even an absent one,
 * must be passed in as a string.
 */
package com.fensato.easyworkapp.module

/**
 * As a data class, it compares, hashes and copies by all eighteen values.
 */
data class RecordUPW(
    val orgName: String,
    val level: String,
    val readFlag: String,
    val platformType: String,
    val anntID: String,
    val appUrl: String,
    val title: String,
    val type: String,
    val content: String,
    val uid: String,
    val prevNode: String,
    val createTime: String,
    val appID: String,
    val userIDS: String,
    val appId_dictText: String,
    val level_dictText: String,
    val id: String,
    val status: String
)
