/*
 * Application class whose onCreate adds nothing beyond MultiDexApplication's own startup.
 */
package com.zenbedex.free;

import android.support.multidex.MultiDexApplication;

public class VideoApplication extends MultiDexApplication {

    protected static final String TAG = VideoApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
