/*
 * Wraps a typed payload with a status code, message and success flag.
 */
package com.fensato.easyworkapp.module

data class Response<T>(
    var code : Int,
    var data : T,
    var msg : String,
    var success: Boolean
)
