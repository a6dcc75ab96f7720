package cn.org.bjca.anysign.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * The image of one handwritten word in the edit text; tag is the word's place in the text.
 */
public class BJCAAnySignTaggedImageSpan extends ImageSpan {
    public int tag;

    public BJCAAnySignTaggedImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
