/*
 * Page that inflates a list layout in onCreateView and attaches a FindAdapter in setListener.
 * setListener uses the list found during view creation, so it relies on onCreateView having run
 * first.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.widget.ListView;

import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.FindAdapter;
import com.zentezo.happymum.base.BasePage;

public class FindView extends BasePage {
    private ListView listView;


    public FindView(Context context) {
        super(context);
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.find;
    }

    @Override
    public boolean isClearAll() {
        return true;
    }


    @Override
    protected void onCreateView() {
        mView = mInflater.inflate(R.layout.wl_find, null);
        listView = (ListView) mView.findViewById(R.id.wi_listView);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // A new FindAdapter is built each time setListener runs, replacing any adapter set before.
        listView.setAdapter(new FindAdapter(mContext));
    }

}
