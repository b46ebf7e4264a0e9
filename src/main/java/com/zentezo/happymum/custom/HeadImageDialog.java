/*
 * Shows a bottom-anchored dialog offering two sources for a head image, taking a photo or picking
 * from the gallery, plus a cancel button. The constructor builds the dialog; the caller supplies
 * both source actions through the two setters and then calls show. Only cancel has a built-in
 * action, which dismisses the dialog. The source buttons do nothing until their listeners are set,
 * and those listeners must dismiss the dialog themselves if it should close.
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
 * 选择头像来源的对话框
 */
public class HeadImageDialog{
    
    private Context context;
    private Dialog dialog;
    private TextView takePicView;//拍照
    private TextView takeFromView;//从图库获取
    private TextView cancelButton;
    
    /**
     * 对话框构造方法
     * @param context 上下文对象
     */
    public HeadImageDialog(Context context) {
        this.context = context;
        initView();
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.cl_headimage_dialog);
        takePicView = (TextView) dialog.findViewById(R.id.txt_take_pic);
        takeFromView = (TextView) dialog.findViewById(R.id.txt_take_from);
        cancelButton = (TextView) dialog.findViewById(R.id.tv_HeadImage_cancel);
        Window window = dialog.getWindow();
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialog_in_and_out);
        // 设置窗口显示底端显示
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Makes the dialog as wide as AppConfig.screenWidth, read once here when the dialog is
        // built.
        lParams.width = AppConfig.screenWidth; // 设置窗口宽度
        window.setAttributes(lParams);
        // Cancel is the only button wired at construction time.
        cancelButton.setOnClickListener(new HeadImageDialogCancelListener(this));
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
    
    /**
     * 为拍照按钮设置监听
     * @param listener
     */
    public void setTakePicClickListener(View.OnClickListener listener){
        // Replaces any listener set before. The null check keeps this a no-op if the layout lacks
        // the view.
        if(takePicView != null){
            takePicView.setOnClickListener(listener);
        }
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
     * 为从图库按钮设置监听
     * @param listener
     */
    public void setTakeFromClickListener(View.OnClickListener listener) {
        // The same as the photo setter, for the gallery button; this listener must dismiss the
        // dialog itself.
        if(takeFromView != null){
            takeFromView.setOnClickListener(listener);
        }
    }

}
