package com.norrevik.posmobilemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.customview.FooterController;

/**
 * Base list screen with a ListView inside a swipe-refresh layout and a paging footer. It switches
 * between loading, content, error and empty states; a tap on the error or empty text retries.
 */
public class BaseListViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected Context context;
    protected SessionStore sessionStore;
    protected ListView listView;
    protected ProgressBar progressBar;
    protected TextView emptyView;
    protected SwipeRefreshLayout swipeRefresh;
    protected FooterController footer;
    protected boolean loading = false;
    protected int pageNumber = 1;
    private boolean resumedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Context and sessionStore alias fields set by BaseFragment's onCreateView, so they must
        // be read after the super call.
        context = activity;
        // Reset with each new view, so the first resume after a view is created does not reload.
        resumedOnce = false;
        sessionStore = appSettings;
        listView = (ListView) view.findViewById(R.id.list_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.red);
        // The list is passed as parent only for layout params; attachToRoot false leaves adding it
        // to addFooterView.
        View footerView = inflater.inflate(R.layout.layout_footer, listView, false);
        // No data and not selectable, so taps on the footer go only to its own click listener. It
        // is added before subclasses set the adapter.
        listView.addFooterView(footerView, null, false);
        footer = new FooterController(footerView);
        // The footer starts with no space taken until paging needs it.
        footer.hide(true);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        return view;
    }

    /**
     * Lists that page call this: reaching the last row asks onLoadMore for the next page.
     */
    protected void initViews() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires only when idle, after the first page (subclasses raise pageNumber past 1),
                // with rows laid out, and once the last row shows. E.g. first 10 + visible 5 >=
                // total 15 loads more; total counts the footer.
                if (!loading && pageNumber > 1 && visible > 0 && first + visible >= total) {
                    onLoadMore();
                }
            }
        });
    }

    /**
     * True shows the list, false shows the progress bar.
     */
    public void showContent(boolean shown) {
        emptyView.setVisibility(View.GONE);
        // Showing content hides the progress bar; hiding content shows it instead.
        progressBar.setVisibility(shown ? View.GONE : View.VISIBLE);
        swipeRefresh.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void showErrorState(boolean isError) {
        showMessage(isError, R.string.error_network);
    }

    public void showEmptyState(boolean isEmpty) {
        showMessage(isEmpty, R.string.load_no_result);
    }

    /**
     * Hiding the message falls back to the loading state, not to the list.
     */
    private void showMessage(boolean shown, int textId) {
        if (shown) {
            emptyView.setText(textId);
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
        } else {
            // Shows the progress bar with the list hidden.
            showContent(false);
        }
    }

    /**
     * Subclasses call super first, then start their own request from the first page.
     */
    protected void retryLoad() {
        // Paging starts over, so onScroll will not ask for more until the first page is back.
        pageNumber = 1;
        showContent(false);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Called when the last row of a paged list shows.
     */
    protected void onLoadMore() {
    }

    /**
     * Called when the screen is shown again.
     */
    public void onShow() {
    }

    /**
     * The first resume of a view follows its first load; each later one asks onResumeLoad for
     * fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, which follows the view's first load.
        if (resumedOnce) {
            onResumeLoad();
        }
        resumedOnce = true;
    }

    /**
     * Called when the screen resumes and wants fresh data.
     */
    protected void onResumeLoad() {
    }
}
