/*
 * An abstract data-binding base that keeps a banner and two lists; a subclass looks the views up
 * and passes them to the constructor, which stores them as given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

public abstract class BannerBaseBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  /**
   * _localFieldCount sizes ViewDataBinding's slots for observed fields; the subclass shown passes
   * 0.
   */
  public BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RecyclerView firstList, RecyclerView secondList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.firstList = firstList;
    this.secondList = secondList;
  }
}
