/*
 * Creator callbacks that rebuild LazyViewPager.SavedState from a Parcel, passing along the given
 * class loader. The untyped createFromParcel and newArray required by the interface delegate to
 * the typed createState and newStateArray, so both paths return the same state type.
 */
package com.zentezo.happymum.custom;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class LazyViewPagerSavedStateCreator implements ParcelableCompatCreatorCallbacks {

    public LazyViewPager.SavedState createState(Parcel parcel, ClassLoader classloader) {
        return new LazyViewPager.SavedState(parcel, classloader);
    }

    public LazyViewPager.SavedState[] newStateArray(int i) {
        return new LazyViewPager.SavedState[i];
    }

    public Object createFromParcel(Parcel parcel, ClassLoader classloader) {
        return createState(parcel, classloader);
    }

    public Object[] newArray(int i) {
        return newStateArray(i);
    }
}
