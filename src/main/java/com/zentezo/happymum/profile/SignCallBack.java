/*
 * HTTP callback for a sign request made from PersonView. A failure is logged and its message
 * toasted. A reply is parsed as JSON, marked signed through alreadySign when it reports no error,
 * and its message is toasted either way.
 */
package com.zentezo.happymum.profile;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SignCallBack extends RequestCallBack<String> {
    final PersonView personView;

    SignCallBack(PersonView personView) {
        this.personView = personView;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils2.logInfo("mineView--->>" + msg);
        ToastUtils.show(personView.mContext, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils2.logInfo("MineView--->>" + responseInfo.result);
        try {
            JSONObject jo = new JSONObject(responseInfo.result);
            // alreadySign runs only when the reply has no error. The toast below runs for both
            // outcomes.
            if (JsonUtils.isNoError(jo)) {
                personView.alreadySign();
            }
            ToastUtils.show(personView.mContext, JsonUtils.getMsg(jo));
        } catch (JSONException e) {
            // Malformed JSON only prints the stack trace, so no toast is shown and the view is not
            // marked.
            e.printStackTrace();
        }
    }
}
