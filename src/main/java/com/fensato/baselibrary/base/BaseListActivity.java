/*
 * Paged list screen built on BaseActivity: initViews, which BaseActivity.onCreate calls, finds the
 * swipe-refresh layout, RecyclerView and status view in activity_base_recyclerview, installs the
 * adapter from createAdapter and starts the first loadData. The subclass's loadData reports back
 * through onDataLoaded or showLoadError with an isRefresh flag. onDataLoaded passes pages to
 * addPageData, which advances page and sets the adapter's load-more state. The page field is
 * shared by the refresh listener, the load-more listener and addPageData.
 */
package com.fensato.baselibrary.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.baselibrary.R;

import app.util.GenericTypeUtil;

import java.util.List;

import me.solidev.statusviewlayout.StatusViewLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 带RecyclerView的Activity基类
 *
 * @param <VM> 当前Activity关联的ViewModel对象类型
 * @param <T>  RecyclerView数据源类型
 */
public abstract class BaseListActivity<VM extends AndroidViewModel, T> extends BaseActivity {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public StatusViewLayout statusViewLayout;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public LinearLayout stateViewLayout;
    public MagicIndicator indicator;
    /**
     * Resolved in initViews from the generic type, separately from the inherited viewModel.
     */
    public VM viewModel2;
    /**
     * Holds the next page to request: refresh resets it to getStartPage, and addPageData
     * increments it after each delivered page.
     */
    public int page;
    public int pageSize;
    /**
     * Read during initViews and on every retry; when false, the status view's loading state is
     * skipped.
     */
    public boolean showLoading = true;

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public int getPage() {
        return page;
    }

    /**
     * Looks the view up again on each call instead of returning the stateViewLayout field.
     */
    public LinearLayout getStateViewLayout() {
        return binding.getRoot().findViewById(R.id.llstateViewLayout);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Copied into pageSize in initViews; a page shorter than this tells addPageData there is
     * nothing more to load.
     */
    public int getPageSize() {
        return 20;
    }

    public int getStartPage() {
        return 1;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void showContent() {
        statusViewLayout.showContent();
    }

    /**
     * A refresh failure shows the error view with the message, re-enables load-more and stops the
     * spinner; a load-more failure only reports the failure to the adapter.
     */
    public void showLoadError(boolean isRefresh, String error) {
        if (isRefresh) {
            statusViewLayout.showError(error);
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * An empty or null refresh shows the empty view and skips addPageData, so page is not
     * advanced; a load-more result always goes through addPageData, even when empty.
     */
    public void onDataLoaded(boolean isRefresh, List<T> datas) {
        statusViewLayout.showContent();
        int totalCount = datas == null ? 0 : datas.size();
        if (isRefresh) {
            if (totalCount == 0) {

                statusViewLayout.showEmpty("暂无数据");
            } else {
                addPageData(true, datas);
            }
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            addPageData(false, datas);
        }

    }

    /**
     * Example with pageSize 20: a refresh with 20 items replaces the data, moves page from 1 to 2
     * and calls loadMoreComplete; a following load-more with 7 items appends them, moves page to 3
     * and calls loadMoreEnd because 7 is less than 20.
     */
    public final void addPageData(boolean isRefresh, List<T> pageData) {
        page++;
        int totalCount = pageData == null ? 0 : pageData.size();
        if (isRefresh) {
            adapter.setNewData(pageData);
        } else if (totalCount > 0) {
            adapter.addData(pageData);
        }
        if (totalCount < pageSize) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public abstract boolean isRefreshEnabled();

    public abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    public abstract void loadData(int page);

    public void afterInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recyclerview;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViews(Bundle savedInstanceState) {
        Class clazz = GenericTypeUtil.getViewModelClass(this);
        if (clazz != null) {
            viewModel2 = (VM) ViewModelProviders.of(this).get(clazz);
        }

        // page and pageSize are set before any listener or loadData call can read them.
        pageSize = getPageSize();
        page = getStartPage();
        stateViewLayout = binding.getRoot().findViewById(R.id.llstateViewLayout);
        indicator = binding.getRoot().findViewById(R.id.indicatorFm);

        statusViewLayout = binding.getRoot().findViewById(R.id.statusViewLayout);
        swipeRefreshLayout = binding.getRoot().findViewById(R.id.swipeRefreshLayout);
        recyclerView = binding.getRoot().findViewById(R.id.recyclerView);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        boolean refreshEnabled = isRefreshEnabled();
        swipeRefreshLayout.setEnabled(refreshEnabled);
        adapter = createAdapter();
        // A null adapter stops setup with an IllegalAccessError.
        if (adapter == null) {
            throw new IllegalAccessError("请设置适配器");
        } else {
            recyclerView.setAdapter(adapter);
        }
        // Retry requests getStartPage directly and leaves the page field unchanged.
        statusViewLayout.setOnRetryListener(view -> {
            if (showLoading) {
                statusViewLayout.showLoading();
            }
            loadData(getStartPage());
        });
        // Refresh turns load-more off; the refresh branches of onDataLoaded and showLoadError turn
        // it back on.
        swipeRefreshLayout.setOnRefreshListener(refreshEnabled ? () -> {
            page = getStartPage();
            adapter.setEnableLoadMore(false);
            loadData(page);
        } : null);

        // Load-more is wired only when refresh is enabled; otherwise a null listener is passed.
        adapter.setOnLoadMoreListener(refreshEnabled ? () -> {
            loadData(page);
        } : null, recyclerView);

        if (showLoading) {
            statusViewLayout.showLoading();
        }
        // The first load starts from the start page with load-more off until a refresh result
        // re-enables it.
        page = getStartPage();
        adapter.setEnableLoadMore(false);
        loadData(page);
        // The divider is added after the first load is requested, and the afterInit hook runs
        // last.
        addDivider();
        afterInit();
    }


    public void addDivider() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_horital_divider));
        getRecyclerView().addItemDecoration(itemDecoration);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.useUnSelect));
        }
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String textTitle = (String) actionBar.getTitle();
            actionBar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.title_actionbar_name);
            View viewActionBar = actionBar.getCustomView();
            TextView textviewTitle = viewActionBar.findViewById(R.id.display_title);
            textviewTitle.setText(textTitle);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }
}
