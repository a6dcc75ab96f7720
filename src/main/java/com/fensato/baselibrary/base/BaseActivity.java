/*
 * Base activity that ties a data-binding layout, a ViewModel found from the class's generic type,
 * a loading dialog and toolbar helpers together. onCreate runs a fixed order: status bar styling,
 * DataBindingUtil.setContentView with getLayoutId, the handleIntent hook, initViewModel,
 * initActionBar, then the subclass's initViews, so binding and viewModel are ready inside
 * initViews. observeDialogState links the ViewModel's loading state to showLoadingDialog and
 * dismissLoadingDialog, which share the loadingDialog field. A font scale stored through SpUtils
 * is applied both in attachBaseContext and on every getResources call. startActivity, finish and
 * onPause all turn off the transition animation.
 */
package com.fensato.baselibrary.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jaeger.library.StatusBarUtil;
import com.sun.baselibrary.R;

import app.loading.LoadingDialog;
import app.util.GenericTypeUtil;
import app.util.KeyboardUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.viewmodel.BaseViewModel;

/**
 * Activity基类
 *
 * @param <VM> 当前Activity关联的ViewModel对象类型
 * @param <D>  当前Activity关联的ViewDataBinding对象类型
 */
public abstract class BaseActivity<VM extends BaseViewModel, D extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Set by initViewModel; stays null when GenericTypeUtil finds no class, in which case
     * observeDialogState does nothing.
     */
    public VM viewModel;
    public D binding;
    /**
     * Set to null after each dismissal, so the next showLoadingDialog call builds a new dialog.
     */
    public LoadingDialog loadingDialog;
    public TextView titleView;
    /**
     * Guards setToolbarTitleView so its TextView is added to a toolbar only once; later calls only
     * change the text.
     */
    public boolean titleViewAdded = false;


    @SuppressLint("RestrictedApi")
    public void setupToolbar(final Toolbar toolbar, TextView tvTitle, String title, boolean showNavigation) {
        if (toolbar == null) {
            return;
        }

        toolbar.setTitle("");
        toolbar.setSubtitle("");
        if (tvTitle != null) {
            tvTitle.setText(title);
        } else {
            setupToolbarTitle(toolbar, title, showNavigation);
        }
        if (showNavigation) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        }
    }

    public void setupToolbarTitle(final Toolbar toolbar, String title, boolean showNavigation) {
        setToolbarTitleText(toolbar, title);
        if (showNavigation) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        }


    }

    /**
     * Setting the title makes the toolbar hold a title TextView; the loop then finds each child
     * TextView whose text equals title and centers it. title must be non-null because title.equals
     * is called. oldTitle is read right after setTitle, so it holds the same title that is set
     * again on each pass.
     */
    public void setToolbarTitleText(final Toolbar toolbar, String title) {
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(title);
        CharSequence oldTitle = toolbar.getTitle();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (title.equals(tv.getText())) {
                    tv.setGravity(Gravity.CENTER);
                    // Width wraps the text and height fills the toolbar, and with CENTER gravity
                    // on both the params and the view the title sits in the middle.
                    androidx.appcompat.app.ActionBar.LayoutParams layoutParams = new androidx.appcompat.widget.Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    tv.setLayoutParams(layoutParams);
                }
            }
            toolbar.setTitle(oldTitle);

        }


    }

    public void enableHomeAsUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A dialog that is already visible only gets its text updated; a new one is created and shown
     * only while isActive is true, so nothing appears on a finishing or destroyed activity. An
     * empty message passes true as the second argument.
     */
    public void showLoadingDialog(Context context, String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.showLoadingState(message, StringUtils.isEmpty(message));
        } else {
            if (isActive()) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.showLoadingState(message, StringUtils.isEmpty(message));
                loadingDialog.show();
            }
        }
    }


    /**
     * Wraps the base context in one whose fontScale is the stored value, for example 1.2 stays 1.2
     * while 0.4 or the unset 0 become 1.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // 0f is the value when nothing has been saved. As in getResources, a stored scale at or
        // below 0.5 falls back to 1.
        Float index=(Float) SpUtils.get(newBase,"字体大小调整",0f);
        // Copies the current configuration so fontScale is the only field changed.
        Configuration con = new Configuration(newBase.getResources().getConfiguration());
        con.fontScale = index > 0.5 ? index.floatValue() : 1f;//1为标准大小,比他大和小的按倍数放大和缩小
        Context context = newBase.createConfigurationContext(con);
        super.attachBaseContext(context);

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation; startActivity and onPause do the same.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public Resources getResources() {
        Float index=(Float) SpUtils.get(this,"字体大小调整",0f);
        Resources res = super.getResources();
        Configuration newConfig = new Configuration();
        if(index>0.5){
            newConfig.fontScale = index.floatValue(); //1为标准大小,比他大和小的按倍数放大和缩小
        }else {
            newConfig.fontScale =1f;
        }
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
        return res;
    }

    /**
     * Does nothing unless the dialog is showing and the activity is active; otherwise the field
     * keeps its reference.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (isActive()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * 创建当前Activity的ViewModel
     *
     * @param cls 需要创建的ViewModel类类型
     * @param <VM> 需要创建的ViewModel类类型
     * @return 当前Activity对应的ViewModel对象
     */
    public <VM extends BaseViewModel> VM createViewModel(Class<VM> cls) {
        if (!BaseViewModel.class.isAssignableFrom(cls)) {
            ToastUtils.show("必须提供BaseViewModel继承类");
            throw new IllegalArgumentException("必须提供BaseViewModel继承类");
        }
        return new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(
                        getApplication())).get(cls);
    }
    /**
     * 获取布局文件
     *
     * @return 布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState 上一次Activity销毁时保存的数据
     */
    public abstract void initViews(@Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar styling runs before setContentView.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTransparent(this);
        // getLayoutId must name a data-binding layout, since binding is created from it here.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // handleIntent runs before initViewModel, so an override still sees viewModel as null.
        handleIntent(getIntent());
        initViewModel();
        initActionBar();
        initViews(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // No isActive check here, because the activity is already being destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu is empty unless a subclass adds
        // items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled by initActionBar; the keyboard is hidden before
        // the activity finishes.
        if (item.getItemId() == android.R.id.home) {
            KeyboardUtils.hideKeyboard(this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.overridePendingTransition(0, 0);
    }

    public void handleIntent(Intent intent) {
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.overridePendingTransition(0, 0);
    }

    /**
     * onCreate does not call this; call it after initViewModel, e.g. from initViews. Each emitted
     * state either shows the dialog with its message or dismisses it.
     */
    public void observeDialogState() {
        if (viewModel == null) {
            return;
        }
        viewModel.observeLoading(this, loadingState -> {
            if (loadingState.isShow()) {
                showLoadingDialog(BaseActivity.this, loadingState.getMessage());
            } else {
                dismissLoadingDialog();
            }
        });
    }

    public final void initActionBar() {
        enableHomeAsUp();
    }

    @SuppressWarnings("unchecked")
    public final void initViewModel() {
        // The class comes from GenericTypeUtil and is fetched with the default ViewModelProviders
        // factory, unlike createViewModel.
        Class clazz = GenericTypeUtil.getViewModelClass(this);
        if (clazz != null) {
            viewModel = (VM) ViewModelProviders.of(this).get(clazz);
        }
    }

    /**
     * False once the activity is finishing or destroyed; the dialog methods use it to avoid
     * touching a dead window.
     */
    public boolean isActive() {
        return !(isDestroyed() || isFinishing());
    }

    public void navigateTo(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Builds one centered, bold, 16sp TextView and adds it to the toolbar on the first call.
     * Because titleView and titleViewAdded are shared, a later call with another toolbar only
     * changes the text of the view inside the first toolbar.
     */
    public void setToolbarTitleView(Toolbar toolbar, String title, boolean shouldShowHomeMenu) {
        if (toolbar == null) {
            return;
        }

        toolbar.setTitle("");
        toolbar.setSubtitle("");

        if (!titleViewAdded) {
            titleView = new TextView(this);
            titleView.setTextColor(ContextCompat.getColor(this, R.color.colorText1));
            titleView.setTextSize(16);
            titleView.setGravity(Gravity.CENTER);
            titleView.setLayoutParams(new androidx.appcompat.widget.Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            titleView.getPaint().setFakeBoldText(true);
            toolbar.addView(titleView);
            titleViewAdded = true;
        }

        titleView.setText(title);

        if (shouldShowHomeMenu) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        }
    }
}
