/*
 * Shows one Item as a row with its name, take-away and dine-in prices, stock state and an image.
 * getView inflates a new row on every call, caches the five child views in fields and tags the row
 * with this holder, so bind must follow getView on the same instance. showProduct then writes each
 * field from the item. It builds the two price lines as small HTML strings and picks the stock
 * text and colour from the item's stock flag and quantity.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

public class ItemViewHolder extends BaseItemView {
    private Item product;

    private TextView nameText, takeAwayPriceText,dineInPriceText, stockText;
    private SimpleDraweeView imageView;

    public ItemViewHolder(Context context) {
        super(context);
    }

    private void showProduct(Item product) {
        this.product = product;
        nameText.setText(this.product.getItemName());
        // The label and the formatted price are joined into HTML and parsed by Html.fromHtml, so
        // the font tag wraps only the price.
        String takeAway = resources.getString(R.string.gia_mang_ve)+" <font >"
                + CurrencyFormatter.formatCurrency(this.product.getTaPrice()) + "</font>";
        takeAwayPriceText.setText(Html.fromHtml(takeAway));
        String dineIn = resources.getString(R.string.gia_tai_cho)+" <font >"
                + CurrencyFormatter.formatCurrency(this.product.getOtsPrice()) + "</font>";
        dineInPriceText.setText(Html.fromHtml(dineIn));
        String pattern = resources.getString(R.string.text_stock_quantity);
        // An item whose stock flag is not 1 shows no_stock_quantity in gray, whatever its
        // quantity.
        if (this.product.getIsStock() == 1 ) {
            if ( this.product.getStockQuantity() > 0){
                // Every # in the pattern is replaced by the quantity, so a quantity of 5 puts 5
                // where each # stood.
                stockText.setText(pattern.replace("#","" + this.product.getStockQuantity()));
                stockText.setTextColor(resources.getColor(R.color.text_gray));
            }else{
                stockText.setTextColor(resources.getColor(R.color.text_red));
                stockText.setText(R.string.text_out_stock_quantity);
            }
        }else {
            stockText.setTextColor(resources.getColor(R.color.text_gray));
            stockText.setText(R.string.no_stock_quantity);
        }
        imageLoader.displayImage(this.product.getImagePath(), imageView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_itemfood;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutResId(), null);

        nameText = (TextView) rowView.findViewById(R.id.name);
        takeAwayPriceText = (TextView) rowView.findViewById(R.id.taprice);
        dineInPriceText = (TextView) rowView.findViewById(R.id.ostprice);
        imageView = (SimpleDraweeView) rowView.findViewById(R.id.image);
        stockText = (TextView) rowView.findViewById(R.id.stockquantity);

        bindView(rowView);
        rowView.setTag(this);
    }

    @Override
    public void bind(Object data) {
        showProduct((Item) data);
    }
}
