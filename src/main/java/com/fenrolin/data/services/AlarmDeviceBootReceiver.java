/*
 * Handles the device-boot broadcast. Each receive first fills the data store, settings store and
 * coroutine scope from the app component, once per receiver instance. Only for BOOT_COMPLETED does
 * it then launch a BootCompletedTask that is handed this receiver.
 */
package com.fenrolin.data.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import boot.AlarmDeviceBootReceiverInjector;
import boot.BootCompletedTask;

import com.bumptech.glide.d_2;

import coroutines.CoroutineScope;
import coroutines.CoroutineUtils;

import di.AppComponent;

import settings.SettingsStore;

import storage.AppDataStore;

public final class AlarmDeviceBootReceiver extends BroadcastReceiver {
    public volatile boolean initialized = false;
    public final Object lock = new Object();
    public AppDataStore dataStore;
    public SettingsStore settingsStore;
    public CoroutineScope coroutineScope;

    public final void initDependencies(Context context, Intent intent) {
        // Double-checked locking: the volatile flag skips the lock after the first fill, and the
        // inner check stops two concurrent receives from both building dependencies.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    AppComponent appComp = (AppComponent) (AlarmDeviceBootReceiverInjector) d_2.w(context);
                    dataStore = (AppDataStore) appComp.dataStoreProvider.get();
                    settingsStore = (SettingsStore) appComp.settingsStoreProvider.get();
                    coroutineScope = CoroutineUtils.newScope();
                    initialized = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        initDependencies(context, intent);
        // A null intent yields a null action, so nothing is launched.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent != null ? intent.getAction() : null)) {
            try {
                CoroutineUtils.launch(coroutineScope, null, null, new BootCompletedTask(this, null), 3);
            } catch (Exception e) {
                // Launch failures are printed and swallowed so onReceive still returns normally.
                e.printStackTrace();
            }
        }
    }
}
