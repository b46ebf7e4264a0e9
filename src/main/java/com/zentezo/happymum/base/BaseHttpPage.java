/*
 * Base for pages that fetch their content over HTTP and can first show a locally cached copy. The
 * constructor looks up a cached string stored under the page's simple class name. If the subclass
 * turns on cache mode and parseJson accepts the string, it is shown at once. The constructor then
 * sets up HttpUtils with the shared cookie store. load fills any missing method, URL, params or
 * callback from overridable defaults and sends the request only when a network is available.
 * Subclasses supply addParams and the loading, failure and success hooks; loadDataOnece runs on
 * the first onResume.
 */
package com.zentezo.happymum.base;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zentezo.happymum.R;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.net.NetUtil;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.PreferenceUtils;
import com.zentezo.happymum.utils.ServerApi;
import com.zentezo.happymum.utils.ToastUtils;

public abstract class BaseHttpPage extends BasePage {

    protected RequestCallBack<String> mCallBack;
    boolean isCache;

    protected boolean isload;

    String cacheKey;

    protected PreferenceUtils spUtils;
    protected HttpUtils httpUtils;

    public BaseHttpPage(Context context) {
        super(context);

        spUtils = new PreferenceUtils("appCache", context);
        // Cache entries are keyed by the concrete class's simple name, so two page classes with
        // the same simple name share one entry.
        cacheKey = getClass().getSimpleName();
        // This runs inside the superclass constructor chain, so subclass overrides of getCacheMode
        // and parseJson are called before the subclass's own field initialisers have run.
        String cacheData = spUtils.getString(cacheKey, "");
        if (!TextUtils.isEmpty(cacheData)) {
            showCache(cacheData);
        }

        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        // The shared cookie store is attached here only when it already exists at construction
        // time.
        if (AppConfig.cookieStore != null) {
            httpUtils.configCookieStore(AppConfig.cookieStore);
        }
    }

    /**
     * Creates the client and the default ResponseCallback lazily; load calls this first so that
     * mCallBack exists before it is used as the fallback callback.
     */
    private void checkHttpUtils() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        if (mCallBack == null) {
            mCallBack = new ResponseCallback(this);
        }
    }

    /**
     * Off by default, so showCache does nothing unless a subclass returns true here and also
     * overrides parseJson.
     */
    protected boolean getCacheMode() {
        return false;
    }

    protected void showCache(String cacheData) {
        if (getCacheMode()) {
            // The cached data counts as shown only when parseJson returns true; the default
            // returns false.
            if (parseJson(cacheData)) {
                showSuccess();
            }
        }
    }

    protected boolean parseJson(String cacheData) {
        return false;
    }

    protected void showSuccess() {
        PageNavigator.getInstance().hideStatus();
    }

    protected void showEmpty() {
        PageNavigator.getInstance().showEmpty();
    }

    protected void showError() {
        PageNavigator.getInstance().showError();
    }

    protected void showLoading() {
        PageNavigator.getInstance().showLoading();
    }

    protected void cancleLoading() {
        PageNavigator.getInstance().hideLoading();
    }

    protected void doNoNetwork() {
    }

    protected void load() {
        load(null, null, null, null);
    }

    /**
     * Each null argument, or an empty url, is replaced by the page default. For example, load()
     * with all nulls sends getRequestMethod() (POST unless overridden) to getUrl() or the built-in
     * fallback URL, with getParams() and mCallBack.
     */
    public void load(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        checkHttpUtils();

        if (method == null) {
            method = getRequestMethod();
        }

        if (TextUtils.isEmpty(url)) {
            url = TextUtils.isEmpty(getUrl()) ? "http://www.mumforum.example/plugin.php" : getUrl();
        }

        if (params == null) {
            params = getParams();
        }

        if (callBack == null) {
            callBack = mCallBack;
        }
        LogUtils2.logInfo("method:" + method + "，url:" + url);
        // Without a network the request is dropped, not queued: the subclass is told through
        // doNoNetwork and a toast is shown.
        if (NetUtil.isNetworkAvailable(mContext)) {
            httpUtils.send(method, url, params, callBack);
        } else {
            doNoNetwork();
            ToastUtils.showToast(mContext, R.string.no_network);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading indicator every time the page pauses.
        cancleLoading();
    }

    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        // Every default request carries id=kldm plus the auth parameters. addParams runs last so
        // subclasses add their own extras after these.
        params.addQueryStringParameter("id", "kldm");
        ServerApi.addAuthParams(params);
        addParams(params);
        return params;
    }

    /**
     * 添加自定义参数
     */
    protected abstract void addParams(RequestParams params);

    /**
     * 请求方式
     *
     * @return
     */
    protected HttpMethod getRequestMethod() {
        return HttpMethod.POST;
    }

    /**
     * 请求地址
     *
     * @return
     */
    protected String getUrl() {
        return null;
    }

    /**
     * called once, on the first onResume
     */
    protected void loadDataOnece() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // isload is never reset here, so loadDataOnece fires once per page instance no matter how
        // often the page resumes.
        if (!isload) {
            isload = true;
            loadDataOnece();
        }
    }

    protected abstract void onLoadingCall(long total, long current, boolean isUploading);

    protected abstract void onFailureCall(HttpException error, String msg);

    protected abstract boolean onSuccessCall(ResponseInfo<String> info);

    /**
     * Confirming logs out and clears the saved cookies through LogoutConfirmListener; cancelling
     * only dismisses the dialog.
     */
    public void showLogoutDialog(String title) {
        ToastUtils.showConfirmDialog(mContext, "你确定要注销吗?", title, new LogoutConfirmListener(this), new CancelClickListener(this));
    }
}
