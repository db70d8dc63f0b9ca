/*
 * Shows one PosBase as a row with its name, address and a labelled end time, coloured red once
 * that end time has passed. getView inflates the row and caches the three text views, and bind or
 * showPos fills them, so getView must come first.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PosBase;
import com.norrevik.posmobilemanager.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class OptionViewHolder extends BaseItemView {

    private PosBase posItem;

    private TextView nameText, addressText, endTimeText;

    public OptionViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_list_pos;
    }

    @Override
    public void getView(int position, View convertView,
                        ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutResId(), null);

        nameText = (TextView) rowView.findViewById(R.id.name);
        addressText = (TextView)rowView.findViewById(R.id.add);
        endTimeText = (TextView)rowView.findViewById(R.id.time_end);
        bindView(rowView);
        rowView.setTag(this);
    }

    public void showPos(PosBase pos){
        this.posItem = pos;
        nameText.setText(this.posItem.getPosName());
        addressText.setText(this.posItem.getPosAddress());
        // The same end time string is used twice: formatted for display here and parsed below for
        // the comparison.
        String time = resources.getString(R.string.thoihan) + " : " + DateUtils.formatDate(context, this.posItem.getTimeEnd());
        endTimeText.setText(time);
        Date date = Calendar.getInstance().getTime();
        Date dateEnd = DateUtils.parseIsoDate(this.posItem.getTimeEnd());
        // Only a current time strictly after the end time turns red. parseIsoDate must return a
        // non-null date here, since Date.after throws on null.
        if (date.after(dateEnd)) {
            endTimeText.setTextColor(resources.getColor(R.color.red));
        } else {
            endTimeText.setTextColor(resources.getColor(R.color.text_address));
        }
    }

    @Override
    public void bind(Object data) {
        showPos((PosBase) data);
    }
}
