/*
 * Paged list fragment built on the lazy base. initView, run from onCreateView, looks up the views
 * of the shared list layout, installs the adapter, wires retry, pull-to-refresh and load-more to
 * loadData(int), and then calls afterInit without fetching anything. The first fetch waits until
 * BaseLazyFragment calls loadData(), which requests pageNum and then runs onAfterLoad, so nothing
 * loads until the fragment is first shown. Results return through handleResult or showLoadError,
 * which advance pageNum and tell the adapter whether more pages exist.
 */
package app.base.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.baselibrary.R;

import app.viewmodel.BaseViewModel;

import app.util.GenericTypeUtil;

import java.util.List;

import me.solidev.statusviewlayout.StatusViewLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 列表Fragment基类
 *
 * @param <VM> ViewModel
 */
public abstract class BaseRecyclerFragment<VM extends BaseViewModel, T> extends BaseLazyFragment {

    public LinearLayout stateLayout;
    public MagicIndicator indicator;
    public StatusViewLayout statusView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public int pageNum;
    public int pageSize;

    /**
     * Holds the ViewModel resolved by GenericTypeUtil for this fragment, alongside the inherited
     * viewModel field set during onCreateView.
     */
    public VM viewModel3;
    public boolean loadingEnabled = true;


    /**
     * A failed refresh replaces the list area with the error view and stops the spinner. A failed
     * next-page load only marks load-more as failed and keeps the rows already shown.
     */
    public void showLoadError(boolean isRefreshing, String message) {
        if (isRefreshing) {
            statusView.showError(message);
            adapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void initView() {
        Class type = GenericTypeUtil.getViewModelClass(this);
        if (type != null) {
            //noinspection unchecked
            viewModel3 = (VM) ViewModelProviders.of(this).get(type);
        }
        // Fixed here because addPageData compares each page's size against this field, not against
        // getPageSize.
        pageSize = getPageSize();
        pageNum = getStartPage();
        // statusView, refreshLayout and recyclerView are used right below, so a layout returned by
        // an overridden getLayoutId must contain those ids.
        stateLayout = (LinearLayout) binding.getRoot().findViewById(R.id.llstateViewLayout);
        indicator = (MagicIndicator) binding.getRoot().findViewById(R.id.indicatorFm);
        statusView = (StatusViewLayout) binding.getRoot().findViewById(R.id.statusViewLayout);
        refreshLayout = (SwipeRefreshLayout) binding.getRoot().findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) binding.getRoot().findViewById(R.id.recyclerView);


        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setDistanceToTriggerSync(200);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final boolean isRefreshEnabled = isRefreshEnabled();
        refreshLayout.setEnabled(isRefreshEnabled);
        adapter = createAdapter();
        // A null adapter aborts setup with IllegalAccessError before any listener is wired.
        if (null == adapter) {
            throw new IllegalAccessError("请设置适配器");
        }
        recyclerView.setAdapter(adapter);
        // Retry passes the start page directly and leaves pageNum as it is.
        statusView.setOnRetryListener(v -> {
            if (loadingEnabled) {
                statusView.showLoading();
            }
            loadData(getStartPage());

        });
        // Refresh resets pageNum and turns load-more off while the first page is requested.
        // handleResult turns it back on.
        refreshLayout.setOnRefreshListener(isRefreshEnabled ? () -> {
            pageNum = getStartPage();
            adapter.setEnableLoadMore(false);
            loadData(pageNum);
        } : null);
        // Load-more is wired only when refresh is enabled. Otherwise scrolling never requests
        // further pages.
        adapter.setOnLoadMoreListener(isRefreshEnabled ? () -> loadData(pageNum) : null,
                recyclerView);
        if (loadingEnabled) {
            statusView.showLoading();
        }
        // pageNum and load-more are reset as for a refresh, ready for the lazy first load.
        // Load-more stays off until a refresh result reaches handleResult.
        pageNum = getStartPage();
        adapter.setEnableLoadMore(false);

        afterInit();
    }

    @Override
    public void loadData() {
        loadData(pageNum);
        onAfterLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recyclerview;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    public StatusViewLayout getStatusView() {
        return statusView;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        // Falls back to 20 when no positive size is set. initView stores the result in pageSize.
        return pageSize > 0 ? pageSize : 20;
    }

    public abstract void loadData(int pageNum);

    public abstract boolean isRefreshEnabled();

    public abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    public void afterInit() {
    }

    public void onAfterLoad() {
    }

    public int getStartPage() {
        return 1;
    }

    /**
     * A refresh with null or empty data shows the empty state and skips addPageData, so pageNum
     * stays at the start page. Any refresh result turns load-more back on and stops the spinner.
     */
    public void handleResult(boolean isRefreshing, List<T> data) {
        statusView.showContent();
        final int size = data == null ? 0 : data.size();
        if (isRefreshing) {
            if (size == 0) {
                statusView.showEmpty("暂无数据");
            } else {
                addPageData(true, data);
            }
            adapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            addPageData(false, data);
        }
    }

    /**
     * Not final, so subclasses may override it. Example with pageSize 20: 20 items from a refresh
     * move pageNum from 1 to 2 and complete load-more; a following page of 5 moves it to 3 and
     * ends loading.
     */
    public void addPageData(boolean isRefreshing, List<T> data) {
        pageNum++;
        final int size = data == null ? 0 : data.size();
        if (isRefreshing) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < pageSize) {
            adapter.loadMoreEnd(isRefreshing);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
