package com.fensato.easyworkapp.module;

import java.util.List;

/**
 * The home page's carousel, as getCarouselList sends it.
 */
public class BannerBean {

    public List<BannerData> records;

    public BannerBean(List<BannerData> records) {
        this.records = records;
    }

    public List<BannerData> getRecords() {
        return records;
    }
}
