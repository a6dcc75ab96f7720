/*
 * Shared touch listener for the up and down page buttons of SignPageView; it tells the two apart
 * by comparing the touched view. On touch-down it swaps in the pressed drawable. On release or
 * cancel it restores the normal drawable. It scrolls the doodle canvas only on a real release,
 * reaching the configuration and the canvas through SignPageView's static getters.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class ScrollButtonTouchListener implements View.OnTouchListener {
    public final SignPageView owner;
    public final ImageButton upButton;
    public final ImageButton downButton;

    public ScrollButtonTouchListener(SignPageView owner, ImageButton upButton, ImageButton downButton) {
        this.owner = owner;
        this.upButton = upButton;
        this.downButton = downButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.equals(this.upButton)) {
            // Returning true on touch-down keeps the following move and up events coming to this
            // listener.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)  {
                v.setBackground(SignPageView.getConfig(this.owner).getScrollUpPressed());
                return true;
            } else if (event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL)  {
                return true;
            }  else {
                v.setBackground(SignPageView.getConfig(this.owner).getScrollUp());
                // A cancelled gesture restores the drawable but does not scroll the page.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    SignPageView.getDoodleView(this.owner).scrollUp();
                }
                // Returning false after release leaves the up event to the button's own handling.
                return false;
            }
        } else if (v.equals(this.downButton)) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                v.setBackground(SignPageView.getConfig(this.owner).getScrollDownPressed());
                return true;
            } else if (event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL)  {
                return true;
            }  else {
                v.setBackground(SignPageView.getConfig(this.owner).getScrollDown());
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    SignPageView.getDoodleView(this.owner).scrollDown();
                }
                return false;
            }
        }
        // Views other than the two page buttons are not handled.
        return false;
    }
}
