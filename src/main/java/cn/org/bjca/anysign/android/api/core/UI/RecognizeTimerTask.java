/*
 * Timer task that starts handwriting recognition for a DoodleCell once more than 600 ms have
 * passed since the last touch. Without a network it posts code 2 to the cell's handler, which
 * NetworkHandler turns into a toast and an offline state. Otherwise it marks the selected word
 * unrecognised and starts a new RecognizeTask.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

import java.util.TimerTask;

public class RecognizeTimerTask extends TimerTask {
    public final DoodleCell owner;

    public RecognizeTimerTask(DoodleCell owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Example: a last touch at 10000 ms and a run at 10500 ms gives 500, so nothing happens; a
        // run at 10700 ms gives 700 and proceeds.
        if (System.currentTimeMillis() - DoodleCell.getLastTouchTime(this.owner) > 600) {
            if (!BJCAAnySignOCRObj.getSingleton().isNetworkAvailable(this.owner.getContext())) {
                // This runs on the timer's thread, so user feedback goes through the cell's
                // handler instead of being done here.
                this.owner.handler.sendEmptyMessage(2);
                return;
            }
            // The bounds check skips the reset when no word is selected (-1) or when the index
            // lies beyond the word list.
            if (-1 < DoodleCell.getSelectedIndex(this.owner) && DoodleCell.getSelectedIndex(this.owner) < DoodleCell.getWordList(this.owner).count()) {
                DoodleCell.getWordList(this.owner).getItem(DoodleCell.getSelectedIndex(this.owner)).setRecognized(false);
            }
            // The new task replaces the one stored on the cell before it is started.
            DoodleCell.setRecognizeTask(this.owner, this.owner.new RecognizeTask());
            DoodleCell.getRecognizeTask(this.owner).execute(new Integer[0]);
        }

    }
}
