/*
 * Recycler row for one sale transaction. create inflates the layout, and the constructor finds the
 * child views once and wires a click that opens SaleDetailSummaryActivity with the bound bill.
 * bind fills price, table name, sale id, time and employee, strikes through refunded bills and
 * picks the icon by sale type. The holder is reused, so each bind resets every flag and image it
 * may have set for an earlier item.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.activities.SaleDetailSummaryActivity;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleTransaction;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DateUtils;

public class BillItemView extends BaseRecyclerHolder {

    /**
     * Last bound transaction. The click listener reads this field when the click happens, so a
     * reused row opens whichever bill was bound to it most recently.
     */
    private SaleTransaction bill;

    private TextView priceView;
    private TextView timeView;
    private TextView contentView;
    private TextView employeeView;
    private TextView countView;
    private ImageView iconView;



    /**
     * Only these three sale types have an icon; any other type clears the one a recycled row had.
     */
    private void bindIcon() {
        if (bill.getSaleType().equals("OTS")) {
            iconView.setImageResource(R.drawable.tabbar_order_restauran);
        } else if (bill.getSaleType().equals("TA")) {
            iconView.setImageResource(R.drawable.tabbar_order_delivery);
        } else if (bill.getSaleType().equals("FOODBOOK")) {
            iconView.setImageResource(R.drawable.tabbar_order_foodbook);
        } else {
            iconView.setImageDrawable(null);
        }
    }



    public BillItemView(Context context, View view) {
        super(context, view);
        // Views are looked up once here rather than on every bind, since one holder serves many
        // items.
        bindViews(getRowView());
    }

    public static BillItemView create(Context context, LayoutInflater inflater) {
        // The layout id comes from a static method because create runs before any instance exists.
        View view = inflater.inflate(getLayoutResId(), null);
        return new BillItemView(context, view);
    }



    private void bindViews(View view) {
        priceView = (TextView) view.findViewById(R.id.price);
        contentView = (TextView) view.findViewById(R.id.content);
        timeView = (TextView) view.findViewById(R.id.time);
        iconView = (ImageView) view.findViewById(R.id.icon);
        countView = (TextView) view.findViewById(R.id.count);
        employeeView = (TextView) view.findViewById(R.id.employname);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SaleDetailSummaryActivity.class);
                // A click before any bind passes null here, because bill is only set in bindBill.
                intent.putExtra("KEY_DATA", bill);
                context.startActivity(intent);
            }
        });
        // Stores the holder on its row so code that holds only the View can get back to this
        // holder through getTag().
        getRowView().setTag(this);
    }

    private void bindBill(SaleTransaction bill) {
        this.bill = bill;
        priceView.setText(CurrencyFormatter.formatCurrency(bill.getTotalAmount()));
        contentView.setText(bill.getTableName());
        // The sale id gets a leading '#', so id 42 shows as "#42".
        countView.setText("#" + bill.getSaleId());
        timeView.setText(DateUtils.formatDateTime(bill.getTranDate()));
        employeeView.setText(this.bill.getEmployeeName());
        // Only the value 1 counts as refunded. Any other value clears the strike-through, so a
        // reused row does not keep it from an earlier refunded bill.
        if (bill.getIsRefunded() == 1) {
            setStrikethrough(true);
        } else {
            setStrikethrough(false);
        }
        bindIcon();
    }

    private void setStrikethrough(boolean refund) {
        if (refund) {
            // OR-ing the flag adds strike-through while keeping the paint's other flags unchanged.
            contentView.setPaintFlags(contentView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            timeView.setPaintFlags(timeView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Clears only the strike flag, so the text keeps its other flags. employeeView and
            // countView are never struck through.
            contentView.setPaintFlags(contentView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            priceView.setPaintFlags(priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            timeView.setPaintFlags(timeView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }



    protected static int getLayoutResId() {
        return R.layout.adapter_bill;
    }

    public void bind(Object bill) {
        bindBill((SaleTransaction) bill);
    }
}
