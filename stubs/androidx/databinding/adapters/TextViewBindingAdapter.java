// Stand-in for androidx.databinding:databinding-adapters' TextViewBindingAdapter, which no registry serves.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/** Writes a bound text into a TextView. */
public class TextViewBindingAdapter {
    /** Leaves the view alone when it already shows the same characters, so the cursor and spans stay. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0) || (text != null && TextUtils.equals(text, old))) {
            return;
        }
        view.setText(text);
    }
}
