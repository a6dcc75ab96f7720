package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel2.LoginViewModel;

/**
 * The binding that both account forms share: the account, password and captcha texts are bound two-way to the login
 * view model's username, password and captchaCode (what is typed goes into the field; a field's change has the form's
 * binding rebound, which sets the texts), and the sign-in button calls submitLogin().
 */
final class LoginFormTexts {
    private final EditText[] texts;
    private final Observable.OnPropertyChangedCallback changed;
    private LoginViewModel viewModel;

    LoginFormTexts(ViewDataBinding form, View submit, EditText account, EditText password, EditText captcha) {
        texts = new EditText[] {account, password, captcha};
        changed = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                form.invalidateAll();
            }
        };
        for (int i = 0; i < texts.length; i++) {
            texts[i].addTextChangedListener(textTo(i));
        }
        submit.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.submitLogin();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static ObservableField<String>[] fields(LoginViewModel viewModel) {
        return new ObservableField[] {viewModel.getUsername(), viewModel.getPassword(), viewModel.getCaptchaCode()};
    }

    void setViewModel(LoginViewModel viewModel) {
        if (this.viewModel != null) {
            for (ObservableField<String> field : fields(this.viewModel)) {
                field.removeOnPropertyChangedCallback(changed);
            }
        }
        this.viewModel = viewModel;
        if (viewModel != null) {
            for (ObservableField<String> field : fields(viewModel)) {
                field.addOnPropertyChangedCallback(changed);
            }
        }
    }

    /** Sets the texts from the view model's fields, as the form's executeBindings does. */
    void bind() {
        if (viewModel != null) {
            for (int i = 0; i < texts.length; i++) {
                TextViewBindingAdapter.setText(texts[i], fields(viewModel)[i].get());
            }
        }
    }

    /** Writes what is typed into the view model's field, as a two-way binding's text watcher does. */
    private android.text.TextWatcher textTo(int field) {
        return new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (viewModel != null) {
                    fields(viewModel)[field].set(s.toString());
                }
            }
        };
    }
}
