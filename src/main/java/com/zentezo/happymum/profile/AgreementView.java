/*
 * Web page that shows the registration agreement. Its URL is a fixed forum address with whatever
 * ServerApi.buildAuthQuery returns appended at request time.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseWebPage;
import com.zentezo.happymum.utils.ServerApi;

public class AgreementView extends BaseWebPage {
    public AgreementView(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "https://www.forum.example/plugin.php?id=kldm&view=user&do=agreement"+ServerApi.buildAuthQuery();
    }

    /**
     * Back always goes to RegisterView rather than the previous page. Returning true reports the
     * back press as handled.
     */
    @Override
    public boolean goBack() {
        changeView(RegisterView.class);
        return true;
    }

    @Override
    public boolean isAddToTask() {
        return false;
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.register_fuwutiaokuan_title;
    }
}
