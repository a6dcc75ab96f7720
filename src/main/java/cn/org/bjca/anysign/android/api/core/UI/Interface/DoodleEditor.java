package cn.org.bjca.anysign.android.api.core.UI.Interface;

import android.graphics.Bitmap;

/**
 * The comment editor around a doodle canvas: what the comment dialog asks of it.
 */
public interface DoodleEditor {

    boolean hasDrawing();

    Bitmap getSignBitmap();

    void onReset();

    void undo();

    void redo();

    void adjustSizes();

    void release();

    /**
     * The size of one written word in the result and how many words go in one line.
     */
    class MassWordParams {
        public int width;
        public int height;
        public int pageCount;

        public MassWordParams(int width, int height, int pageCount) {
            this.width = width;
            this.height = height;
            this.pageCount = pageCount;
        }
    }
}
