package com.fensato.easyworkapp.module

/**
 * One carousel picture: carouselUrl is the image, carouselAddress the page a tap opens.
 */
data class BannerData(
    var carouselName: String,
    var carouselUrl: String,
    var carouselAddress: String
)
