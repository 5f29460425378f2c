/*
 * Shows one web page in a WebView that fills the screen. The page is a remote one when
 * com.bumptech.glide.d_2.J(this) returns true, and a bundled warning page otherwise. onCreate
 * first calls injectAndCreate, which runs the base onCreate and attaches the component manager's
 * LegacySplashScreenHelper, then builds the layout and sets up the WebView. onDestroy reverses
 * this through clearViewModel, then dismisses any LoadingDialog held in dialogManager. The
 * component manager is created lazily and shared by generatedComponent and injectAndCreate.
 */
package com.fenrolin.ui.activities.giokinhphungvu;

import componentapi.GeneratedComponent;

import callbacks.ContextAvailableListener;

import holders.Holder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import compat.CompatActivity;

import bridge.JavascriptBridge;

import dialogs.LoadingDialog;

import webclients.ReaderWebViewClient;

import helpers.LegacySplashScreenHelper;

import componentmanager.ActivityComponentManager;

import viewbindings.ViewLookup;

import viewmodelfactories.ViewModelFactories;

public final class GioKinhPhungVuActivity extends CompatActivity implements GeneratedComponent {
   public static final int $stable = 0;
   public Holder viewBinding;
   public LegacySplashScreenHelper viewModel;
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public final Holder dialogManager;
   public final String offlineWarningUrl;

   public GioKinhPhungVuActivity() {
      this.addOnContextAvailableListener(new ContextAvailableListener(this, 2));
      this.dialogManager = new Holder();
      this.offlineWarningUrl = "file:///android_asset/internetwarning.html";
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * Double-checked locking. The outer null test skips the lock once the manager exists. The inner
    * test, under componentLock, stops two threads that both saw null from each building one. The
    * volatile field publishes the finished manager.
    */
   public final ActivityComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager((Activity) this);
            }
         }
      }
      return this.componentManager;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * This is the only place the base onCreate runs. The helper is fetched only when the
    * Application implements GeneratedComponent, and its extras are filled only while still null,
    * so an existing value is kept.
    */
   public final void injectAndCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.getApplication() instanceof GeneratedComponent) {
         LegacySplashScreenHelper tempViewModel = this.getComponentManager().getSplashScreenHelper();
         this.viewModel = tempViewModel;
         if (tempViewModel.extras == null) {
            tempViewModel.extras = this.getDefaultViewModelCreationExtras();
         }
      }
   }

   /**
    * Runs the base onDestroy, then drops the helper's extras. viewModel stays null when
    * injectAndCreate skipped the helper, so the null check is needed.
    */
   public final void clearViewModel() {
      super.onDestroy();
      LegacySplashScreenHelper helper = this.viewModel;
      if (helper != null) {
         helper.extras = null;
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      this.injectAndCreate(savedInstanceState);
      this.dialogManager.attach(this);
      // A layout whose WebView id cannot be found fails at once with a NullPointerException that
      // names the missing resource.
      View view = LayoutInflater.from(this).inflate(2131558442, null, false);
      WebView webView = (WebView) ViewLookup.findChildViewById(view, 2131362302);
      if (webView == null) {
         String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(2131362302));
         throw new NullPointerException(message);
      }
      RelativeLayout root = (RelativeLayout) view;
      Holder binding = new Holder();
      binding.value = webView;
      this.viewBinding = binding;
      this.setContentView(root);

      ReaderWebViewClient client = new ReaderWebViewClient(this, 0);
      WebView web = (WebView) this.viewBinding.value;
      web.setWebViewClient(client);
      // -1 and 1 are WebSettings.LOAD_DEFAULT and LOAD_CACHE_ELSE_NETWORK. The second call
      // replaces the first when d_2.J returns false.
      web.getSettings().setCacheMode(-1);
      // Without a connection, fall back to cached content
      if (!com.bumptech.glide.d_2.J(this)) {
         web.getSettings().setCacheMode(1);
      }
      web.getSettings().setJavaScriptEnabled(true);
      // d_2.J is called again here rather than reused. The JavaScript interface named Android is
      // added only in the branch that loads the bundled page.
      if (com.bumptech.glide.d_2.J(this)) {
         web.loadUrl("https://ktcgkpv.org/readings/prayer");
      } else {
         web.loadUrl(this.offlineWarningUrl);
         web.addJavascriptInterface(new JavascriptBridge(this), "Android");
      }
   }

   @Override
   public final void onDestroy() {
      this.clearViewModel();
      Holder dialogs = this.dialogManager;
      // The cast expects any held value to be a LoadingDialog. The value is cleared afterwards so
      // the dismissed dialog is no longer held.
      Dialog dialog = (LoadingDialog) dialogs.value;
      if (dialog != null) {
         dialog.dismiss();
      }
      dialogs.value = null;
   }
}
