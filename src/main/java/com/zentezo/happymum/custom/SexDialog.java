/*
 * Wraps a bottom-anchored, screen-wide Dialog holding three choice rows and a cancel row. The
 * constructor builds the dialog and finds the rows at once, so listeners can be set before show().
 * Each choice row does nothing until the caller sets its listener, while cancel is wired to
 * dismiss through SexDialogCancelListener.
 */
package com.zentezo.happymum.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;

/**
 * 性别选择dialog
 * 
 */
public class SexDialog {

	/** dialog */
	private Dialog dialog;

	private Context context;

	private TextView tvMan;
	private TextView tvWomen;
	private TextView tvSecrecy;
	private TextView tvSexCancel;

	public SexDialog(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		dialog = new Dialog(context, R.style.custom_dialog);// 创建dialog
		dialog.setContentView(R.layout.cl_sex_dialog);

		tvMan = (TextView) dialog.findViewById(R.id.tv_man);
		tvWomen = (TextView) dialog.findViewById(R.id.tv_women);
		tvSecrecy = (TextView) dialog.findViewById(R.id.tv_secrecy);
		tvSexCancel = (TextView) dialog.findViewById(R.id.tv_sex_cancel);

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_in_and_out); // 添加动画
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // show the dialog at the bottom center
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is read from AppConfig.screenWidth only here at construction; later changes to
		// that value do not resize an existing dialog.
		lp.width = AppConfig.screenWidth; // 设置宽度
		window.setAttributes(lp);

		// 点击取消关闭dialog
		tvSexCancel.setOnClickListener(new SexDialogCancelListener(this));
	}

	// 显示dialog
	public void show() {
		// The isShowing checks make a repeated show or dismiss a no-op while the dialog is already
		// in that state.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void setManClickListener(View.OnClickListener click) {
		// Replaces any listener set earlier on the row; the dialog stays open after the click
		// unless the listener calls dismiss.
		if (tvMan != null)
			tvMan.setOnClickListener(click);
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setWomenClickListener(View.OnClickListener click) {
		if (tvWomen != null)
			tvWomen.setOnClickListener(click);
	}
	
	public void setSecrecyClickListener(View.OnClickListener click) {
		if (tvSecrecy != null)
			tvSecrecy.setOnClickListener(click);
	}
}
