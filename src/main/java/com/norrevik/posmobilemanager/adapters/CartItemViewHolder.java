/*
 * Renders one cart line as a row showing the item's name, image, quantity and net price, and
 * beside it the pre-discount price struck through when a discount applies. getView inflates the
 * row layout, stores its child views in fields and tags the row with this holder. bind then casts
 * the data to SaleLine and fills those fields, so bind works only after getView has run.
 */
package com.norrevik.posmobilemanager.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.model.SaleLine;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

public class CartItemViewHolder extends BaseItemView {

    private SaleLine item;

    private TextView name, price, count, discount;
    private SimpleDraweeView image;

    private int color = Item.ITEM_TYPE_TWO;
    private boolean enabled = true;
    private ActionBarActivity activity;

    /**
     * The Activity passed in must be an ActionBarActivity, or the cast throws ClassCastException.
     */
    public CartItemViewHolder(Activity activity) {
        super(activity);
        this.activity = (ActionBarActivity)activity;
    }

    private void bindItem(SaleLine item) {

        this.item = item;
        name.setText(this.item.getItemName());
        imageLoader.displayImage(this.item.getImage(), image);
        price.setText(CurrencyFormatter.formatCurrency(this.item.getNetAmount()));
        // The quantity is concatenated into a String so the CharSequence setText is called rather
        // than setText(int), which would read the number as a resource id.
        count.setText(this.item.getQuantity() + "");

        // Any nonzero discount shows the original price, net plus discount, crossed out: net 90
        // with discount 10 shows a struck-through 100 next to 90. With no discount the view is set
        // to GONE and takes no space.
        if (this.item.getDiscountAmount() != 0) {
            discount.setVisibility(View.VISIBLE);
            price.setText(CurrencyFormatter.formatCurrency(this.item.getNetAmount()));
            discount.setText(CurrencyFormatter.formatCurrency(this.item.getNetAmount() + this.item.getDiscountAmount()));
            discount.setPaintFlags(discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            discount.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_item_in_cart;
    }

    public void setColor(int colorTag) {
        color = colorTag;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {

        // A new row is inflated on every call, so the incoming convertView is not reused.
        convertView = inflater.inflate(getLayoutResId(), null);
        name = (TextView) convertView.findViewById(R.id.name);
        price = (TextView) convertView.findViewById(R.id.price);
        count = (TextView) convertView.findViewById(R.id.count_cart);
        discount = (TextView) convertView.findViewById(R.id.discount);
        image = (SimpleDraweeView)convertView.findViewById(R.id.image);

        bindView(convertView);

        convertView.setTag(this);
    }

    @Override
    public void bind(Object data) {
        bindItem((SaleLine) data);
    }

}
