/*
 * Scrolls the doodle view with animation to page times the cell height. For example, page 3 with
 * cells 50 high scrolls to y = 150.
 */
package cn.org.bjca.anysign.android.api.core;

public class SmoothScrollRunnable implements Runnable {
    public final GridScrollableDoodleView doodleView;
    public final int page;

    public SmoothScrollRunnable(GridScrollableDoodleView gdv, int pageNO) {
        doodleView = gdv;
        page = pageNO;
    }

    @Override
    public void run() {
        doodleView.smoothScrollTo(
                0,
                page *
                        GridScrollableDoodleView.getCellHeight(doodleView));
    }
}
