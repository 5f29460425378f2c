/*
 * Sets up the app's single screen. On creation it builds a billing manager around the product key
 * lists, connects a billing client and registers purchase, non-consumable and consumable listeners
 * that receive this activity. If the view model's premium flag is false, it also initializes
 * Mobile Ads, requests a consent update and loads an interstitial whose personalization follows
 * the stored consent status. The UI is hosted in a Compose view, reusing one already attached to
 * the content root. On destroy it releases the music holder's resource, stops the music service
 * and disconnects billing, and on resume it sets a static session flag.
 */
package com.fenrolin;

import C.ContentBuilder;

import G0.ComposeView;

import I5.ViewModelLazy;

import J1.ConsentCallbackWrapper;

import J6.AdsInitListener;
import J6.BaseActivity;
import J6.ConsumableListener;
import J6.InterstitialLoadCallback;
import J6.MainViewModel;
import J6.NonConsumableListener;
import J6.ProducerLambda;
import J6.PurchaseListener;

import K6.ConsentController;

import M5.BillingClientBuilder;

import M6.ProductKeys;
import M6.SessionHolder;

import O6.ConsentHelper;

import T5.WindowUtils;

import Z8.Reflection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.fenrolin.data.services.MusicService;

import c0.ComposableLambda;

import e4.DateUtils;

import f.LayoutParamsHolder;

import h7.MusicServiceHolder;

import q3.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import n7.BillingConfig;
import n7.BillingManager;

import w.PendingPurchases;

