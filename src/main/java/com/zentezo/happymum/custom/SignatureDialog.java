/*
 * Shows a full-width dialog with a text field for editing a signature. The caller fills the field
 * with setSignature, sets the confirm handler, calls show, and reads the text back with
 * getSignature; cancel only dismisses. It sets no window gravity and uses the custom_dialog2
 * style.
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
 * 签名档编辑对话框
 */
public class SignatureDialog {
    
    private Context context;
    private Dialog dialog;
    private EditText signatureEdit;//签名档编辑控件
    private TextView enterButton;
    private TextView cancelButton;
    
    public SignatureDialog(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(R.layout.cl_signature_dialog);
        enterButton = (TextView) dialog.findViewById(R.id.tv_signature_enter);
        cancelButton = (TextView) dialog.findViewById(R.id.tv_signature_cancel);
        signatureEdit = (EditText) dialog.findViewById(R.id.et_signature);
        Window window = dialog.getWindow();
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialog_in_and_out);
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = AppConfig.screenWidth; // 设置窗口宽度
        window.setAttributes(lParams);
        cancelButton.setOnClickListener(new SignatureDialogCancelListener(this));
    }
    
    /**
     * 关闭对话框
     */
    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * 设置"确定"按钮单击事件的监听器
     * @param listener
     */
    public void setEnterClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener; that listener is responsible for reading the text and
        // dismissing the dialog.
        enterButton.setOnClickListener(listener);
    }
    
    /**
     * 初始化签名档显示
     * @param signature
     */
    public void setSignature(String signature){
        // Setting the text alone would leave the cursor at the start, so the next step moves it to
        // the end.
        signatureEdit.setText(signature);
        // 将光标移至文字末尾
        Selection.setSelection(signatureEdit.getText(), signatureEdit.getText().length());
    }
    
    /**
     * 获取选择的签名档,若签名空或空格, 则返回空字符串
     * @return
     */
    public String getSignature(){
        // Whitespace-only input gives "". Any other text is returned untrimmed, so "  hi " comes
        // back as "  hi ".
        return signatureEdit.getText().toString().trim().length() == 0 ? "" : signatureEdit.getText().toString();
    }
    
    /**
     * 显示对话框
     */
    public void show(){
        if (null != dialog) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
