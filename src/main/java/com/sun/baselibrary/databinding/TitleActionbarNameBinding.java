/*
 * View binding for the title_actionbar_name layout, whose root is itself the single TextView, so
 * rootView and displayTitle are the same object. inflate always inflates detached and adds the
 * view to the parent itself when asked; bind casts the given view directly.
 */
package com.sun.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sun.baselibrary.R;

public final class TitleActionbarNameBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView displayTitle;

  public TitleActionbarNameBinding(@NonNull TextView rootView, @NonNull TextView displayTitle) {
    this.rootView = rootView;
    this.displayTitle = displayTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleActionbarNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleActionbarNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_actionbar_name, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleActionbarNameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the title view itself, so no child lookup is done; a view that is not a TextView
    // fails here with a ClassCastException.
    TextView displayTitle = (TextView) rootView;

    return new TitleActionbarNameBinding((TextView) rootView, displayTitle);
  }
}
