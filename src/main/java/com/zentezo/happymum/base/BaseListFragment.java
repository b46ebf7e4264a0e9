package com.zentezo.happymum.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zentezo.happymum.R;
import com.zentezo.happymum.custom.XListView;
import com.zentezo.happymum.custom.XListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <strong>页面描述</strong><br>
 * listView列表可以嵌入xml首尾布局的ListFragment
 * 
 */
public abstract class BaseListFragment<T> extends BaseHttpPage implements AdapterView.OnItemClickListener, XListViewListener
{

	// 时间格式化
	private static SimpleDateFormat	dateFormat;
	// 覆盖层的视图 用于显示分页的头部和底部视图或ListView
	protected RelativeLayout		mCoverView;
	// 内容主页 上拉加载,下俩刷新
	public XListView				mListView;
	// 内容适配器Adapter
	public BaseListAdapter<T>		adapter;
	// 顶部的View
	protected View					mHeaderView;
	// 底部的View
	protected View					mFooterView;
	// 当前的页数
	protected int					page		= 0;
	// 是否再加载的标志位
	protected boolean				isLoading;

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public BaseListFragment(Context context)
	{
		super(context);
	}

	/**
	 * 设置ListView的样式
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreateView()
	{
		mView = mInflater.inflate(R.layout.wl_plaything_listview, null);
		mCoverView = (RelativeLayout) mView.findViewById(R.id.wi_coverView);
		mListView = (XListView) mView.findViewById(R.id.wi_plaything_listview);
		// 是否可以在顶部刷新
		mListView.setPullRefreshEnable(isPullRefreshEnable());
		// 是否可以底部加载
		mListView.setPullLoadEnable(isPullLoadEnable());
		// 设置刷新和监听
		mListView.setXListViewListener(this);
		// 设置刷新的时间
		mListView.setRefreshTime(getTime());
		// 设置分割线
		mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(getColorId())));
		// The default height is 0, so no divider shows unless a subclass overrides
		// getDividerHeight.
		mListView.setDividerHeight(getDividerHeight());
		// 初始化HeaderView
		mHeaderView = initHeaderView();
		// A null header means none is added and click positions are not shifted.
		if (mHeaderView != null)
		{
			// The header is added as not selectable, and its count is subtracted from click
			// positions in onItemClick.
			mListView.addHeaderView(mHeaderView, null, false);
		}
		// 初始化FooterView
		mFooterView = initFooterView();
		if (mFooterView != null)
		{
			mListView.addFooterView(mFooterView, null, false);
		}
		// 初始化Adapter
		adapter = initAdapter();
		// 设置Adapter
		mListView.setAdapter(adapter);
	}

	/**
	 * 是否需要顶部刷新
	 * 
	 * @return
	 */
	protected boolean isPullRefreshEnable()
	{
		return true;
	}

	/**
	 * 是否需要底部加载更多
	 * 
	 * @return
	 */
	protected boolean isPullLoadEnable()
	{
		// Load-more is off by default; subclasses override this to turn it on.
		return false;
	}

	/**
	 * 初始化HeaderView
	 * 
	 * @return
	 */
	protected View initHeaderView()
	{
		return null;
	}

	/**
	 * 初始化FooterView
	 * 
	 * @return
	 */
	protected View initFooterView()
	{
		return null;
	}

	/**
	 * 添加参数
	 * 
	 * @param params
	 */
	@Override
	protected void addParams(RequestParams params)
	{
		// 覆写添加更多的参数 默认添加page分页数
		params.addBodyParameter("page", String.valueOf(page));
	}

	/**
	 * 向头部追加
	 * 
	 * @param view
	 */
	public void addViewToHeaderOfCoverView(View view)
	{
		// Index 0 makes the view the first child, so it is drawn beneath the others.
		mCoverView.addView(view, 0);
	}

	/**
	 * 向尾部追加
	 * 
	 * @param view
	 */
	public void addViewToFooterOfCoverView(View view)
	{
		// Appending at the child count makes it the last child, drawn on top.
		mCoverView.addView(view, mCoverView.getChildCount());
	}

