/*
 * Runs app start-up in a fixed order. onCreate first resolves the application component through
 * ensureInitialized, which also runs the platform onCreate. In debuggable builds only, it then
 * switches crash report collection off. Next it schedules a remote config fetch, reads default key
 * and value pairs from an XML resource into a map, hands that map to the config store, and finally
 * calls initialize on the remote config. getComponent and ensureInitialized both read the same
 * lazyComponent holder.
 */
package com.fenrolin.app;

import A5.FirebaseApp;

import D9.CrashlyticsCore;

import E.FetchSettings;

import F8.LazyComponent;

import H8.ComponentManager;

import J1.ComponentFactory;

import L5.DefaultsSuccessHandler;

import L6.ApplicationEntryPoint;

import M5.CrashlyticsComponent;

import Q5.CrashlyticsController;

import Z8.KotlinIntrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.fenrolin.R;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import r2.FetchCallable;

import u6.DefaultsListener;

import v6.FirebaseRemoteConfig;
import v6.RemoteConfigComponent;

import w6.ConfigContainer;
import w6.ConfigContainerBuilder;
import w6.RemoteConfigConstants;

public final class Application extends android.app.Application implements ComponentManager {

    /**
     * Guards the component lookup in ensureInitialized so that it happens on the first call only;
     * super.onCreate() sits outside this guard and runs on every call.
     */
    public boolean initialized = false;
    public final LazyComponent lazyComponent = new LazyComponent(new ComponentFactory(this, 10));

    @Override
    public final Object getComponent() {
        return lazyComponent.getValue();
    }

    public final void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            // Only resolves the application component; there is nothing to inject.
            ((ApplicationEntryPoint) lazyComponent.getValue()).getClass();
        }
        super.onCreate();
    }

    @Override
    public final void onCreate() {
        ensureInitialized();
        // Debuggable builds turn off crash report collection.
        if ((getApplicationInfo().flags & 2) != 0) {
            FirebaseApp instance = FirebaseApp.getInstance();
            CrashlyticsComponent crashlyticsComponent = (CrashlyticsComponent) instance.get(CrashlyticsComponent.class);
            // A missing Crashlytics component stops start-up with a NullPointerException instead
            // of skipping the switch-off.
            if (crashlyticsComponent == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            CrashlyticsController crashlyticsController = crashlyticsComponent.controller;
            Boolean collectionEnabled = Boolean.FALSE;
            CrashlyticsCore crashlyticsCore = crashlyticsController.core;
            // The in-memory flags and the stored preference change together under the core's
            // monitor. The preference is written with apply, which persists it asynchronously.
            synchronized (crashlyticsCore) {
                crashlyticsCore.collectionEnabledAtLastSet = false;
                crashlyticsCore.storedEnabled = collectionEnabled;
                ((SharedPreferences) crashlyticsCore.prefs).edit().putBoolean("firebase_crashlytics_collection_enabled", false).apply();
                // Keeps collectionTask in step with the new setting. If collection still reports
                // enabled, an uncompleted task is completed once; if it reports disabled and the
                // task was already completed, a fresh TaskCompletionSource replaces it so that
                // later waiters wait again. taskResolved always records whether the current task
                // has been completed.
                synchronized (crashlyticsCore.lock) {
                    if (crashlyticsCore.isCollectionEnabled()) {
                        if (!crashlyticsCore.taskResolved) {
                            ((TaskCompletionSource) crashlyticsCore.collectionTask).trySetResult(null);
                            crashlyticsCore.taskResolved = true;
                        }
                    } else if (crashlyticsCore.taskResolved) {
                        crashlyticsCore.collectionTask = new TaskCompletionSource<>();
                        crashlyticsCore.taskResolved = false;
                    }
                }
            }
        }
        FirebaseRemoteConfig firebaseRemoteConfig = ((RemoteConfigComponent) FirebaseApp.getInstance().get(RemoteConfigComponent.class)).getFirebaseRemoteConfig();
        KotlinIntrinsics.checkNotNullExpressionValue(firebaseRemoteConfig, "getInstance(...)");
        FetchSettings fetchSettings = new FetchSettings();
        // The interval is checked and then copied into a second FetchSettings. Tasks.call runs the
        // fetch on the remote config's executor, so onCreate does not wait for it.
        long interval = RemoteConfigConstants.DEFAULT_FETCH_INTERVAL;
        fetchSettings.fetchInterval = interval;
        // Only a negative interval is rejected; zero passes.
        if (interval < 0) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + interval
                    + " is an invalid argument");
        }
        fetchSettings.fetchInterval = interval;
        FetchSettings fetchSettings2 = new FetchSettings();
        fetchSettings2.fetchInterval = fetchSettings.fetchInterval;
        Tasks.call(firebaseRemoteConfig.executor, new FetchCallable(3, firebaseRemoteConfig, fetchSettings2));
        Context context = firebaseRemoteConfig.context;
        // Collects the defaults. The map stays empty if the resources are missing, and it keeps
        // whatever was parsed before an XmlPullParserException or IOException.
        HashMap hashMap = new HashMap();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Per XmlPullParser, event 1 is END_DOCUMENT, 2 is START_TAG, 3 is END_TAG and 4
                // is TEXT.
                while (eventType != 1) {
                    if (eventType == 2) {
                        tagName = xml.getName();
                    } else if (eventType == 3) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                hashMap.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing tagName at every end tag makes text between tags, such as the
                        // whitespace between </key> and <value>, go unread.
                        tagName = null;
                    } else if (eventType == 4 && tagName != null) {
                        // The starting value matches neither case below, so any tag other than key
                        // or value reaches the warning. Each hash case is confirmed with equals,
                        // so a colliding name is never mistaken for key or value.
                        char tagKind = 65535;
                        switch (tagName.hashCode()) {
                            case 106079:
                                if (tagName.equals("key")) {
                                    tagKind = 0;
                                    break;
                                }
                                break;
                            case 111972721:
                                if (tagName.equals("value")) {
                                    tagKind = 1;
                                    break;
                                }
                                break;
                        }
                        if (tagKind != 0) {
                            if (tagKind != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = xml.getText();
                            }
                        } else {
                            key = xml.getText();
                        }
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // Runs even after a parse error, so a partial or empty map still becomes the defaults. The
        // setDefaults task is not awaited before initialize is called.
        try {
            ConfigContainerBuilder builder = ConfigContainer.builder();
            builder.defaults = new JSONObject(hashMap);
            firebaseRemoteConfig.configStore.setDefaults(builder.build()).onSuccessTask(DefaultsSuccessHandler.INSTANCE, new DefaultsListener(1));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        firebaseRemoteConfig.initialize();
    }
}
