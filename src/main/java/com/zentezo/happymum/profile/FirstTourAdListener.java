/*
 * Click handler for TourView's first banner image. It opens the URL of the first adlist_2 entry in
 * JsBridgePage, passing it under the key url.
 */
package com.zentezo.happymum.profile;

import android.os.Bundle;
import android.view.View;

import com.zentezo.happymum.navigation.PageNavigator;

class FirstTourAdListener implements View.OnClickListener {
    final TourView tourView;

    FirstTourAdListener(TourView tourView) {
        this.tourView = tourView;
    }

    @Override
    public void onClick(View v) {
        // The bean stays null until TourView parses a reply, so clicks before then do nothing.
        if (tourView.bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", tourView.bean.getAdlist_2().get(0).getUrl());
        PageNavigator.getInstance().navigateTo(JsBridgePage.class, bundle);
    }
}