	/**
	 * 清空所有数据 适用于切换列表的时候
	 */
	public void clearAllData()
	{
		adapter.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 无网络处理
	 */
	@Override
	protected void doNoNetwork()
	{
		// onLoadComplete runs after the base handling and clears isLoading, so a later pull is
		// accepted.
		super.doNoNetwork();
		// A load-more that was not sent asks for the same page next time.
		if (page > initPage())
		{
			page--;
		}
		// 加载完成
		onLoadComplete();
	}

	/**
	 * 数据加载失败
	 */
	@Override
	protected final void onFailureCall(HttpException error, String msg)
	{
		// onLoadComplete clears isLoading, so a refresh or load-more is accepted again after a
		// failure.
		onFailureCallBack(error, msg);
		// A failed load-more asks for the same page next time.
		if (page > initPage())
		{
			page--;
		}
		// 加载完成
		onLoadComplete();
	}

	/**
	 * 数据请求失败
	 * 
	 * @param error
	 * @param msg
	 */
	protected abstract void onFailureCallBack(HttpException error, String msg);

	/**
	 * Item的点击事件
	 * 
	 * @param position
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Header rows are removed so the position indexes the adapter; with one header, the first
		// data row moves from 1 to 0.
		onItemClickCall(position - mListView.getHeaderViewsCount());
	}

	/**
	 * 覆写
	 */
	protected void onItemClickCall(int position)
	{

	}

	/**
	 * 初始化Adapter适配器
	 * 
	 * @return
	 */
	protected abstract BaseListAdapter<T> initAdapter();

	/**
	 * 孩子去覆写设置颜色 传入颜色ID
	 */
	protected int getColorId()
	{
		return R.color.gray;
	}

	/**
	 * 设置ListView条目之间的距离
	 * 
	 * @return
	 */
	protected int getDividerHeight()
	{
		return 0;
	}

	/**
	 * 加载完成
	 */
	protected void onLoadComplete()
	{
		// 页面加载状态
		isLoading = false;
		// 停止刷新刷新
		mListView.stopRefresh();
		// Both are stopped because this runs after either a refresh or a load-more.
		mListView.stopLoadMore();
		// 更新时间
		mListView.setRefreshTime(getTime());
	}

	/**
	 * 获取刷新的时间
	 * 
	 * @return
	 */
	protected String getTime()
	{
		// Time only, in medium style with the Chinese locale; no date is shown.
		return DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.CHINA).format(new Date());
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh()
	{
		// A request that arrives while one is in flight is dropped; isLoading is cleared in
		// onLoadComplete.
		if (isLoading)
		{
			return;
		}
		// 页面正在加载
		isLoading = true;
		// 初始化页面
		page = initPage();
		// 刷新数据
		load();
	}

	/**
	 * 初始化加载的页数
	 * 
	 * @return
	 */
	protected int initPage()
	{
		// This must agree with the page == 1 check in onSuccessCall, or the adapter is not cleared
		// on refresh.
		return 1;
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore()
	{
		// Same guard as onRefresh; page is advanced only when the request is actually sent.
		if (isLoading)
		{
			return;
		}
		// 页面正在加载
		isLoading = true;
		// 更新页数
		updatePage();
		// 刷新更多
		loadMore();
	}

	/**
	 * 数据开始加载请求
	 */
	@Override
	protected void onLoadingCall(long total, long current, boolean isUploading)
	{

	}

	/**
	 * 数据请求成功
	 * 
	 * @param info
	 * 
	 * @return true 表示覆写显示 Success, false 自定义显示页面
	 */
	@Override
	protected final boolean onSuccessCall(ResponseInfo<String> info)
	{
		// 加载完成
		onLoadComplete();
		// 清空历史数据
		if (page == 1)
		{
			// Clearing happens before onSuccessCallBack, so the subclass fills an empty adapter;
			// if initPage returns a value other than 1, old rows are kept on refresh.
			adapter.clear();
		}
		return onSuccessCallBack(info);
	}

	/**
	 * 数据请求成功
	 * 
	 * @param info
	 * 
	 * @return true 表示覆写显示 Success, false 自定义显示页面
	 */
	protected abstract boolean onSuccessCallBack(ResponseInfo<String> info);

	/**
	 * 更新页数
	 */
	protected void updatePage()
	{
		// Advanced before loading so the request sends the next page; after a refresh at 1, the
		// first load-more sends 2. A failure or no network steps it back.
		page++;
	}

	/**
	 * 加载更多
	 */
	protected void loadMore()
	{
		// addParams sends the page that updatePage just set.
		load();
	}

	/**
	 * 初次加载设置监听
	 */
	@Override
	protected void setListener()
	{
		// 设置滚动监听
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll(), pauseOnFling()));
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 滚动的时候暂停
	 * 
	 * @return 默认不暂停
	 */
	protected boolean pauseOnScroll()
	{
		// The default false keeps images loading while the list scrolls.
		return false;
	}

	/**
	 * 滑动的时候暂停
	 * 
	 * @return 默认不暂停
	 */
	protected boolean pauseOnFling()
	{
		return false;
	}

	/**
	 * 初次请求数据显示了覆盖数据
	 */
	@Override
	protected void loadDataOnece()
	{
		// The first load goes through onRefresh, so page is reset by initPage and the adapter is
		// cleared on a page 1 success.
		super.loadDataOnece();
		// 下拉刷新数据
		onRefresh();
	}

	/**
	 * 获取顶部视图
	 * 
	 * @return
	 */
	public View getHeaderView()
	{
		return mHeaderView;
	}

	/**
	 * 获取尾部视图
	 * 
	 * @return
	 */
	public View getFooterView()
	{
		return mFooterView;
	}

	/**
	 * 显示覆盖视图
	 */
	public void showCoverView()
	{
		mCoverView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE, so the hidden view keeps its layout space.
		mListView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示listView
	 */
	public void showListView()
	{
		mCoverView.setVisibility(View.INVISIBLE);
		mListView.setVisibility(View.VISIBLE);
	}

}
