/*
 * Page that inflates a grid layout in onCreateView and binds a HappyAuntGridAdapter to it there.
 * setListener only runs the base behaviour, so grid items get no click handling from this class.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.widget.GridView;

import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.HappyAuntGridAdapter;
import com.zentezo.happymum.base.BasePage;

public class AuntCircleView extends BasePage {
    private GridView gridView;
    private HappyAuntGridAdapter adapter;

    public AuntCircleView(Context context){
        super(context);
    }

    @Override
    public boolean isClearAll() {
        return true;
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.circle;
    }

    @Override
    protected void onCreateView() {
        // With a null root, the layout's own root layout params are not applied against any parent
        // at inflation time.
        mView = mInflater.inflate(R.layout.happy_aunt_circle_fragment,null);
        gridView = (GridView) mView.findViewById(R.id.grid_view);
        // The adapter gets only the context, so the grid's items come from the adapter itself.
        adapter = new HappyAuntGridAdapter(mContext);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }
}
