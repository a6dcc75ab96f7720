/*
 * Shows a recognizing tip on the doodle view's selected cell. It passes half the cell width and
 * minus half the cell height as the tip's offsets, and fails if no cell matches the selected
 * index.
 */
package cn.org.bjca.anysign.android.api.core;

public class ShowRecognizingRunnable implements Runnable {
    public final GridScrollableDoodleView doodleView;

    public ShowRecognizingRunnable(GridScrollableDoodleView o) {
        doodleView = o;
    }

    @Override
    public void run() {
        GridScrollableDoodleView.getCells(doodleView).get(GridScrollableDoodleView.getSelectedIndex(doodleView)).showTip("正在识别...", GridScrollableDoodleView.getCellWidth(doodleView)/2, -GridScrollableDoodleView.getCellHeight(doodleView)/2);
    }
}
