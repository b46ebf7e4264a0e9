/*
 * Singleton that controls the shared title bar: left and right text buttons around a middle title,
 * plus a horizontal tab list. init must be called with the activity first, to find the views,
 * attach a TabAdapter and listen to the side buttons. Clicks reach the PageNavigator's current
 * page only when that page implements the matching interface. When notified as an Observer, update
 * restyles every part of the bar from the current page's settings.
 */
package com.zentezo.happymum.navigation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.TabAdapter;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.custom.HorizontalListView;

import java.util.Observable;
import java.util.Observer;

/**
 * 标题栏<br>
 * .left 左侧<br>
 * .middle 中间头<br>
 * .right 右侧
 */
public class TitleBar implements View.OnClickListener, Observer {
	private static TitleBar instance = new TitleBar();
    // 标题外层
    private ViewGroup titleBar;
    private TextView leftText, middleText, rightText;

	private Context context;
    private TabAdapter tabAdapter;
    private HorizontalListView tabList;
    
    /**
     * Refreshed in update from the navigator. onClick asks the navigator directly instead of
     * reading this field.
     */
    private BasePage currentPage;// current page;
    
    private TitleBar() {
    }
    
    public static TitleBar getInstance(){
        return instance;
    }
    
    /**
     * A positive bgId sets a background, and any other value clears it. Null or empty text becomes
     * an empty string. The view stays visible when it has a background or text: bgId 0 with text
     * "Back" is shown, while bgId 0 with null text turns INVISIBLE and still keeps its layout
     * space.
     */
    private void styleText(TextView textView, int bgId, String text) {

        if (bgId > 0) {
            textView.setBackgroundResource(bgId);
        } else {
            textView.setBackgroundDrawable(null);
        }

        textView.setText(TextUtils.isEmpty(text) ? "" : text);

        textView.setVisibility(bgId > 0 || !TextUtils.isEmpty(text) ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * 添加点击后台监听
     */
    private void bindClicks() {
        // The middle title gets no listener, so only the two side texts send clicks here.
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**
     * 设置左侧
     */
    public void setLeftTitle(int bgId, String text) {
        styleText(leftText, bgId, text);
    }
    
    /**
     * 初始化
     */
    public void init(Activity activity) {
        // Every view is looked up under R.id.wi_title, so that layout must contain the side texts,
        // the middle text and the tab list.
        titleBar = (ViewGroup)activity.findViewById(R.id.wi_title);
        this.context = activity;
        // 左侧
        leftText = (TextView) titleBar.findViewById(R.id.ii_title_left);
        // 中间
        middleText = (TextView) titleBar.findViewById(R.id.ii_title_middle);
        // 右侧
        rightText = (TextView) titleBar.findViewById(R.id.ii_title_right);
        // tabs
        tabList = (HorizontalListView) titleBar.findViewById(R.id.wi_tab);
        // The adapter is built with the activity and attached once, and update later changes only
        // its selected index.
        tabAdapter = new TabAdapter(context);
        tabList.setAdapter(tabAdapter);
        // 添加点击后台监听
        bindClicks();
    }
    
    /**
     * 设置Title
     */
    public void setMiddleTitle(String middleTitle) {
        middleText.setText(middleTitle);
    }
    /**
     * 设置tab是否可见
     */
    public void setTabVisible(boolean visible){
        // GONE takes the tab list out of layout entirely, not just out of sight.
        tabList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * 设置右侧
     */
    public void setRightTitle(int bgId, String text) {
        styleText(rightText, bgId, text);
    }

    /**
     * 设置左侧
     */
    public void setLeftText(String text) {
        // Shortcut for a text-only left button, where bgId 0 clears any background.
        setLeftTitle(0, text);
    }

    /**
     * 点击事件
     */
    public void onClick(View v) {
        BasePage currentPage = PageNavigator.getInstance().getCurrentPage();
        // Each case checks the page's interface before casting, so pages without the handler
        // ignore the click. The left tab case shows the tab list and the right tab case hides it,
        // before the page is told.
        switch (v.getId()) {
            case R.id.wi_tab_left:
                setTabVisible(true);
                if(currentPage instanceof TabClickable){
                    ((TabClickable) currentPage).leftTabClicked();
                }
                break;
            case R.id.wi_tab_right:
                setTabVisible(false);
                if(currentPage instanceof TabClickable){
                    ((TabClickable) currentPage).rightTabClicked();
                }
                break;
            case R.id.ii_title_left:
                if (currentPage instanceof LeftButtonClickable) {
                	((LeftButtonClickable) currentPage).leftButtonClicked();
                }
                break;
            case R.id.ii_title_right:
                if (currentPage instanceof RightButtonClickable) {
                ((RightButtonClickable) currentPage).rightButtonClicked();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The tab list is set first, and when it is shown the adapter takes its selected index from
     * getIndex and is refreshed.
     */
    public void update(Observable observable, Object data) {
        currentPage = PageNavigator.getInstance().getCurrentPage();
        
    	setTabVisible(currentPage.showTab());
    	if(currentPage.showTab()){
    		tabAdapter.setSelectedIndex(currentPage.getIndex());
    		tabAdapter.notifyDataSetChanged();
    	}
    	// GONE hides the whole bar when showTitle is false, but the side and middle texts below
    	// are still updated.
    	titleBar.setVisibility(currentPage.showTitle()?View.VISIBLE:View.GONE);
    	
        setLeftTitle(currentPage.getTitleLeftBackgroundResource(), currentPage.getTitleLeftText());
        setMiddleTitle(currentPage.getTitleMiddleText());
        setRightTitle(currentPage.getTitleRightBackgroundResource(), currentPage.getTitleRightText());
    }
}
