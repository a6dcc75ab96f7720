// Stand-in for youth Banner 1.x's Transformer: the page animations a Banner can slide with.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /** The plain slide. */
    public static final ViewPager.PageTransformer Default = (page, position) -> { };
}
