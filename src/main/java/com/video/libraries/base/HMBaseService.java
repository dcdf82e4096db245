/*
 * Service base that logs each lifecycle callback at verbose level and then runs the platform
 * default, returning its result where the callback has one. onBind returns null, so a bind request
 * gets no interface unless a subclass overrides it.
 */
package com.video.libraries.base;

import app.util.LogUtils;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * 所有Service的基类，便于做些公共的功能
 *
 */
public abstract class HMBaseService extends Service {
    /**
     * Built from this base class, not the subclass, so every service logs under the same tag.
     */
    protected final String tag = HMBaseService.class.getSimpleName();

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        LogUtils.verbose(tag, "dump");
        super.dump(fd, writer, args);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.verbose(tag, "onBind");
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.verbose(tag, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        LogUtils.verbose(tag, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtils.verbose(tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        LogUtils.verbose(tag, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtils.verbose(tag, "onRebind");
        super.onRebind(intent);
    }

    /**
     * onStart is the older start callback. The platform's default onStartCommand calls it, so a
     * single start logs both lines.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        LogUtils.verbose(tag, "onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.verbose(tag, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        LogUtils.verbose(tag, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtils.verbose(tag, "onTrimMemory");
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.verbose(tag, "onUnbind");
        return super.onUnbind(intent);
    }
}