import y4.BillingClientImpl;
import y4.ExtendedBillingClient;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned near the end of billing setup in onCreate. onDestroy and the listener registrations
     * read it and skip their work when it is null.
     */
    public BillingManager billingClient;
    /**
     * MainViewModel is created only on the first getValue call, from the three producer lambdas
     * that each wrap this activity with a different selector.
     */
    public final ViewModelLazy viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ProducerLambda(this, 1), new ProducerLambda(this, 0), new ProducerLambda(this, 2));
    /**
     * Nothing in this class assigns it; InterstitialLoadCallback is handed this activity when a
     * load finishes.
     */
    public InterstitialAd interstitialAd;

    public final MainViewModel getViewModel() {
        return (MainViewModel) viewModelDelegate.getValue();
    }

    /**
     * Builds an ad request whose personalization depends on stored consent and starts an
     * interstitial load, with the outcome delivered to InterstitialLoadCallback rather than
     * returned.
     */
    public final void loadInterstitialAd() {
        // Stays false if reading the consent status throws, so a failure falls back to a
        // non-personalized request.
        boolean personalizedAds = false;
        try {
            if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.PERSONALIZED) {
                personalizedAds = true;
            } else {
                personalizedAds = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList yourTestDevices = new ArrayList();
        yourTestDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        yourTestDevices.add("D7B196BD689399FFCE2CC5014F1BFE6D");
        yourTestDevices.add("A6E869A401923D7FA420157222AB5BD0");
        yourTestDevices.add("3769BBA80CFB17D498A72EB9D5BDCD55");
        // Applied globally through MobileAds before the request is built, so all four listed
        // devices get test ads for this load and later ones.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(yourTestDevices)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequest adRequest = null;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {

            // The "npa" extra set to "1" asks the AdMob adapter for non-personalized ads. It is
            // used for every status other than PERSONALIZED, unknown included.
            Bundle extra = new Bundle();
            extra.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extra)
                    .build();
        }

        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialLoadCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setDecorFitsSystemWindows(getWindow(), false);

        List nonConsumableKeys = ProductKeys.nonConsumableKeys;
        List consumableKeys = ProductKeys.consumableKeys;
        List subscriptionKeys = ProductKeys.subscriptionKeys;
        BillingManager billingManager = new BillingManager();
        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself when the application context is null, so BillingConfig
        // is given a non-null context.
        Context context = applicationContext == null ? this : applicationContext;
        billingManager.service = new BillingConfig(context, nonConsumableKeys, consumableKeys, subscriptionKeys);
        BillingConfig config = billingManager.getService();
        config.publicKey = "BASE64_PUBLIC_KEY_PLACEHOLDER";

        // Build the Play Billing client for this configuration
        PendingPurchases pendingPurchases = new PendingPurchases();
        Context configContext = config.context;
        BillingClientBuilder builder = new BillingClientBuilder(configContext);
        builder.listener = config;
        builder.pendingPurchases = pendingPurchases;
        // Each of the three checks throws IllegalArgumentException. All three values were set just
        // above, so in this method they pass whenever configContext is non-null.
        if (configContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if ((BillingConfig) builder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if ((PendingPurchases) builder.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        BillingClientImpl client;
        if ((BillingConfig) builder.listener != null) {
            PendingPurchases params = (PendingPurchases) builder.pendingPurchases;
            BillingConfig listener = (BillingConfig) builder.listener;
            // useExtendedClient picks the client class. Both receive the pending-purchases params,
            // the context and the config as listener, so purchase updates are routed to
            // BillingConfig.
            if (builder.useExtendedClient()) {
                client = new ExtendedBillingClient(params, configContext, listener);
            } else {
                client = new BillingClientImpl(params, configContext, listener);
            }
        } else {
            PendingPurchases params = (PendingPurchases) builder.pendingPurchases;
            if (builder.useExtendedClient()) {
                client = new ExtendedBillingClient(params, configContext);
            } else {
                client = new BillingClientImpl(params, configContext);
            }
        }
        // The client is stored on the config before connecting, so the config already holds it
        // when the connection listener is called back.
        config.billingClient = client;
        // A second BillingManager wrapping the same config acts as the connection listener, so
        // connection results update the same BillingConfig as the outer manager.
        BillingManager connectionListener = new BillingManager();
        connectionListener.service = config;
        client.startConnection(connectionListener);
        billingManager.getService().enabled = true;
        billingClient = billingManager;

        // All three listeners are added after enabled is set and billingClient is assigned, so the
        // null checks below find the manager just created.
        billingManager.getService().purchaseListeners.add(new PurchaseListener(this));
        BillingManager nonConsumableManager = billingClient;
        if (nonConsumableManager != null) {
            nonConsumableManager.getService().nonConsumableListeners.add(new NonConsumableListener(this));
        }
        BillingManager consumableManager = billingClient;
        if (consumableManager != null) {
            consumableManager.getService().consumableListeners.add(new ConsumableListener(this));
        }

        // Ads and consent work run only when premium is false at this moment. A later change to
        // premium neither starts nor stops ads during this call.
        if (!(Boolean) getViewModel().premium.getValue()) {
            MobileAds.initialize(MainActivity.this, new AdsInitListener());

            // Cập nhật trạng thái đồng ý quảng cáo
            final ConsentHelper consentHelper = new ConsentHelper();
            final ConsentController consentController = new ConsentController(this, consentHelper);

            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            consentInformation.addTestDevice("D7B196BD689399FFCE2CC5014F1BFE6D");
            consentInformation.addTestDevice("A6E869A401923D7FA420157222AB5BD0");
            consentInformation.addTestDevice("3769BBA80CFB17D498A72EB9D5BDCD55");
            String[] publisherIds = {getString(R.string.pub_id)};
            // loadInterstitialAd does not wait for this consent callback. It reads whatever
            // consent status is already stored when it runs.
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentCallbackWrapper(consentController, 7));

            loadInterstitialAd();
        }


        // Compose content
        ContentBuilder contentBuilder = new ContentBuilder(this, 6);
        ComposableLambda content = new ComposableLambda(contentBuilder, true, 124395954);
        ViewGroup.LayoutParams layoutParams = LayoutParamsHolder.defaultLayoutParams;
        // Inspects the first child of the content root. If that child is already a ComposeView,
        // only its content is replaced and no second view is added.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
        } else {
            ComposeView composeView = new ComposeView(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            View decorView = getWindow().getDecorView();
            // Before setContentView, the decor view gets this activity as lifecycle,
            // ViewModelStore and saved-state owner unless each is already set, because ComposeView
            // looks these up from the view tree when it attaches.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, this);
            }
            if (ViewTreeLifecycleOwner.getViewModelStoreOwner(decorView) == null) {
                ViewTreeLifecycleOwner.setViewModelStoreOwner(decorView, this);
            }
            if (DateUtils.findSavedStateRegistryOwner(decorView) == null) {
                DateUtils.setSavedStateRegistryOwner(decorView, this);
            }
            setContentView(composeView, layoutParams);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // One try covers all of teardown. If releasing the resource throws, the service is not
        // stopped and billing is not disconnected; the exception is printed and not rethrown.
        try {
            MusicServiceHolder holder = getViewModel().musicState.holder;
            ResourceUtils.releaseResource(holder.resource);
            // Cleared after the resource is released, so the holder no longer points at state tied
            // to it.
            holder.state = null;
            stopService(new Intent(this, MusicService.class));
            BillingManager manager = billingClient;
            if (manager != null) {
                manager.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        ArrayList items = SessionHolder.items;
        // A static flag on SessionHolder that is set to true on every resume and is visible to any
        // code that reads it.
        SessionHolder.resumed = true;
    }
}
