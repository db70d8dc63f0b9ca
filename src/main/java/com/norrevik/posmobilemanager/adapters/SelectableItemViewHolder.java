/*
 * Shows one SaleTransaction as a clickable card with its total, table name, sale number, time,
 * employee and a sale type icon, striking the text through for refunded sales. getView inflates
 * the card, caches its views and sets a click handler, so bind and setHighlighted both need
 * getView to have run first. showBill fills every view from the bill, then updateIcon picks the
 * icon from the sale type. The click handler reads the bill field at click time, so it reports the
 * bill most recently bound.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleTransaction;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DateUtils;

public class SelectableItemViewHolder extends BaseItemView {
    /**
     * May be null, in which case clicks are ignored.
     */
    private OnSaleClickListener listener;

    private SaleTransaction bill;

    private CardView card;

    private TextView priceText, contentText, timeText, countText,employeeText;
    private ImageView iconView;

    /**
     * Called with the bound bill when its card is tapped.
     */
    public interface OnSaleClickListener {
        public void onBillClick(SaleTransaction bill);
    }

    public SelectableItemViewHolder(Context context, OnSaleClickListener listener) {
        super(context);

        this.listener = listener;
    }

    private void showBill(SaleTransaction bill) {
        this.bill = bill;

        priceText.setText(CurrencyFormatter.formatCurrencyAmount(bill.getTotalAmount()));
        String content = bill.getTableName();
        // Sale type must be non-null, as equals is called on it. For FOODBOOK, a table T1 with
        // order id 42 reads "T1 (#42)".
        if(this.bill.getSaleType().equals("FOODBOOK"))
            content += " (#"+this.bill.getFoodbookOrderId()+")";
        contentText.setText(content);
        String number = "#" + bill.getSaleId();
        countText.setText(number);
        timeText.setText(DateUtils.formatDateTime(bill.getTranDate()));
        employeeText.setText(this.bill.getEmployeeName());
        // Only an isRefunded value of 1 strikes the row through.
        if (bill.getIsRefunded() == 1)
            setStrikethrough(true);
        else
            setStrikethrough(false);
        updateIcon();
    }

    private void setStrikethrough(boolean isStrikethrough) {
        if (isStrikethrough) {
            // The employee name is never struck through; only these four views change.
            contentText.setPaintFlags(contentText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            timeText.setPaintFlags(timeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            countText.setPaintFlags(countText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Masking with the complement clears just the strikethrough bit and keeps every other
            // paint flag.
            contentText.setPaintFlags(contentText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.setPaintFlags(priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            timeText.setPaintFlags(timeText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            countText.setPaintFlags(countText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Sale types other than OTS, TA and FOODBOOK show no icon, as the layout has none.
     */
    private void updateIcon() {
        // The comparison is case-sensitive, so a sale type of "ots" gets no icon.
        if (bill.getSaleType().equals("OTS")) {
            iconView.setImageResource(R.drawable.tabbar_order_restauran);
        } else if (bill.getSaleType().equals("TA")) {
            iconView.setImageResource(R.drawable.tabbar_order_delivery);
        } else if (bill.getSaleType().equals("FOODBOOK")) {
            iconView.setImageResource(R.drawable.tabbar_order_foodbook);
        } else {
            // Clearing the image keeps a holder that is bound again from showing an earlier bill's
            // icon.
            iconView.setImageDrawable(null);
        }
	}

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_bill;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutResId(), null);

        priceText = (TextView) rowView.findViewById(R.id.price);
        contentText = (TextView) rowView.findViewById(R.id.content);
        timeText = (TextView) rowView.findViewById(R.id.time);
        iconView = (ImageView) rowView.findViewById(R.id.icon);
        countText = (TextView) rowView.findViewById(R.id.count);
        employeeText = (TextView) rowView.findViewById(R.id.employname);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBillClick(bill);
                }
            }
        });

         // The layout root must be a CardView, or this cast throws ClassCastException.
         card = (CardView) rowView;
        bindView(rowView);
        rowView.setTag(this);
    }

    @Override
    public void bind(Object data) {
        showBill((SaleTransaction) data);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // Highlighting only switches the card background between the pressed colour and white.
        if (highlighted) {
            card.setCardBackgroundColor(resources.getColor(R.color.umano_clip_list_pressed));
        } else {
            card.setCardBackgroundColor(Color.WHITE);
        }
    }
}
