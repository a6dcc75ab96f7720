/*
 * Immutable wrapper whose only field is a list of DutyData records.
 */
package com.fensato.easyworkapp.module

data class DutyBean(
    val records: List<DutyData>,
)
