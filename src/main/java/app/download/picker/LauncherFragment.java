/*
 * Headless fragment that starts activities for a result. Each launch gets a fresh request code
 * mapped to its callback, and onActivityResult delivers the result to that callback once.
 */
package app.download.picker;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

/**
 * 无界面的 Fragment：代为 startActivityForResult，并把结果交给对应的回调
 */
public class LauncherFragment extends Fragment {
    /**
     * Maps request codes to pending callbacks. An entry is removed when its result arrives.
     */
    public final SparseArray<IntentLauncher.ResultCallback> callbacks = new SparseArray<>();
    public int nextRequestCode = 1;

    public static LauncherFragment newInstance() {
        return new LauncherFragment();
    }

    public void startForResult(Intent intent, IntentLauncher.ResultCallback callback) {
        // The mask keeps codes within 0 to 65535. For example, the counter value 65536 becomes 0,
        // and numbering starts again.
        int requestCode = nextRequestCode++ & 0xffff;
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentLauncher.ResultCallback callback = callbacks.get(requestCode);
        // The callback is removed before it runs, so each request code is delivered at most once.
        callbacks.remove(requestCode);
        // Results for codes this fragment did not issue, or issued before being recreated, find no
        // callback and are dropped.
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }
}
