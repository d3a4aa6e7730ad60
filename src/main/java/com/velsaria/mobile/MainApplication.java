/*
 * Supplies the app's React host. The constructor only sets up a lazy initializer, and the first
 * getReactHost call builds the host from the autolinked package list plus four local packages.
 * onCreate loads React Native after the base Application setup.
 */
package com.velsaria.mobile;

import kotlin.LazyKt;

import android.app.Application;
import android.content.Context;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.ReactNativeApplicationEntryPoint;

import java.util.ArrayList;

import kotlin.Lazy;

public final class MainApplication extends Application implements ReactApplication {
    private final Lazy<ReactHost> reactHost;

    public MainApplication() {
        // Deferring creation keeps getApplicationContext out of the constructor, before the base
        // context is attached; Kotlin's default lazy runs the initializer only once.
        this.reactHost = LazyKt.lazy(() -> createReactHost(this));
    }

    private static ReactHost createReactHost(MainApplication mainApplication) {
        Context applicationContext = mainApplication.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The autolinked list is a mutable ArrayList, so the local packages are appended to it
        // before the host is built.
        ArrayList<ReactPackage> packages = new PackageList(mainApplication).getPackages();
        packages.add(new SecureTokenStorePackage());
        packages.add(new LocalAlertPackage());
        packages.add(new FcmPushPackage());
        packages.add(new IntroVideoPackage());
        return DefaultReactHost.getDefaultReactHost(applicationContext, packages);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Only the ReactHost path is served; this method returns null.
        ReactApplication.super.getReactNativeHost();
        return null;
    }

    @Override
    public ReactHost getReactHost() {
        return this.reactHost.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ReactNativeApplicationEntryPoint.loadReactNative(this);
    }
}
