/*
 * Holds final references to the views of a detail screen, so callers can reach each view without
 * looking it up. These include a logo image, a divider, a header, twelve labelled rows, a content
 * layout and three text views. A subclass resolves the views and hands them to the only
 * constructor. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and then stores each view once. The class declares no bindable variables and no
 * binding logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final LinearLayout nameRow;
    @NonNull
    public final LinearLayout phoneRow;
    @NonNull
    public final LinearLayout emailRow;
    @NonNull
    public final LinearLayout addressRow;
    @NonNull
    public final LinearLayout timeRow;
    @NonNull
    public final LinearLayout remarkRow;
    @NonNull
    public final LinearLayout levelRow;
    @NonNull
    public final LinearLayout typeRow;
    @NonNull
    public final LinearLayout sourceRow;
    @NonNull
    public final LinearLayout ownerRow;
    @NonNull
    public final LinearLayout statusRow;
    @NonNull
    public final LinearLayout actionRow;
    @NonNull
    public final LinearLayout extraRow;
    /**
     * In FormDetailBinding this is the layout's root view from slot 0, not a nested row.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;

    /**
     * Views are matched by position only, and twelve of the parameters are LinearLayout. Swapping
     * two of them in a subclass call still compiles, but it silently attaches the wrong row to a
     * field.
     */
    public DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView logoImage, View divider, RelativeLayout headerLayout, LinearLayout nameRow,
        LinearLayout phoneRow, LinearLayout emailRow, LinearLayout addressRow,
        LinearLayout timeRow, LinearLayout remarkRow, LinearLayout levelRow,
        LinearLayout typeRow, LinearLayout sourceRow, LinearLayout ownerRow,
        LinearLayout statusRow, LinearLayout actionRow, LinearLayout extraRow,
        LinearLayout contentLayout, TextView titleText, TextView subtitleText,
        TextView valueText) {
        // ViewDataBinding must be set up before any field is assigned. _localFieldCount is the
        // number of observable local fields the subclass tracks, and FormDetailBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.nameRow = nameRow;
        this.phoneRow = phoneRow;
        this.emailRow = emailRow;
        this.addressRow = addressRow;
        this.timeRow = timeRow;
        this.remarkRow = remarkRow;
        this.levelRow = levelRow;
        this.typeRow = typeRow;
        this.sourceRow = sourceRow;
        this.ownerRow = ownerRow;
        this.statusRow = statusRow;
        this.actionRow = actionRow;
        this.extraRow = extraRow;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
