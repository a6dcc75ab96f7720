/*
 * Exposes the views of an editing form as final fields: a submit button, list, date, input and
 * photo selector views, and a RecyclerView. The constructor forwards the binding component, root
 * and local field count to ViewDataBinding and then assigns each view once. After that, the
 * references cannot change for the life of the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fensato.easyworkapp.view.formview.FormDateSelectView;
import com.fensato.easyworkapp.view.formview.FormInputView;
import com.fensato.easyworkapp.view.formview.FormListSelectView;
import com.fensato.easyworkapp.view.formview.FormPhotoSelectView;

abstract public class EditFormBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final FormListSelectView listSelectView;
    @NonNull
    public final FormDateSelectView dateSelectView;
    @NonNull
    public final FormInputView inputView;
    @NonNull
    public final FormPhotoSelectView photoSelectView;
    @NonNull
    public final RecyclerView itemList;

    public EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton, FormListSelectView listSelectView, FormDateSelectView dateSelectView,
        FormInputView inputView, FormPhotoSelectView photoSelectView,
        RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.listSelectView = listSelectView;
        this.dateSelectView = dateSelectView;
        this.inputView = inputView;
        this.photoSelectView = photoSelectView;
        this.itemList = itemList;
    }
}
