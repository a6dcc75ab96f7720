/*
 * Jumps the doodle view, without animation, to a vertical offset of position times the cell
 * height. For example, position 2 with cells 80 high scrolls to y = 160.
 */
package cn.org.bjca.anysign.android.api.core;

public class ScrollToRunnable implements Runnable {
    public final GridScrollableDoodleView doodleView;
    public final int position;

    public ScrollToRunnable(GridScrollableDoodleView gridScrollableDoodleView, int position) {
        this.doodleView = gridScrollableDoodleView;
        this.position = position;
    }

    @Override
    public void run()
    {
        doodleView.scrollTo(0, position * GridScrollableDoodleView.getCellHeight(doodleView));
    }
}
