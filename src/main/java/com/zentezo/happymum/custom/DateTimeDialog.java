/*
 * Shows a bottom-anchored dialog with a wheel date picker set to a given start date. The
 * constructor builds the whole dialog once. Callers then attach their own confirm handler with
 * setEnterClickListener, call show, and read the chosen value with getTime; the cancel button only
 * dismisses. show and dismiss check the showing state, so calling either one twice does nothing
 * more.
 */
package com.zentezo.happymum.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.su.wheelview.WheelMain;

/**
 * 显示获取时间的对话框
 */
public class DateTimeDialog{
    
    private Context context;
    private Dialog dialog;
    private TextView enterButton;//确定
    private TextView cancelButton;//取消
    private WheelMain wheelPicker;
    private LinearLayout pickerLayout;
    
    /**
     * 对话框构造方法
     * @param context 上下文对象
     * @param year 初始年份
     * @param monthOfYear 初始月份
     * @param dayOfMonth 初始日期
     */
    public DateTimeDialog(Context context, int year, int monthOfYear, int dayOfMonth) {
        this.context = context;
        initPicker(year, monthOfYear, dayOfMonth);
    }

    /**
     * 初始化日期选择器等控件
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     */
    private void initPicker(int year, int monthOfYear, int dayOfMonth) {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.cl_date_dialog);
        enterButton = (TextView) dialog.findViewById(R.id.tv_dateEnter);
        cancelButton = (TextView) dialog.findViewById(R.id.tv_dateCancel);
        pickerLayout = (LinearLayout)dialog.findViewById(R.id.timePicker1);
        wheelPicker = new WheelMain(pickerLayout);
        // Seeds the wheels with the start date from the constructor; getTime later reads their
        // current positions from this same WheelMain.
        wheelPicker.initDateTimePicker(year, monthOfYear, dayOfMonth);
        Window window = dialog.getWindow();
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialog_in_and_out);
        // 设置窗口显示底端显示
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Makes the dialog as wide as AppConfig.screenWidth. The value is read here at build time,
        // so it must already hold the screen width.
        lParams.width = AppConfig.screenWidth; // 设置窗口宽度
        window.setAttributes(lParams);
        // Only cancel is wired here; confirm has no handler until setEnterClickListener is called.
        cancelButton.setOnClickListener(new DateTimeDialogCancelListener(this));
    }
    
    /**
     * 显示对话框
     */
    public void show(){
        // Skips show when the dialog is already visible, so repeated taps don't stack calls.
        if (null != dialog) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
    
    /**
     * 为确定按钮设置监听
     * @param listener
     */
    public void setEnterClickListener(View.OnClickListener listener){
        if(enterButton != null){
            enterButton.setOnClickListener(listener);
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
     * 获取选择的时间
     */
    public String getTime(){
        // Returns WheelMain's string for the current wheel positions, whether or not the user
        // confirmed.
        return wheelPicker.getTime();
    }

}
