/*
 * Forum list variant that asks for view=thread on top of the base id and uid parameters, keeping
 * the base title and row handling.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

public class ThreadListView  extends BaseForumListView {

    public ThreadListView(Context context) {
        super(context);
    }

    @Override
    protected void addParams(RequestParams params) {
        super.addParams(params);
        params.addBodyParameter("view", "thread");
    }

}
