/*
 * Wraps a Dialog that holds a nickname text field with confirm and cancel buttons. The constructor
 * builds the views at once, widens the window to AppConfig.screenWidth and wires cancel to
 * dismiss. The confirm action is left to the caller through setEnterClickListener. show and
 * dismiss check isShowing, so repeated calls change nothing.
 */
package com.zentezo.happymum.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;

/**
 * 昵称dialog
 */
public class NicknameDialog {

    private Context context;
    private Dialog dialog;

    private EditText input;
    private TextView enterView;
    private TextView cancelView;

    public NicknameDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {

        dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(R.layout.cl_nickname_dialog);
        enterView = (TextView) dialog.findViewById(R.id.tv_nickname_enter);
        cancelView = (TextView) dialog.findViewById(R.id.tv_nickname_cancel);
        input = (EditText) dialog.findViewById(R.id.et_nickname);

        // lp.width comes from AppConfig.screenWidth so the dialog spans that width, and the edited
        // attributes take effect only once they are passed back through setAttributes.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_in_and_out);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AppConfig.screenWidth;
        window.setAttributes(lp);

        // 添加监听
        cancelView.setOnClickListener(new NicknameDialogCancelListener(this));
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void setEnterClickListener(View.OnClickListener listener) {
        enterView.setOnClickListener(listener);
    }

    /**
     * Puts the cursor at the end of the supplied text, so typing continues after it.
     */
    public void setNickname(String nickName) {
        input.setText(nickName);
        Selection.setSelection(input.getText(), input.getText().length());
    }

    /**
     * Input that is only whitespace counts as empty and returns an empty string. Any other text is
     * returned untrimmed, so " mum " stays " mum ".
     */
    public String getNickname() {
        if (input.getText().toString().trim().length() == 0) {
            return "";
        }
        return input.getText().toString();

    }

    /**
     * Applies the same trim test as getNickname, so it is true exactly when getNickname returns an
     * empty string.
     */
    public boolean isNicknameEmpty() {
        return input.getText().toString().trim().length() == 0;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }
}
