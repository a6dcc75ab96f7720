package com.fensato.easyworkapp.module

/**
 * An EventBus message: name says what happened, data carries its value as text.
 */
data class EventBusObj(
    var name: String,
    var data: String
)
