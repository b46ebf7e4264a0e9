/*
 * Shared list page for a user's forum posts. Each request adds id=kldm:home and, when viewing
 * another user, that user's uid. The JSON reply is parsed into ThreadItem rows that are appended
 * to a PersonMessageAdapter, and tapping a row opens that thread through ServerApi. Subclasses add
 * the view parameter that picks what is listed. addParams reads uid when the request is built, so
 * setUid must be called before loading for the filter to apply.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.PersonMessageAdapter;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.bean.ThreadItem;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.ServerApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseForumListView  extends BaseListFragment<ThreadItem> {
    /**
     * Whose posts to list. When it is null or equal to AppConfig.uid, no uid parameter is sent.
     */
    protected String uid ;

    public BaseForumListView(Context context) {
        super(context);


    }

    @Override
    protected void addParams(RequestParams params) {
        super.addParams(params);
        params.addBodyParameter("id", "kldm:home");
        // Example: uid "42" while AppConfig.uid is "7" adds uid=42, but uid null or "7" adds
        // nothing.
        if (uid != null && !uid.equals(AppConfig.uid)) {
            params.addBodyParameter("uid", uid);
        }

    }

    @Override
    protected BaseListAdapter<ThreadItem> initAdapter() {
        return new PersonMessageAdapter(mContext);
    }

    @Override
    public boolean isAddToTask() {
        return false;
    }

    @Override
    protected void onFailureCallBack(HttpException error, String msg) {

    }

    @Override
    protected boolean onSuccessCallBack(ResponseInfo<String> responseInfo) {
        // Returns true only when the code is ok and at least one item parsed. An empty or null
        // list, a bad code, or malformed JSON all fall through to false.
        try {
            JSONObject jo = new JSONObject(responseInfo.result);
            if (JsonUtils.isCodeOk(jo)) {
                List<ThreadItem> items = JsonUtils.parseList(jo, ThreadItem.class);
                if (items != null && items.size() >0) {
                    // Items are appended, not replaced, so pages loaded by pull-to-load accumulate
                    // in the adapter.
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected int getDividerHeight() {
        return 0;
    }

    @Override
    protected boolean isPullLoadEnable() {
        return true;
    }

    @Override
    protected void onItemClickCall(int position) {
        super.onItemClickCall(position);
        // The position indexes the adapter directly, and that row's thread id decides which thread
        // opens.
        ServerApi.openThread(adapter.getItemAt(position).getTid());
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.app_name;
    }
}
