/*
 * Web page for viewing a post that changes nothing from BaseWebPage except its middle title, the
 * posts_detail string.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseWebPage;

public class PostDetailView extends BaseWebPage {

    public PostDetailView(Context context) {
        super(context);
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.posts_detail;
    }
}
