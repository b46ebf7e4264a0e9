/*
 * Lists ExtCreditRule entries as rows of rule name, credit value and formatted time, inflating
 * integral_item only when no recycled row is passed in and otherwise reusing the
 * IntegralViewHolder kept in the view tag.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.bean.ExtCreditRule;
import com.zentezo.happymum.utils.PhotoUtils;

public class IntegralAdapter extends BaseListAdapter<ExtCreditRule> {

    public IntegralAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IntegralViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.integral_item, null);

            holder = new IntegralViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.tv_rulename);
            holder.creditView = (TextView) view.findViewById(R.id.tv_extcredits2);
            holder.dateView = (TextView) view.findViewById(R.id.tv_dateline);
            view.setTag(holder);
        } else {
            holder = (IntegralViewHolder)view.getTag();
        }

        // Binding runs for new and recycled rows alike, so every field is overwritten and no text
        // from an earlier item stays on screen.
        ExtCreditRule rule = items.get(i);
        holder.titleView.setText(rule.getRulename());
        holder.creditView.setText(rule.getExtcredits2());
        holder.dateView.setText(PhotoUtils.formatDateline(rule.getDateline()));
        return view;
    }
}
