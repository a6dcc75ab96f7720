/*
 * Data binding's lookup from a layout id or a tag to a binding class, covering only
 * activity_base_recyclerview and dialog_loading. getDataBinder checks the view's tag against the
 * tag text expected for each layout before building its binding. getLayoutId does the reverse
 * mapping, and the multi-root variant has no layouts to offer.
 */
package com.sun.baselibrary;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sun.baselibrary.databinding.ActivityBaseRecyclerviewBinding;
import com.sun.baselibrary.databinding.DialogLoadingBinding;

/**
 * Maps the base library's data-bound layouts, dialog_loading and activity_base_recyclerview, to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String DIALOG_LOADING_TAG = "layout/dialog_loading_0";
    private static final String BASE_RECYCLERVIEW_TAG = "layout/activity_base_recyclerview_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A recyclerview view with any other tag falls through, and because its id is not
        // dialog_loading, the next check returns null instead of throwing.
        if (layoutId == R.layout.activity_base_recyclerview && BASE_RECYCLERVIEW_TAG.equals(view.getTag())) {
            return new ActivityBaseRecyclerviewBinding(component, view);
        }
        if (layoutId != R.layout.dialog_loading) {
            return null;
        }
        Object tag = view.getTag();
        // Only dialog_loading is strict: a missing tag throws RuntimeException, and an unexpected
        // one throws IllegalArgumentException with the tag in the message.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (DIALOG_LOADING_TAG.equals(tag)) {
            return new DialogLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An unknown tag yields 0.
        return DIALOG_LOADING_TAG.equals(tag) ? R.layout.dialog_loading
                : BASE_RECYCLERVIEW_TAG.equals(tag) ? R.layout.activity_base_recyclerview : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the BR id 0 has a name, "_all"; every other id maps to null.
        return localId == 0 ? "_all" : null;
    }
}
