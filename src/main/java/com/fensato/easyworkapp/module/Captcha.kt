/*
 * Mutable data holder pairing a captcha image string with its key.
 */
package com.fensato.easyworkapp.module

data class Captcha(
    var image: String,
    var key: String,
)
