/*
 * An abstract data-binding base for a login form. It has nine views, including a submit button, a
 * remember checkbox, account, password and confirm inputs, an eye icon and a captcha image, plus a
 * bindable view model. The constructor only stores the views, and subclasses decide how
 * setViewModel stores the model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.LoginViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class LoginFormBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final AppCompatCheckBox rememberCheckBox;

  @NonNull
  public final EditText accountEdit;

  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final TextInputEditText confirmEdit;

  @NonNull
  public final ImageView eyeIcon;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final LinearLayout captchaLayout;

  @NonNull
  public final ImageView captchaImage;

  /**
   * Starts as null and is not final, so it changes through setViewModel or by a direct write to
   * this public field.
   */
  @Bindable
  public LoginViewModel mViewModel;

  public LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, AppCompatCheckBox rememberCheckBox, EditText accountEdit,
      TextInputEditText passwordEdit, TextInputEditText confirmEdit, ImageView eyeIcon,
      LinearLayout formLayout, LinearLayout captchaLayout, ImageView captchaImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.rememberCheckBox = rememberCheckBox;
    this.accountEdit = accountEdit;
    this.passwordEdit = passwordEdit;
    this.confirmEdit = confirmEdit;
    this.eyeIcon = eyeIcon;
    this.formLayout = formLayout;
    this.captchaLayout = captchaLayout;
    this.captchaImage = captchaImage;
  }

  /**
   * Accepts null, so anything that reads mViewModel has to handle a missing model.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
