/*
 * Profile page with a header (avatar, name, gender and location, sign-in and follow buttons,
 * thread, reply and points counts) above a container that swaps four panels by index: 0 account
 * items, 1 threads, 2 replies, 3 points. onCreateView builds the header and panel 0. onResume
 * takes the uid from the bundle, clears stale data when it changes, hands it to existing lists and
 * calls load(), whose response parseJson turns into sign state and header text. Panels 1 to 3 are
 * built on first showView and kept, and goBack returns to panel 0 before leaving. Subclasses
 * adjust visibility through the get...Visiable hooks and the request through addParams.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.R;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.base.BaseHttpPage;
import com.zentezo.happymum.bean.MineBean;
import com.zentezo.happymum.bean.PersonDataBean;
import com.zentezo.happymum.custom.CircularImage;
import com.zentezo.happymum.custom.HeadImageDialog;
import com.zentezo.happymum.navigation.TitleBar;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.PhotoUtils;
import com.zentezo.happymum.utils.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonView extends BaseHttpPage {

	/**
	 * Created on the first avatar tap and reused afterwards.
	 */
	private HeadImageDialog headImageDialog;
	private CircularImage mine_img_iv;
	private TextView person_name_tv;
	private TextView person_address_tv;
	private ImageView person_sign_tv;
	protected ImageView other_person_attention_iv;
	private TextView person_topic_tv;
	private TextView person_response_topic_tv;
	private TextView person_integral_tv;
	
	private View mineItemsView;
	private TextView mine_person_data;
	private TextView mine_activitys_rl;
	private TextView mine_collect_rl;
	private TextView mine_photo_rl;
	private TextView mine_all_order_rl;
	private TextView mine_fans_rl;
	private TextView mine_attention_rl;
	private Button mine_loginout;
	private RelativeLayout bottomContainer;
	private CommentListView postView;
	private ThreadListView threadView;
	private IntegralFragment integralView;
	/**
	 * Panels by showView index; slots 1 to 3 stay null until that panel is first shown, and
	 * showView toggles only non-null slots.
	 */
	private View[] views;
	/**
	 * Visible panel index; starts at 0, matching panel 0 added in onCreateView.
	 */
	private int index;
	/**
	 * User whose profile is loaded; set only through changeUid from the bundle, null until then,
	 * and handed to the thread and reply lists.
	 */
	protected String uid;

	public PersonView(Context context) {
		super(context);
	}
	
	private void initMineItemsView() {
		// Inflated without a parent; onCreateView adds it to bottomContainer.
		mineItemsView = mInflater.inflate(R.layout.wl_mine_items, null);
		mine_person_data = (TextView) mineItemsView.findViewById(R.id.mine_person_data);
		mine_person_data.setOnClickListener(this);
		mine_activitys_rl = (TextView) mineItemsView.findViewById(R.id.mine_activitys_rl);
		mine_activitys_rl.setOnClickListener(this);
		mine_collect_rl = (TextView) mineItemsView.findViewById(R.id.mine_collect_rl);
		mine_collect_rl.setOnClickListener(this);
		mine_photo_rl = (TextView) mineItemsView.findViewById(R.id.mine_photo_rl);
		mine_photo_rl.setOnClickListener(this);
		mineItemsView.findViewById(R.id.mine_all_order_rl).setOnClickListener(this);
		mine_fans_rl = (TextView) mineItemsView.findViewById(R.id.mine_fans_rl);
		mine_fans_rl.setOnClickListener(this);
		mine_attention_rl = (TextView) mineItemsView.findViewById(R.id.mine_attention_rl);
		mine_attention_rl.setOnClickListener(this);
		mine_loginout = (Button) mineItemsView.findViewById(R.id.mine_loginout);
		mine_loginout.setOnClickListener(this);
	}
	
	/**
	 * Posts the sign-in action with auth params; the response goes to SignCallBack, which is given
	 * this page.
	 */
	private void personSign() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", "kldm:misc");
		params.addBodyParameter("action", "qiandao");
		ServerApi.addAuthParams(params);
		
		load(HttpMethod.POST, "http://www.mum-forum.example/plugin.php", params, new SignCallBack(this));
	}
	
	/**
	 * Package-visible so other classes in this package can call it; disabling the button prevents
	 * a second sign-in tap.
	 */
	final void alreadySign() {
		person_sign_tv.setImageResource(R.drawable.happy_aunt_already_sign);
		person_sign_tv.setEnabled(false);
	}
	
	/**
	 * The thread and reply lists that exist take the uid and are refreshed at once, so a panel
	 * already shown reloads for the new user.
	 */
	private void changeUid(String uid) {
		this.uid = uid;
		if (threadView != null) {
			threadView.setUid(uid);
			threadView.onRefresh();
		}
		if (postView != null) {
			postView.setUid(uid);
			postView.onRefresh();
		}
	}
	
	private void showHeadImageDialog() {
		// Both dialog options route their clicks back to onClick through this page.
		if (headImageDialog == null) {
			headImageDialog = new HeadImageDialog(mContext);
			headImageDialog.setTakeFromClickListener(this);
	        headImageDialog.setTakePicClickListener(this);
		}
		headImageDialog.show();
	}
	
	@Override
	protected void addParams(RequestParams params) {
		// Base request body; subclasses call super first and then append their own fields.
		params.addBodyParameter("id", "kldm:home");
	}
	
	/**
	 * Resets lists and header to placeholders so the previous user's data is not shown while a new
	 * uid loads; count labels keep their prefixes with no number. Header views must already exist,
	 * so onCreateView has to have run.
	 */
	protected void clearData() {
		if (threadView != null) {
			threadView.clearAllData();
		}
		if (postView != null) {
			postView.clearAllData();
		}
		
		person_name_tv.setText("");
		mine_img_iv.setImageResource(R.drawable.happy_aunt_mine_data);
		person_address_tv.setText("");
		person_topic_tv.setText("话题: ");
		person_response_topic_tv.setText("回复: ");
		person_integral_tv.setText("积分: ");
	}
	
	public void dealOnClickEvent(String target) {
		ServerApi.openSharePage(target);
	}
	
	protected int getMineItemsViewVisiable() {
		return View.VISIBLE;
	}
	
	protected int getIntegralVisiable() {
		return View.VISIBLE;
	}
	
	protected int getSignInVisiable() {
		return View.VISIBLE;
	}
	
	protected int getAttentionVisiable() {
		return View.VISIBLE;
	}
	
	/**
	 * When true, initHeaderView makes the avatar clickable, which opens the photo dialog.
	 */
	public boolean getAlterImageStatus(){
		return true;
	}
	
	public String getuid() {
		return uid;
	}

	@Override
	public boolean goBack() {
		// On a list panel, back returns to panel 0 and is consumed; only at panel 0 does the base
		// class handle it.
		boolean goback;
		if (index != 0) {
			showView(0);
			goback = true;
		} else {
			goback = super.goBack();
		}
		return goback;
	}
	
	/**
	 * Reads from mView, so it must run after mView is inflated; visibilities come from the hooks,
	 * so subclass overrides take effect here.
	 */
	protected void initHeaderView() {
		mine_img_iv = (CircularImage) mView.findViewById(R.id.mine_img_iv);
		if(getAlterImageStatus()){
			mine_img_iv.setOnClickListener(this);
		}
		person_name_tv = (TextView) mView.findViewById(R.id.person_name_tv);
		person_address_tv = (TextView) mView.findViewById(R.id.person_address_tv);
		person_sign_tv = (ImageView) mView.findViewById(R.id.person_sign_tv);
		person_sign_tv.setOnClickListener(this);
		person_sign_tv.setVisibility(getSignInVisiable());
		other_person_attention_iv = (ImageView) mView.findViewById(R.id.other_person_attention_iv);
		other_person_attention_iv.setOnClickListener(this);
		other_person_attention_iv.setVisibility(getAttentionVisiable());
		person_topic_tv = (TextView) mView.findViewById(R.id.person_topic_tv);
		person_topic_tv.setOnClickListener(this);
		person_response_topic_tv = (TextView) mView.findViewById(R.id.person_response_topic_tv);
		person_response_topic_tv.setOnClickListener(this);
		person_integral_tv = (TextView) mView.findViewById(R.id.person_integral_tv);
		person_integral_tv.setOnClickListener(this);
		person_integral_tv.setVisibility(getIntegralVisiable());
	}

	@Override
	public void leftButtonClicked() {
		goBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_img_iv:
			showHeadImageDialog();
			break;
		case R.id.txt_take_pic://拍照
			// Passes 3 to openCamera and 0 to pickFromAlbum; the dialog is dismissed after either
			// is started.
			AppConfig.homeActivity.openCamera(3);
			headImageDialog.dismiss();
			break;
		case R.id.txt_take_from://从相册中选择
			PhotoUtils.pickFromAlbum(AppConfig.homeActivity, 0);
			headImageDialog.dismiss();
			break;
		case R.id.person_sign_tv:
			personSign();
			break;
		case R.id.person_topic_tv:
			showView(1);
			break;
		case R.id.person_response_topic_tv:
			showView(2);
			break;
		case R.id.person_integral_tv:
			showView(3);
			break;
		case R.id.other_person_attention_iv:
			// Logged-in users follow via addConcern with the tapped view and the profile uid;
			// others are sent to the login page.
			if (ServerApi.isLoggedIn()) {
				ServerApi.addConcern(v, uid, null);
			} else {
				changeView(LoginFragment.class);
			}
			break;
		case R.id.mine_person_data://个人资料
			changeView(PersonDataPage.class);
			break;
		case R.id.mine_collect_rl://收藏
			changeView(FavoritePage.class);
			
			break;
		case R.id.mine_fans_rl://粉丝
			changeView(FansPage.class);
			
			break;
		case R.id.mine_attention_rl://关注
			changeView(AttentionFragment.class);
			break;
		case R.id.mine_loginout://退出
			showLogoutDialog("");
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onCreateView() {
		mView = mInflater.inflate(R.layout.wl_person_base, null);
		// One slot per panel index 0 to 3.
		views = new View[4];
		initHeaderView();
		bottomContainer = (RelativeLayout) mView.findViewById(R.id.wi_mine_space);

		initMineItemsView();
		views[0] = mineItemsView;
		bottomContainer.addView(mineItemsView, 0);
		// Visibility comes from the hook; OtherPersonView returns INVISIBLE, so the panel keeps
		// its space.
		mineItemsView.setVisibility(getMineItemsViewVisiable());
	}

	@Override
	protected void onFailureCall(HttpException error, String msg) {
	}

	@Override
	protected void onLoadingCall(long total, long current, boolean isUploading) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Acts only when the bundle holds a non-empty uid. A different uid clears old data first;
		// the same uid reloads without clearing, so each such resume fetches again.
		if (bundle != null) {
			String newUid = bundle.getString("uid");
			if (!TextUtils.isEmpty(newUid)) {
				if (!newUid.equals(uid)) {
					clearData();
				}
				changeUid(newUid);
				load();
			}
		}
	}
	
	@Override
	protected boolean onSuccessCall(ResponseInfo<String> responseInfo) {
		// Logs the raw body, then lets parseJson decide success.
		LogUtils2.logInfo("mine--result->>> " + responseInfo.result);
		return parseJson(responseInfo.result);
	}
	
	@Override
	protected boolean parseJson(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (JsonUtils.isCodeOk(json)) {
				MineBean mineBean = JsonUtils.parseObject(json, MineBean.class);
				
				String issign;
				// A null bean maps to "-1", which matches neither sign branch.
				if (mineBean == null) {
					issign = "-1";
				} else {
					issign = mineBean.getIssign();
				}
				if ("0".equalsIgnoreCase(issign)) {
					// AppConfig.isSigned mirrors the sign state: false when not signed, true when
					// signed.
					AppConfig.isSigned = false;
					person_sign_tv.setEnabled(true);
					person_sign_tv.setImageResource(R.drawable.qiandao);
				} else if ("1".equalsIgnoreCase(issign)) {//已经签到
					AppConfig.isSigned = true;
					alreadySign();
				}
				// The sign state above is applied even when myinfo is missing; only the header
				// update depends on it.
				if (mineBean != null && mineBean.getMyinfo() != null) {
					updateHeader(mineBean.getMyinfo());
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}

	public void setHeadImage(Bitmap bitmap) {
		mine_img_iv.setImageBitmap(bitmap);
	}
	
	public void showView(int index) {
		// The left title text is cleared at panel 0 and shows the back label otherwise, even when
		// the index is unchanged.
		TitleBar.getInstance().setLeftText(index == 0 ? "" : 
			mContext.getString(R.string.goback));
		// Re-selecting the current panel skips creation and refresh.
		if (index != this.index) {
			this.index = index;
			switch (index) {
			case 1:
				// Created once with the current uid; later uid changes reach it through changeUid.
				// Each switch to this panel refreshes it.
				if (threadView == null) {
					threadView = new ThreadListView(mContext);
					threadView.setUid(uid);
					views[1] = threadView.getView();
					bottomContainer.addView(views[1]);
				}
				threadView.onRefresh();
				break;
			case 2:
				if (postView == null) {
					postView = new CommentListView(mContext);
					postView.setUid(uid);
					views[2] = postView.getView();
					bottomContainer.addView(views[2]);
				}
				postView.onRefresh();
				break;
			case 3:
				if (integralView == null) {
					// The points panel is given no uid.
					integralView = new IntegralFragment(mContext);
					views[3] = integralView.getView();
					bottomContainer.addView(views[3]);
				}
				integralView.onRefresh();
				break;
			}
			// The label of the visible panel is disabled and the others enabled; at index 0 all
			// three are enabled.
			person_topic_tv.setEnabled(index != 1);
			person_response_topic_tv.setEnabled(index != 2);
			person_integral_tv.setEnabled(index != 3);
			for (int i = 0; i < views.length; i++) {
				if (views[i] != null) {
					// Hidden panels are INVISIBLE rather than GONE, so they keep their layout
					// space.
					views[i].setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
				}
			}
		}
	}
	
	@Override
	public int titleLeftStringResourceId() {
		return R.string.back;
	}
	
	@Override
	public int titleMiddleStringResourceId() {
		return R.string.tab_me;
	}
	
	/**
	 * The name is field1, falling back to username when field1 is empty. Gender "0" and "1" map to
	 * female and male labels, anything else to a private label. Empty province or city become "",
	 * so gender "1" with no province and city X shows "男  X" with two spaces. Counts are appended
	 * after their label prefixes.
	 */
	protected void updateHeader(PersonDataBean mine) {
		String realName = mine.getField1();
		person_name_tv.setText(TextUtils.isEmpty(realName) ? mine.getUsername() : realName);
		String sex = mine.getGender();
		if ("0".equals(sex)) {
			sex = "女";
		}else if("1".equals(sex)){
			sex = "男";
		}
		else{
			sex="保密";
		}
		ImageLoader.getInstance().displayImage(mine.getAvatar(), mine_img_iv);
		String prevince = mine.getResideprovince();
		if (TextUtils.isEmpty(prevince)) {
			prevince = "";
		}
		String city = mine.getResidecity();
		if (TextUtils.isEmpty(city)) {
			city = "";
		}
		person_address_tv.setText(sex+" "+prevince+" "+city);
		person_topic_tv.setText("话题: " + mine.getThreadcount());
		 LogUtils2.logInfo("话题------数量--->>>" +mine.getThreadcount());
		person_response_topic_tv.setText("回复: " + mine.getPosts());
		
		person_integral_tv.setText("积分: " + mine.getJfcount());
	}

}
