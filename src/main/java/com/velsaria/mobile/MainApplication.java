package com.velsaria.mobile;

import kotlin.LazyKt;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.ReactNativeApplicationEntryPoint;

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
        this.reactHost$delegate = LazyKt.lazy(() -> MainApplication.reactHost_delegate$lambda$1(mainApplication));
    }

    private static final ReactHost reactHost_delegate$lambda$1(MainApplication mainApplication) {
        Context applicationContext = mainApplication.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The app's four packages are appended after the base list, in this order, so React Native
        // receives them last.
        ArrayList arrayList = new com.facebook.react.PackageList(mainApplication).getPackages();
        arrayList.add(new SecureTokenStorePackage());
        arrayList.add(new LocalAlertPackage());
        arrayList.add(new FcmPushPackage());
        arrayList.add(new IntroVideoPackage());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(arrayList, "apply(...)");
        return DefaultReactHost.getDefaultReactHost(applicationContext, arrayList);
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
        ReactNativeApplicationEntryPoint.loadReactNative(this);
    }
}
