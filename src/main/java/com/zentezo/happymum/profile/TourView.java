/*
 * Tour tab list page with tab index 1. Each request adds view=qz, tag=lvyou and fid=75 to the base
 * parameters. The reply is parsed into a CircleBean that feeds three places at once: its thread
 * list is appended to a TravelNotesAdapter, the first two adlist_2 images fill the header's two
 * ImageViews, and adlist_1 goes to the slide show. The bean is kept in a field so the two banner
 * listeners can read its URLs at click time. Slide clicks go to ServerApi.openSharePage.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.TravelNotesAdapter;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.bean.CircleBean;
import com.zentezo.happymum.bean.ThreadItem;
import com.zentezo.happymum.custom.RollerViewPagerClickListener;
import com.zentezo.happymum.custom.SlideShowViewNew;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

public class TourView extends AbstractTabView<ThreadItem> implements
        RollerViewPagerClickListener {

    private SlideShowViewNew mViewPager;

    private ImageView iv_descount, iv_descount2;

    /**
     * Last parsed reply, package-visible for the two banner listeners. It is null until a reply
     * parses.
     */
    CircleBean bean;

    public TourView(Context context) {
        super(context);
    }

    @Override
    protected void addParams(RequestParams params) {
        super.addParams(params);
        params.addBodyParameter("view", "qz");
        params.addBodyParameter("tag", "lvyou");
        params.addBodyParameter("fid", "75");
    }

    @Override
    protected BaseListAdapter<ThreadItem> initAdapter() {
        return new TravelNotesAdapter(mContext);
    }

    @Override
    protected View initHeaderView() {
        // parseJson and setListener both use the fields set here, so they rely on this header
        // having been built first.
        View headerView = mInflater.inflate(R.layout.home_tour_listview_head, null);
        mViewPager = (SlideShowViewNew) headerView
                .findViewById(R.id.tour_viewPager);
        mViewPager.setRollViewPagerClickListener(this);
        iv_descount = (ImageView) headerView.findViewById(R.id.iv_descount);
        iv_descount2 = (ImageView) headerView.findViewById(R.id.iv_descount2);

        return headerView;
    }

    @Override
    protected void onFailureCallBack(HttpException error, String msg) {

    }

    @Override
    protected boolean onSuccessCallBack(ResponseInfo<String> responseInfo) {
        // Delegates to parseJson, the same override the base class can call directly with a result
        // string.
        return parseJson(responseInfo.result);
    }

    @Override
    protected boolean parseJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (JsonUtils.isCodeOk(jsonObject)) {
                // The bean is replaced as soon as it parses, even if the checks below fail, so
                // banner clicks use this reply's URLs.
                bean = JsonUtils
                        .parseObject(jsonObject, CircleBean.class);
                if (bean != null) {
                    // Nothing on screen updates unless the thread list is non-empty. A reply with
                    // ads but no threads leaves the header as it was and returns false.
                    if (bean.getThreadlist() != null && bean.getThreadlist().size()>0) {
                        // Appended rather than replaced, so pages loaded by pull-to-load
                        // accumulate.
                        adapter.addItems(bean.getThreadlist());
                        adapter.notifyDataSetChanged();
                        // Index 0 feeds iv_descount and index 1 feeds iv_descount2, the same order
                        // FirstTourAdListener and SecondTourAdListener use for the URLs.
                        ImageLoader.getInstance().displayImage(
                                bean.getAdlist_2().get(0).getImg(), iv_descount,
                                AppConfig.defaultImageOptions);
                        ImageLoader.getInstance().displayImage(
                                bean.getAdlist_2().get(1).getImg(), iv_descount2,
                                AppConfig.defaultImageOptions);
                        mViewPager.updateView(bean.getAdlist_1());
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.tab_tour;
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    protected boolean isPullLoadEnable() {
        return true;
    }

    @Override
    protected boolean getCacheMode() {
        return true;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The listeners read bean when clicked rather than holding a copy, so they always use the
        // latest parsed reply.
        iv_descount2.setOnClickListener(new SecondTourAdListener(this));
        iv_descount.setOnClickListener(new FirstTourAdListener(this));
    }

    @Override
    public void pagerClicked(String url) {
        // Slide clicks open the URL as a share page, while the two image banners open JsBridgePage
        // instead.
        ServerApi.openSharePage(url);
    }
}
