/*
 * Shows and edits the user's profile. On each resume the page loads the profile, and progressData
 * writes the avatar, nickname, gender, birthday, location and signature into the views. Tapping a
 * row opens a dialog that is built on first use and then reused. Its buttons call back into this
 * page's onClick, which writes the choice into the matching text view. The text views thus hold
 * the edited state: the save button reads them back, turns the gender text into a code, splits
 * birthday and location, and posts them, and SaveInfoCallback handles the reply.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseHttpPage;
import com.zentezo.happymum.bean.PersonDataBean;
import com.zentezo.happymum.custom.CircularImage;
import com.zentezo.happymum.custom.DateTimeDialog;
import com.zentezo.happymum.custom.DistrictDialog;
import com.zentezo.happymum.custom.HeadImageDialog;
import com.zentezo.happymum.custom.NicknameDialog;
import com.zentezo.happymum.custom.SexDialog;
import com.zentezo.happymum.custom.SignatureDialog;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.PhotoUtils;
import com.zentezo.happymum.utils.ServerApi;
import com.zentezo.happymum.utils.ToastUtils;

import org.json.JSONObject;

public class PersonDataPage extends BaseHttpPage {
	/**
	 * 出生日期
	 */
	private TextView mine_birthday_tv;
	/**
	 * 修改性别
	 */
	private RelativeLayout person_data_gender_rl;
	/**
	 * 生日日期
	 */
	private RelativeLayout person_data_birthday_rl;
	/**
	 * Created on the first tap of the birthday row and reused; its enter and cancel buttons report
	 * to onClick.
	 */
	private DateTimeDialog dateDialog;
	/**
	 * Created on the first tap of the gender row and reused; its three choice buttons report to
	 * onClick.
	 */
	SexDialog sexDialog;
	/**
	 * 头像的关键字
	 */
	private RelativeLayout person_data_head_portrait;
	/**
	 * 头像的dialog
	 */
	private HeadImageDialog headImageDialog;
	/**
	 * 头像的图片view
	 */
	private CircularImage head_portrait;
	/** 
	 * 昵称的关键字
	 */
	private RelativeLayout nickname_rl;
	/**
	 * 昵称
	 */
	private TextView mine_nickname_tv;
	/**
	 * 昵称的dialog
	 */
	private NicknameDialog nicknameDialog;
	/**
	 * 性别的textView
	 */
	private TextView mine_gender_tv;
	/**
	 * 修改地理位置
	 */
	private RelativeLayout person_data_geo_loaction_rl;
	/**
	 * 所在地
	 */
	private TextView mine_location_tv;
	/**
	 * 所在地的dialog
	 */
	private DistrictDialog districtDialog;
	/**
	 * 修改个性签名
	 */
	private RelativeLayout person_data_personal_sign_rl;
	/**
	 * 个性签名
	 */
	private TextView mine_person_sign_tv;
	/**
	 * Created on the first tap of the signature row; onClick reads its text when enter is pressed.
	 */
	private SignatureDialog signatrueDialog;
	/**
	 * 用于修改时候的时间拼接
	 */
	private String year = "0";
	private String month = "0";
	private String day = "0";
	
	public PersonDataPage(Context context) {
		super(context);
	}
	

	@Override
	protected void onCreateView() {
		// Inflated with no parent; setListener, progressData and onClick dereference the fields
		// found here without null checks.
		mView = mInflater.inflate(R.layout.happy_aunt_person_data, null);
		person_data_head_portrait = (RelativeLayout) mView.findViewById(R.id.person_data_head_portrait_rl);
		head_portrait = (CircularImage) mView.findViewById(R.id.head_portrait);
		nickname_rl = (RelativeLayout) mView.findViewById(R.id.nickname_rl);// 点击昵称可以修改
		mine_nickname_tv = (TextView) mView.findViewById(R.id.mine_nickname_tv);
		mine_gender_tv = (TextView) mView.findViewById(R.id.mine_gender_tv);
		person_data_gender_rl = (RelativeLayout) mView.findViewById(R.id.person_data_gender_rl);
		person_data_birthday_rl = (RelativeLayout) mView.findViewById(R.id.person_data_birthday_rl);
		mine_birthday_tv = (TextView) mView.findViewById(R.id.mine_birthday_tv);
		mine_location_tv = (TextView) mView.findViewById(R.id.mine_location_tv);
		person_data_geo_loaction_rl = (RelativeLayout) mView.findViewById(R.id.person_data_geo_loaction_rl);
		person_data_personal_sign_rl = (RelativeLayout) mView.findViewById(R.id.person_data_personal_sign_rl);
		mine_person_sign_tv = (TextView) mView.findViewById(R.id.mine_person_sign_tv);
		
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
		// The page reloads on every resume, so data is fetched again whenever it comes back into
		// view.
		load();
	}
	@Override
	protected boolean onSuccessCall(ResponseInfo<String> responseInfo) {
		// A reply whose code is not ok, or that fails to parse (the error is printed), leaves every
		// view as it was. The method returns true in all cases.
		String json = responseInfo.result;
		LogUtils2.logInfo(json);
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (JsonUtils.isCodeOk(jsonObj)) {
				PersonDataBean bean = JsonUtils.parseObject(jsonObj, PersonDataBean.class);
				// If parseObject returns null, this toString throws and the catch leaves the views
				// as they were.
				LogUtils2.logInfo(bean.toString());
				progressData(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	
	/**
	 * Unlike the list pages, this does not call the base addParams, so the request holds only
	 * these parts plus the auth parameters.
	 */
	@Override
	protected void addParams(RequestParams params) {
		params.addQueryStringParameter("id", "kldm:home");
		params.addBodyParameter("view", "perdata");
		ServerApi.addAuthParams(params);
	}
	
	/**
	 * 处理数据
	 * @param bean
	 */
	private void progressData(PersonDataBean bean) {
		// 设置头像
		ImageLoader.getInstance().displayImage(bean.getAvatar(), head_portrait);
		mine_nickname_tv.setText(bean.getField1());
		// Gender codes: "2" shows 保密, "1" shows 男, and anything else, including "0" or null, shows
		// 女; rightButtonClicked maps these texts back to 2, 1 and 0.
		String sex = bean.getGender();
		if ("2".equalsIgnoreCase(sex)) {
			mine_gender_tv.setText("保密");
		} else if ("1".equalsIgnoreCase(sex)) {
			mine_gender_tv.setText("男");
		} else {
			mine_gender_tv.setText("女");
		}
		// The date dialog is built only once, so only the values present when it first opens are
		// used as its start date.
		// Empty values keep "0", which the date dialog can parse.
		year = TextUtils.isEmpty(bean.getBirthyear()) ? "0" : bean.getBirthyear();
		month = TextUtils.isEmpty(bean.getBirthmonth()) ? "0" : bean.getBirthmonth();
		day = TextUtils.isEmpty(bean.getBirthday()) ? "0" : bean.getBirthday();
		// Raw values are joined with dashes, so 1990, 5 and 3 give "1990-5-3", the form that
		// rightButtonClicked splits; empty values show as empty parts, as in "--".
		mine_birthday_tv.setText(bean.getBirthyear() + "-" + bean.getBirthmonth() +"-"+bean.getBirthday());
		// Joined by single spaces, which the save splits on to send province, city and district
		// separately.
		mine_location_tv.setText(bean.getResideprovince() + " " + bean.getResidecity()+" "+bean.getResidedist());
		mine_person_sign_tv.setText(bean.getSightml());
	}

	@Override
	public int titleMiddleStringResourceId() {
		return R.string.mine_person_data;
	}
	@Override
	public int titleLeftStringResourceId() {
		return R.string.goback;
	}
	@Override
	public int titleRightStringResourceId() {
		return R.string.save;
	}
	@Override
	protected void setListener() {
		super.setListener();// 响应注册
		// Each row reports to this page's onClick, which tells the rows apart by view id.
		person_data_head_portrait.setOnClickListener(this);// 修改头像
		nickname_rl.setOnClickListener(this);
		person_data_gender_rl.setOnClickListener(this);// 修改性别
		person_data_birthday_rl.setOnClickListener(this);// 修改时间
		person_data_geo_loaction_rl.setOnClickListener(this); // 地理位置
		person_data_personal_sign_rl.setOnClickListener(this); // 个性签名
	}
	/**
	 * Dispatches on view id. The rows open dialogs, and the dialog buttons, which also use this
	 * page as listener, write the choice into a text view and close the dialog. Only the text
	 * views change; nothing is sent until save.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 修改时间结束
		case R.id.tv_dateEnter:
			// The dialog's time text becomes the birthday text, which the save later splits on
			// dashes.
			mine_birthday_tv.setText(dateDialog.getTime());
			dateDialog.dismiss();
			break;
		case R.id.tv_dateCancel:
			dateDialog.dismiss();
			break;
		// 修改地址结束
		case R.id.tv_DistrictEnter:
			// Province, city and area are joined with single spaces, the same form progressData
			// writes.
			mine_location_tv.setText(districtDialog.getSelectedProvince() + " " + districtDialog.getSelectedCity() +" "+districtDialog.getSelectedArea());
			districtDialog.dismiss();
			break;
		// 修改头像
		case R.id.txt_take_pic: // 拍照上传
			// The photo is taken or picked through the home activity; this page only closes the
			// dialog.
			AppConfig.homeActivity.openCamera(3);
			headImageDialog.dismiss();
			break;
		case R.id.txt_take_from:// 从相册中选取
			PhotoUtils.pickFromAlbum(AppConfig.homeActivity,0);
			headImageDialog.dismiss();
			break;
			// 修改昵称
		case R.id.tv_nickname_enter:
			// An empty nickname keeps the dialog open and shows a warning instead.
			if (!nicknameDialog.isNicknameEmpty()) {
				String newNickname = nicknameDialog.getNickname();
				mine_nickname_tv.setText(newNickname);
				nicknameDialog.dismiss();
			} else {
				ToastUtils.showWarning(mContext, "昵称不能为空");
			}
			break;
		// The gender choices only set the text; the save maps that text to a code.
		case R.id.tv_man:
			mine_gender_tv.setText("男");
			sexDialog.dismiss();
			break;
		case R.id.tv_women:
			mine_gender_tv.setText("女");
			sexDialog.dismiss();
			break;
		case R.id.tv_secrecy:
			mine_gender_tv.setText("保密");
			sexDialog.dismiss();
			break;
		case R.id.tv_signature_enter:
			signatrueDialog.dismiss();
			mine_person_sign_tv.setText(signatrueDialog.getSignature());
			break;
		case R.id.person_data_head_portrait_rl:
				showHeadImageDialog();
			break;
		case R.id.nickname_rl:
				showNicknameDialog();
			break;
		case R.id.person_data_gender_rl:
				showSexDialog();
			break;
		case R.id.person_data_birthday_rl:
				showDateDialog();
			break;
		case R.id.person_data_geo_loaction_rl:
				showDistrictDialog();
			break;
		case R.id.person_data_personal_sign_rl:	
				showSignatrueDialog();
			break;
		} 
	}
	/**
	 * 修改时间的dialog
	 */
	private void showDateDialog() {
		if (dateDialog == null) {
			// parseInt needs year, month and day to hold whole numbers; if no data has loaded yet
			// they are still "0".
			dateDialog = new DateTimeDialog(mContext, Integer.parseInt(year),
					Integer.parseInt(month), Integer.parseInt(day));
			dateDialog.setEnterClickListener(this);
		}
		dateDialog.show();
	}
	/**
	 * 所在地的dialog
	 */
	private void showDistrictDialog() {
		if (districtDialog == null) {
			// Built from fixed arguments, not from the location shown, and kept for later opens.
			districtDialog = new DistrictDialog(mContext, 0, 0, 0);
			districtDialog.setEnterClickListener(this);
		}
		districtDialog.show();
	}
	
	/**
	 * Both photo buttons report to onClick, which closes this dialog after starting the camera or
	 * the album.
	 */
	private void showHeadImageDialog() {
		if (headImageDialog == null) {
			headImageDialog = new HeadImageDialog(mContext);
			headImageDialog.setTakeFromClickListener(this);
			headImageDialog.setTakePicClickListener(this);
		}
		headImageDialog.show();
	}
	/**
	 * 修改昵称的dialog
	 */
	private void showNicknameDialog() {
		if (nicknameDialog == null) {
			nicknameDialog = new NicknameDialog(mContext);
			nicknameDialog.setEnterClickListener(this);
		}
		// The dialog is reused, so its text is reset from the shown nickname on each open, keeping
		// it in step with edits and loads.
		String nickname = mine_nickname_tv.getText().toString();
		nicknameDialog.setNickname(nickname);
		nicknameDialog.show();
	}
	/**
	 * 修改性别的dialog
	 */
	private void showSexDialog() {
		if (sexDialog == null) {
			sexDialog = new SexDialog(mContext);
			sexDialog.setManClickListener(this);
			sexDialog.setWomenClickListener(this);
			sexDialog.setSecrecyClickListener(this);
		}
		sexDialog.show();
	}
	/**
	 * 修改个性签名的dialog
	 */
	private void showSignatrueDialog() {
		if (signatrueDialog == null) {
			signatrueDialog = new SignatureDialog(mContext);
			signatrueDialog.setEnterClickListener(this);
		}
		// Reset from the shown signature on each open, for the same reason as the nickname.
		String signature = mine_person_sign_tv.getText().toString();
		signatrueDialog.setSignature(signature);
		signatrueDialog.show();
	}
	/**
	 * 保存数据
	 */
	@Override
	public void rightButtonClicked() {
		// The save uses a fresh HttpUtils rather than the page's load, so the reply goes to
		// SaveInfoCallback and not to onSuccessCall.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addQueryStringParameter("id", "kldm:home");
		ServerApi.addAuthParams(param);
		param.addBodyParameter("view", "savemessage");
		param.addBodyParameter("field1", mine_nickname_tv.getText().toString());
		// The gender text maps back to a code: 男 gives 1, 女 gives 0, and any other text, such as
		// 保密, gives 2.
		if (mine_gender_tv.getText().toString().equals("男")) {
			param.addBodyParameter("gender", "1");
		} else if (mine_gender_tv.getText().toString().equals("女")) {
			param.addBodyParameter("gender", "0");
		} else {
			param.addBodyParameter("gender", "2");
		}
		// realname is filled with the nickname text, the same value as field1.
		param.addBodyParameter("realname", mine_nickname_tv.getText().toString());// 真实姓名
		// A non-empty date splits into three parts, e.g. "1990-5-3" gives 1990, 5 and 3; empty
		// parts are kept, so "--" sends three empty values, as does an empty text.
		String date = mine_birthday_tv.getText().toString().trim();
		if (date != null && date.length() > 0) {
			String[] data = date.split("-", -1);
			// A non-empty date must hold at least two dashes, or data[2] does not exist; the text
			// progressData writes always has two.
			param.addBodyParameter("birthyear", data[0]);
			param.addBodyParameter("birthmonth", data[1]);
			param.addBodyParameter("birthday", data[2]);
		} else {
			param.addBodyParameter("birthyear", "");
			param.addBodyParameter("birthmonth", "");
			param.addBodyParameter("birthday", "");
		}
		String location = mine_location_tv.getText().toString().trim();
		// The shown text is split before trimming, keeping empty parts, so an empty province, city
		// or district keeps the others in their places. An empty text gives one empty part, so the
		// district falls to the placeholder branch below.
		String[] spildStrings = mine_location_tv.getText().toString().split(" ", -1);
		if (location != null && location.length() > 0) {
			// A non-empty location must contain a space, or spildStrings[1] does not exist.
			param.addBodyParameter("resideprovince", spildStrings[0]);
			param.addBodyParameter("residecity", spildStrings[1]);
		} else {
			param.addBodyParameter("resideprovince", "");
			param.addBodyParameter("residecity", "");
		}
		// For example, "A B" has two parts, so the district is sent as two spaces; "A B C" sends
		// C.
		if (spildStrings.length > 2) {
			param.addBodyParameter("residedist", spildStrings[2]);
		}else {
			param.addBodyParameter("residedist", "  ");
		}
		param.addBodyParameter("sightml", mine_person_sign_tv.getText()
				.toString().trim());
		httpUtils.send(HttpMethod.POST, "https://www.forum.example/plugin.php", param,
				new SaveInfoCallback(this));
	}
	@Override
	public boolean showBottom() {
		return false;
	}
	@Override
	public void leftButtonClicked() {
		goBack();
	}
}
