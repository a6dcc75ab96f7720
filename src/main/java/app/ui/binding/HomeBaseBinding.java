/*
 * An abstract data-binding base that holds ten views of a home layout: an image, a header, four
 * lists, a scroll view and three texts. Subclasses look the views up and pass them in this
 * parameter order, which differs from the slot order in HomeLayoutBinding, so each argument has to
 * match its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HomeBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final RecyclerView middleList;

  @NonNull
  public final RecyclerView sideList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView footerView;

  public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout headerLayout, RecyclerView topList,
      RecyclerView bottomList, RecyclerView middleList, RecyclerView sideList,
      ScrollView scrollView, TextView titleView, TextView subtitleView, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.headerLayout = headerLayout;
    this.topList = topList;
    this.bottomList = bottomList;
    this.middleList = middleList;
    this.sideList = sideList;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }
}
