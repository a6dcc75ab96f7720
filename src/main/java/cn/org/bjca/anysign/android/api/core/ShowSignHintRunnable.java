/*
 * Shows a tip on the doodle view's selected cell asking for this character to be signed. It uses
 * the same offsets as the recognizing tip: half the cell width and minus half the cell height.
 */
package cn.org.bjca.anysign.android.api.core;

public class ShowSignHintRunnable implements Runnable {
    public final GridScrollableDoodleView doodleView;

    public ShowSignHintRunnable(GridScrollableDoodleView o) {
        doodleView = o;
    }

    @Override
    public void run() {
        GridScrollableDoodleView.getCells(doodleView).get(GridScrollableDoodleView.getSelectedIndex(doodleView)).showTip("  请将此字签署   ",
                GridScrollableDoodleView.getCellWidth(doodleView)/2, -GridScrollableDoodleView.getCellHeight(doodleView)/2);
    }
}
