package cn.org.bjca.anysign.android.api.core.UI.Interface;

import android.graphics.Bitmap;

/**
 * A canvas of a comment editor: the handwritten words, and the result image built from them.
 */
public interface DoodleCanvas extends HintChecker {

    /**
     * The result image: each word width by height, columns words to a line.
     */
    Bitmap buildResultBitmap(int width, int height, int columns, String commitment);

    /**
     * The image the last buildResultBitmap made.
     */
    Bitmap getResultBitmap();

    boolean hasInk();

    void scrollUp();

    void scrollDown();

    void eraseMode();

    void penMode();

    void computeSizes();

    void refresh();

    void undoStroke();

    void redoStroke();

    void releaseResources();
}
