/*
 * Lists the user's favorites and lets them be deleted. Requests add the favorite view to the base
 * parameters, and successful replies append the parsed favorites. A tap opens the thread, and a
 * long press asks to confirm deletion. The confirm button sends the delete, and its callback
 * removes the item from this page's adapter. The list refreshes on every resume.
 */
package com.zentezo.happymum.profile;

import android.app.AlertDialog;
import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.CollectAdapter;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.bean.MineFavorite;
import com.zentezo.happymum.bean.MyCollectData;
import com.zentezo.happymum.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class FavoritePage extends BaseListFragment<MineFavorite> {

	public FavoritePage(Context context) {
		super(context);
	}

	@Override
	protected void addParams(RequestParams params) {
		super.addParams(params);
		params.addQueryStringParameter("id", "kldm:home");
		params.addBodyParameter("view", "favorite");

	}


	/**
	 * 收藏
	 */
	@Override
	public int titleMiddleStringResourceId() {
		return R.string.mine_collect;
	}

	@Override
	protected boolean isPullLoadEnable() {
		return true;
	}

	@Override
	public int titleLeftStringResourceId() {
		return R.string.goback;
	}

	@Override
	public boolean showBottom() {
		return false;
	}

	@Override
	protected BaseListAdapter<MineFavorite> initAdapter() {
		return new CollectAdapter(mContext);
	}
	@Override
	protected int getDividerHeight() {
		return 0;
	}
	@Override
	public void leftButtonClicked() {
		goBack();
	}

	// 拿到数据做处理
	@Override
	protected boolean onSuccessCallBack(ResponseInfo<String> responseInfo) {
		// Returns true only when the code is ok and a non-empty favorite list was added; an empty
		// list, a null bean or any exception returns false and leaves the adapter as it was.
		String result = responseInfo.result;
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (JsonUtils.isCodeOk(jsonObject)) {
				MyCollectData object = JsonUtils.parseObject(jsonObject, MyCollectData.class);
				if (object != null) {
					List<MineFavorite> favorite = object.getFavorite();
					if (favorite != null && favorite.size() > 0) {
						adapter.addItems(favorite);
						adapter.notifyDataSetChanged();
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void setListener() {
		// Only these two listeners are set by this override; the base setListener is not called.
		mListView.setOnItemClickListener(new FavoriteItemClickListener(this));
		mListView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
	}

	@Override
	protected void onFailureCallBack(HttpException error, String msg) {
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	/**
	 * 显示删除收藏的dialog
	 */
	protected void showDelMyCollectDialog(final int position) {
		// The raw list position is passed on; DeleteFavoriteClickListener subtracts the header
		// rows itself.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("确定删除收藏?");
		builder.setPositiveButton("确定", new DeleteFavoriteClickListener(this, position));
		builder.setNegativeButton("取消", new CancelDeleteClickListener(this));
		builder.create().show();
	}
}
