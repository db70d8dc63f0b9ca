/*
 * Shows one OrderItem as a row with its quantity, its line total after discount, and its name.
 * When a discount applies, a coloured discount marker follows the name. getView inflates the row
 * and caches the three text views, and bind must follow it on the same instance.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.OrderItem;
import com.norrevik.posmobilemanager.util.Utilities;

public class RowViewHolder extends BaseItemView {
    private OrderItem detail;

    private TextView nameText, priceText, quantityText;

    public RowViewHolder(Context context) {
        super(context);
    }

    private void showDetail(OrderItem detail) {
        this.detail = detail;
        // The int cast drops any fractional part of the quantity before display.
        quantityText.setText((int)this.detail.getQuantity()+"");
        // Discount is a fraction: price 50000, quantity 2 and discount 0.1 give 50000 × 2 × 0.9 =
        // 90000.
        double price = this.detail.getPrice()*this.detail.getQuantity()*(1-this.detail.getDiscount());

        priceText.setText(Utilities.formatVndCurrency(context,price));

        String nameString = this.detail.getItemName();
        // A discount of 0.1 appends a marker reading about 10%, which is the value times 100
        // rounded to no decimals.
        if(this.detail.getDiscount()>0){
            String tx = "<font color=#B90E52> ( \u2193  " +
                    String.format(" %2.0f", this.detail.getDiscount()*100) + "% )</font>";
            nameString += tx;
        }
        nameText.setText(Html.fromHtml(nameString));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_order_detail;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutResId(), null);
        nameText = (TextView) rowView.findViewById(R.id.name);
        priceText = (TextView) rowView.findViewById(R.id.price);
        quantityText = (TextView) rowView.findViewById(R.id.quantity);
        bindView(rowView);
        rowView.setTag(this);
    }

    @Override
    public void bind(Object data) {
        showDetail((OrderItem) data);
    }
}
