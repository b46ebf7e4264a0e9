/*
 * Forum list variant that sends view=comment on top of the base request parameters and uses the
 * tab_me string as its title.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.zentezo.happymum.R;

public class CommentListView  extends BaseForumListView {

    public CommentListView(Context context) {
        super(context);
    }

    @Override
    protected void addParams(RequestParams params) {
        // The base call runs first so the shared id and optional uid parameters stay in the
        // request.
        super.addParams(params);
        params.addBodyParameter("view", "comment");
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.tab_me;
    }
}
