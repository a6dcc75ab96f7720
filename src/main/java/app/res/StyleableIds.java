package app.res;

import com.fensato.easyworkapp.R;

/**
 * The styleable attributes that the form views read (declared in res/values/attrs.xml).
 */
public class StyleableIds {
    public static final int[] FormListSelectView = R.styleable.FormListSelectView;
    public static final int FormListSelectView_title = R.styleable.FormListSelectView_title;
    public static final int FormListSelectView_hint = R.styleable.FormListSelectView_hint;
}
