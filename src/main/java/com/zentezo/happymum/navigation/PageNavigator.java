/*
 * Lazily created singleton that swaps page views inside one container and keeps a back stack.
 * navigateTo builds or reuses a cached page keyed by class name plus stack depth, and updates the
 * stack according to the page's clear-all and add-to-task flags. showPage then inserts the new
 * view, removes the old one, pauses and resumes the pages, and notifies observers. goBack pops the
 * stack and reshows the cached page now on top. setContainer must be called first, because page
 * creation and the status views depend on it.
 */
package com.zentezo.happymum.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.base.BaseWebPage;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ToastUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Observable;

public class PageNavigator extends Observable {
    private static PageNavigator instance = null;
    private BasePage nextPage, currentPage;// current page;

    private View loadingView, errorView, emptyView;
    
    private Context context;
    private ViewGroup container;

    /**
     * hash cache
     */
    private static HashMap<String, BasePage> targetCache = new HashMap<String, BasePage>();
    /**
     * Keys of pages in back order, most recent first. Only pages whose isAddToTask is true are
     * pushed, and both this stack and the cache are static.
     */
    private static LinkedList<String> targetStack = new LinkedList<String>();

    private PageNavigator() {
    }

    public static PageNavigator getInstance() {
        if (instance == null)
            instance = new PageNavigator();
        return instance;
    }

    /**
     * 添加到最前面
     */
    private void moveToTop(String key) {
        // Removing an existing entry first keeps each key at most once, so revisiting a page moves
        // it to the front instead of duplicating it.
        if (targetStack.contains(key)) {
            targetStack.remove(key);
        }
        targetStack.addFirst(key);
    }

    private void showPage() {
        
        // The new view is added at index 0, behind children added earlier, and its in-animation
        // starts before the old view is removed.
        container.addView(nextPage.getView(), 0);
        
        nextPage.startInAnimation(nextPage.getView());
        // remove current view
        if (currentPage != null) {
            container.removeView(currentPage.getView());
            currentPage.onPause();
        }

        // currentPage must switch before observers are notified, because the bottom and title bars
        // read getCurrentPage in their update.
        currentPage = nextPage;
        notifyChanged();
        
        currentPage.onResume();
        // A web page loads its URL on every show, including reuse from the cache and goBack.
        if (currentPage instanceof BaseWebPage) {
            ((BaseWebPage) currentPage).loadUrl();
        }
    }

    private void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
        // Pages are built with the container's context, taken here.
        this.context = container.getContext();

        loadingView = this.container.findViewById(R.id.wi_loading);
        emptyView = this.container.findViewById(R.id.wi_loading_empty);
        errorView = this.container.findViewById(R.id.wi_loading_error);

    }

    public void navigateTo(Class<? extends BasePage> classOfPage) {
        navigateTo(classOfPage, null);
    }

    public void navigateTo(Class<? extends BasePage> classOfPage, Bundle args) {

        // Navigating to the class already shown does nothing, even when new args are given.
        if (currentPage != null && currentPage.getClass() == classOfPage) {
            return;
        }

        // The key suffix is the stack depth, with an empty stack counted as 1. For example, a
        // class named Home with two keys stacked gets Home2. The same class at another depth gets
        // its own cached instance.
        int size = targetStack.size() != 0 ? targetStack.size() : 1;

        String key = classOfPage.getSimpleName() + size;
        LogUtils2.logInfo("key----->" + key);
        nextPage = targetCache.get(key);
        if (nextPage == null) {
            try {
                // Pages are built reflectively through a public constructor that takes a Context.
                // Any failure is printed and leaves nextPage null, which is handled below.
                nextPage = classOfPage.getConstructor(Context.class).newInstance(context);
                targetCache.put(key, nextPage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // When no page is available, the user sees a toast and navigation stops with the current
        // page unchanged.
        if (nextPage == null) {
            LogUtils2.logError(this, new RuntimeException("mTargetView is null"));
            ToastUtils.show(context, context.getString(R.string.ws_operateError));
            return;
        }

        if (args != null) {
            nextPage.setBundle(args);
        }

        // A clear-all page empties the back stack before its own key is pushed, so goBack returns
        // false while it is shown.
        if (nextPage.isClearAll()) {
            targetStack.clear();
        }

        if (nextPage.isAddToTask()) {
            moveToTop(key);
        }

        showPage();
    }

    /**
     * Only the loading view changes here. The other status helpers set all three views, leaving at
     * most one visible.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    public void showEmpty() {
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    public void showError() {
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideStatus() {
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    public BasePage getCurrentPage() {
        return currentPage;
    }

    /**
     * 返回上一页
     */
    public boolean goBack() {

        // 当前页不清空任务栈并且弹出当前页后target栈不为空
        if (targetStack.size() > (currentPage.isAddToTask() ? 1 : 0) && !currentPage.isClearAll()) {
            // Reached only when a page lies beneath the current one. If the current page was
            // pushed, its key is on top and more than one entry is needed; otherwise one entry is
            // enough. For example, stack [B, A] with B pushed drops B and shows A.
            if (currentPage.isAddToTask()) {
                targetStack.removeFirst();
            }
            // The same cached instance is reused by key, so no constructor runs.
            nextPage = targetCache.get(targetStack.getFirst());
            // 显示NextPage
            showPage();
            return true;
        }
        // Returns false when no page is left under the current one or it is a clear-all page.
        return false;
    }
}
