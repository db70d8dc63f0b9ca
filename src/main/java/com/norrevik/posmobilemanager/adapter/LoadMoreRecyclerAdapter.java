/*
 * Binds SaleTransaction rows to BillItemView holders on top of the load-more base adapter. The
 * base adapter is handed the transaction count through c() and the extra row layout through b(),
 * and it handles rows whose view type is a.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.BillItemView;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleTransaction;

import java.util.ArrayList;

public class LoadMoreRecyclerAdapter extends com.a.a.a_2 {
    private Activity activity;
    private ArrayList<SaleTransaction> transactions;
    private LayoutInflater inflater;

    public LoadMoreRecyclerAdapter(Activity context, ArrayList<SaleTransaction> items) {
        activity = context;
        transactions = items;
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The superclass binds first. Rows of view type a have no transaction behind them, so they
        // return before the list is read.
        if (getItemViewType(position) == a) return;
        SaleTransaction saleTransaction = transactions.get(position);
        BillItemView itemView = (BillItemView) holder;
        itemView.bind(saleTransaction);
    }

    @Override
    public int b() {
        return R.layout.adapter_load_more;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than a gets a BillItemView, which is why onBindViewHolder can cast
        // without checking.
        return viewType != a ? BillItemView.create(activity, inflater) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int c() {
        // The number of real transactions, kept apart from getItemCount, which the superclass
        // computes.
        return transactions.size();
    }
}
