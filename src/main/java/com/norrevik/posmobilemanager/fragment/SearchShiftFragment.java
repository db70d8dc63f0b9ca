/*
 * Searches a branch's shifts by keyword and lists the matches. onActivityCreated builds the
 * adapter over the shifts list and enables the host activity's search input without loading
 * anything. Each call to search sends the keyword and the branch's pos id, with no date range. The
 * result goes to showShifts, which refills the list on success or shows the error state when the
 * request failed.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.SearchShiftActivity;
import com.norrevik.posmobilemanager.adapter.RecyclerItemAdapter;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PmShift;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestAllDmSaleDetail;

import java.util.ArrayList;

public class SearchShiftFragment extends BaseListFragment {

    private RecyclerItemAdapter shiftAdapter;
    /**
     * Cleared and refilled in place, never replaced, so the adapter built over it keeps referring
     * to its contents.
     */
    private ArrayList<PmShift> shifts = new ArrayList<PmShift>();

    private StoreSummary branch;

    public static SearchShiftFragment newInstance(StoreSummary pos) {
        SearchShiftFragment fragment = new SearchShiftFragment();

        fragment.branch = pos;
        // Kept in the arguments too, so onCreate gets it back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the branch back under the same key newInstance stored it with; runs on first
        // creation and on recreation.
        branch = (StoreSummary) getArguments().getSerializable("KEY_DATA");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    public void search(String keyword) {
        Response.Listener<RestAllDmSaleDetail> responseListener = new Response.Listener<RestAllDmSaleDetail>() {
            @Override
            public void onResponse(RestAllDmSaleDetail response) {
                showShifts(response.getData());
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showShifts(null);
            }
        };

        ManagerApi api = new ManagerApi(activity);

        // The pos id is turned into a string by concatenating an empty string; both listeners
        // route into showShifts, the error one with null.
        api.searchShift(keyword, branch.getPosId() + "", responseListener, errorListener);
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
    }

    public void onRetry() {

    }

    /**
     * Unchecked cast, so the host must be a SearchShiftActivity or this throws ClassCastException.
     */
    public SearchShiftActivity getSearchActivity() {
        return (SearchShiftActivity) activity;
    }

    /**
     * An empty non-null list means a search with no matches; null comes only from the error
     * listener.
     */
    private void showShifts(ArrayList<PmShift> shifts) {
        if (shifts != null) {
            this.shifts.clear();
            this.shifts.addAll(shifts);
            shiftAdapter.notifyDataSetChanged();
            setLoadingState(true);
        } else {
            showErrorState(true);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    private void setupViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();

        shiftAdapter = new RecyclerItemAdapter(activity, shifts);
        recyclerView.setAdapter(shiftAdapter);

        // No request is made here; results appear only after search is called.
        getSearchActivity().enableSearchInput();

        // Hidden since nothing is loading until the first search.
        progressBar.setVisibility(View.INVISIBLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
