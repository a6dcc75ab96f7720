/*
 * Wraps a typed result with a code, message and success flag.
 */
package com.fensato.easyworkapp.module

data class ResponseUPW<T>(
        var code : Int,
        var result : T,
        var message : String,
        var success: Boolean
)
