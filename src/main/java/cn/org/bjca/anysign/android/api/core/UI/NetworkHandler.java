/*
 * Receives message code 2, which RecognizeTimerTask posts when no network is available. On the
 * thread of this handler's looper it shows a no-network toast, marks the owning DoodleCell
 * offline, and redraws the cell's dirty area. Every other message code is ignored.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class NetworkHandler extends Handler
{
    public final DoodleCell owner;

    public NetworkHandler(DoodleCell owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 2 matches the value that RecognizeTimerTask sends when its network check fails.
        if (msg.what == 2) {
            Toast.makeText(DoodleCell.getHostContext(this.owner).getApplicationContext(), "当前没有可用网络无法识别！", Toast.LENGTH_LONG).show();
            DoodleCell.setOffline(this.owner, true);
            DoodleCell cell = this.owner;
            cell.updateRegion(DoodleCell.getDirtyRect(cell));
            DoodleCell cell2 = this.owner;
            cell2.invalidate(DoodleCell.getDirtyRect(cell2));
        }

    }
}
