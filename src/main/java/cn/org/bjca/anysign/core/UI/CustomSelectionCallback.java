/*
 * An ActionMode.Callback for the handwriting edit text's selection mode. The constructor keeps the
 * edit text it serves, and each of the three hooks that return a value answers false.
 */
package cn.org.bjca.anysign.core.UI;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the text selection action mode of the handwriting edit text, so nothing can be copied.
 */
public class CustomSelectionCallback implements ActionMode.Callback {
    public final BJCAAnySignCustomizedEditText editText;

    public CustomSelectionCallback(BJCAAnySignCustomizedEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Android aborts an action mode whose onCreateActionMode returns false, so the selection
        // menu never opens and its items cannot be used.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
