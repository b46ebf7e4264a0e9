/*
 * Web page for sending a post. It sets only the posts_send title and returns false from
 * isAddToTask, leaving the rest of the web behaviour to BaseWebPage.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseWebPage;

public class PostSendView extends BaseWebPage {

    public PostSendView(Context context) {
        super(context);
    }

    @Override
    public boolean isAddToTask() {
        return false;
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.posts_send;
    }

}
