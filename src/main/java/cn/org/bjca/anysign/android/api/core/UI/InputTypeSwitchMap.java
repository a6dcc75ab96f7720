/*
 * Maps each CommentInputType ordinal to a case number: Scrollable to 1, WhiteBoard to 2, and any
 * other constant to the array default 0.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;

public class InputTypeSwitchMap {
    public static final int[]  map = new int[CommentInputType.values().length];

    static {
        // A NoSuchFieldError for a constant missing at run time leaves that slot at 0 instead of
        // failing class initialisation.
        try {
            map[CommentInputType.Scrollable.ordinal()] = 1;
        }  catch (NoSuchFieldError e) {
            // Empty catch block
        }

        try {
            map[CommentInputType.WhiteBoard.ordinal()] = 2;
        }  catch (NoSuchFieldError e) {
            // Empty catch block
        }
    }
}
