package com.velsaria.mobile;

import J4.g_2;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.defaults.d_2;
import com.facebook.react.x_2;

import java.util.ArrayList;

import kotlin.Lazy;

public final class MainApplication extends Application implements ReactApplication {
    /**
     * Computed once, on the first getReactHost call. getApplicationContext() is not usable inside
     * an Application constructor, so the host cannot be built there.
     */
    private final Lazy reactHost$delegate;

    public MainApplication() {
        final MainApplication mainApplication = this;
        this.reactHost$delegate = g_2.b(() -> MainApplication.reactHost_delegate$lambda$1(mainApplication));
    }

    private static final ReactHost reactHost_delegate$lambda$1(MainApplication mainApplication) {
        Context applicationContext = mainApplication.getApplicationContext();
        Y4.l_2.e(applicationContext, "getApplicationContext(...)");
        // The app's four packages are appended after the base list, in this order, so React Native
        // receives them last.
        ArrayList arrayList = new com.facebook.react.g_2(mainApplication).a();
        arrayList.add(new SecureTokenStorePackage());
        arrayList.add(new LocalAlertPackage());
        arrayList.add(new FcmPushPackage());
        arrayList.add(new IntroVideoPackage());
        Y4.l_2.e(arrayList, "apply(...)");
        return d_2.c(applicationContext, arrayList, null, null, null, null, false, null, null, null, 1020, null);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        ReactApplication.super.getReactNativeHost();
        return null;
    }

    @Override
    public ReactHost getReactHost() {
        return (ReactHost) this.reactHost$delegate.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x_2.a(this);
    }
}
