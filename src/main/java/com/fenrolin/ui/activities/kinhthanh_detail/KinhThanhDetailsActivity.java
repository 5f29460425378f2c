/*
 * Shows one bundled HTML book from the app's assets in a zoomable WebView under a toolbar whose
 * menu has save, delete and search actions. onCreate reads the page position, testament flag,
 * bookmark, continue flag and font size from the launching Intent, then works out atBookmark. It
 * picks an asset name from the position and the flag, loads that asset and sets an initial zoom
 * from the screen width and font size. onPrepareOptionsMenu then uses atBookmark to show either
 * save or delete. The lifecycle steps and the lazy component manager follow
 * GioKinhPhungVuActivity, and KinhThanhViewModel is resolved lazily through viewModelDelegate.
 */
package com.fenrolin.ui.activities.kinhthanh_detail;

import componentapi.GeneratedComponent;

import viewmodels.LazyViewModel;

import callbacks.ContextAvailableListener;
import callbacks.ViewModelProducer;

import holders.Holder;

import kotlinbridge.KotlinClasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.v_2;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.internal.e_2;

import com.fenrolin.R;

import compat.CompatActionBar;
import compat.CompatActivity;

import dialogs.LoadingDialog;

import querylisteners.SearchQueryListener;

import webclients.ReaderWebViewClient;

import biblereader.KinhThanhViewModel;
import biblereader.MenuClickListener;

import helpers.LegacySplashScreenHelper;

import componentmanager.ActivityComponentManager;

import viewbindings.ViewLookup;

import viewmodelfactories.ViewModelFactories;

public final class KinhThanhDetailsActivity extends CompatActivity implements GeneratedComponent {
   public static final int $stable = 0;
   /**
    * Index used by the asset switch in onCreate. It comes from POSITION_PAGE (default 0) and is
    * replaced by bookmarkPosition when continueReading is true.
    */
   public int pagePosition;
   /**
    * Holds -1 when the Intent has no POSITION_BOOKMARK. No switch case matches -1, so copying it
    * into pagePosition selects the default asset.
    */
   public int bookmarkPosition;
   /**
    * The raw FONT_SIZE extra. onCreate halves it with integer division to choose a zoom
    * percentage, so 0 and 1 share the same step.
    */
   public int fontSize;
   public boolean continueReading;
   public e_2 viewBinding;
   /**
    * True when the open page is the bookmarked one. onPrepareOptionsMenu shows delete when it is
    * true and save when it is false.
    */
   public boolean atBookmark;
   public LegacySplashScreenHelper viewModel;
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public final Holder dialogManager;
   /**
    * Chooses between the two name families in the asset switch. Both flags are true until the
    * Intent is read.
    */
   public boolean isTanUoc;
   public boolean bookmarkTanUoc;
   public final LazyViewModel viewModelDelegate;

   public KinhThanhDetailsActivity() {
      this.addOnContextAvailableListener(new ContextAvailableListener(this, 3));
      this.dialogManager = new Holder();
      this.isTanUoc = true;
      this.bookmarkTanUoc = true;
      ViewModelProducer owner = new ViewModelProducer(this, 7);
      // Resolves KinhThanhViewModel on first access, using the three ViewModelProducer instances
      // built here.
      this.viewModelDelegate = new LazyViewModel(KotlinClasses.forClass(KinhThanhViewModel.class), new ViewModelProducer(this, 8), owner, new ViewModelProducer(this, 9));
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * Integer division by 540. A 1080-pixel-wide screen gives 2, and any width under 540 gives 0,
    * which makes the value passed to setInitialScale 0 whatever the font size.
    */
   public final int getScaleFactor() {
      return this.getResources().getDisplayMetrics().widthPixels / 540;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Double-checked locking: volatile publication plus a second null test under componentLock, so
    * only one manager is created.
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

   /**
    * Runs the base onCreate once. The helper is attached only when the Application implements
    * GeneratedComponent, and its extras are set only if still null.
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
    * Runs the base onDestroy, then clears the helper's extras if injectAndCreate attached one.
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
      LayoutInflater inflater = LayoutInflater.from(this);
      View view = inflater.inflate(2131558446, null, false);
      // missingId records which lookup is in progress. It starts at the toolbar id and switches to
      // the WebView id only once the toolbar is found, so the exception at the end names the view
      // that was absent.
      int missingId = 2131362269;
      Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(view, 2131362269);
      if (toolbar != null) {
         missingId = 2131362303;
         WebView webView = (WebView) ViewLookup.findChildViewById(view, 2131362303);
         if (webView != null) {
            RelativeLayout root = (RelativeLayout) view;
            this.viewBinding = new e_2(root, toolbar, webView);
            this.setContentView(root);
            e_2 binding = this.viewBinding;

            // getSupportActionBar is fetched again before each change and null-checked each time,
            // so a missing action bar only skips that change.
            this.setSupportActionBar((Toolbar) binding.b);
            CompatActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
               actionBar.setDisplayHomeAsUpEnabled(true);
            }

            actionBar = this.getSupportActionBar();
            if (actionBar != null) {
               actionBar.showHome();
            }

            actionBar = this.getSupportActionBar();
            if (actionBar != null) {
               actionBar.setHomeAsUpIndicator(R.drawable.icon_up_zoom);
            }

            // Every extra has a default. A bare Intent therefore opens position 0 of the true
            // family with bookmarkPosition -1, and atBookmark is false because -1 never equals 0.
            Intent intent = this.getIntent();
            if (intent != null) {
               this.isTanUoc = intent.getBooleanExtra("IS_TAN_UOC", true);
               this.pagePosition = intent.getIntExtra("POSITION_PAGE", 0);
               this.bookmarkTanUoc = intent.getBooleanExtra("BOOKMARK_TANUOC", true);
               this.bookmarkPosition = intent.getIntExtra("POSITION_BOOKMARK", -1);
               this.continueReading = intent.getBooleanExtra("DOC_TIEP", false);
               this.fontSize = intent.getIntExtra("FONT_SIZE", 0);
               // Example: POSITION_PAGE 5 and POSITION_BOOKMARK 5 with both flags true gives true.
               // The same positions with different flags give false.
               this.atBookmark = this.bookmarkPosition == this.pagePosition && this.isTanUoc == this.bookmarkTanUoc;
            }

            // Continuing replaces the requested page and flag with the bookmark's and forces
            // atBookmark true. This happens even when bookmarkPosition is -1, which then loads the
            // default asset.
            if (this.continueReading) {
               this.pagePosition = this.bookmarkPosition;
               this.isTanUoc = this.bookmarkTanUoc;
               this.atBookmark = true;
            }

            // Asset file of the selected book; unknown positions open the introduction
            StringBuilder builder = new StringBuilder("file:///android_asset/");
            boolean tanUoc = this.isTanUoc;
            String assetName;
            // Cases 0 to 26 have a name in each family. Cases 27 to 45 return the CuuUoc name
            // whatever tanUoc is. Any other value, including -1 or a negative, reaches default.
            switch (this.pagePosition) {
               case 0:
                  assetName = tanUoc ? "TanUoc_01Matthieu" : "CuuUoc_01SangThe";
                  break;
               case 1:
                  assetName = tanUoc ? "TanUoc_02Macco" : "CuuUoc_02XuatHanh";
                  break;
               case 2:
                  assetName = tanUoc ? "TanUoc_03Luca" : "CuuUoc_03Levi";
                  break;
               case 3:
                  assetName = tanUoc ? "TanUoc_04Gioan" : "CuuUoc_04DanSo";
                  break;
               case 4:
                  assetName = tanUoc ? "TanUoc_05TongDoCongVu" : "CuuUoc_05DeNhiLuat";
                  break;
               case 5:
                  assetName = tanUoc ? "TanUoc_06ThuRoma" : "CuuUoc_06Giosue";
                  break;
               case 6:
                  assetName = tanUoc ? "TanUoc_07Corinto1" : "CuuUoc_07ThuLanh";
                  break;
               case 7:
                  assetName = tanUoc ? "TanUoc_08Corinto2" : "CuuUoc_08Rut";
                  break;
               case 8:
                  assetName = tanUoc ? "TanUoc_09Galat" : "CuuUoc_09Samuel1";
                  break;
               case 9:
                  assetName = tanUoc ? "TanUoc_10Epheso" : "CuuUoc_10Samuel2";
                  break;
               case 10:
                  assetName = tanUoc ? "TanUoc_11Philipphe" : "CuuUoc_11CacVua1";
                  break;
               case 11:
                  assetName = tanUoc ? "TanUoc_12Coloxe" : "CuuUoc_12CacVua2";
                  break;
               case 12:
                  assetName = tanUoc ? "TanUoc_13Thexalonica1" : "CuuUoc_13SuBienNien1";
                  break;
               case 13:
                  assetName = tanUoc ? "TanUoc_14Thexalonica2" : "CuuUoc_14SuBienNien2";
                  break;
               case 14:
                  assetName = tanUoc ? "TanUoc_15Timothe1" : "CuuUoc_15Etra";
                  break;
               case 15:
                  assetName = tanUoc ? "TanUoc_16Timothe2" : "CuuUoc_16Nokhemia";
                  break;
               case 16:
                  assetName = tanUoc ? "TanUoc_17Tito" : "CuuUoc_17Tobia";
                  break;
               case 17:
                  assetName = tanUoc ? "TanUoc_18Philemon" : "CuuUoc_18Giuditha";
                  break;
               case 18:
                  assetName = tanUoc ? "TanUoc_19DoThai" : "CuuUoc_19Ette";
                  break;
               case 19:
                  assetName = tanUoc ? "TanUoc_20Giacobe" : "CuuUoc_20Macabe1";
                  break;
               case 20:
                  assetName = tanUoc ? "TanUoc_21Phero1" : "CuuUoc_21Macabe2";
                  break;
               case 21:
                  assetName = tanUoc ? "TanUoc_22Phero2" : "CuuUoc_22Giop";
                  break;
               case 22:
                  assetName = tanUoc ? "TanUoc_23Gioan1" : "CuuUoc_23TV1-50";
                  break;
               case 23:
                  assetName = tanUoc ? "TanUoc_24Gioan2" : "CuuUoc_24ChamNgon";
                  break;
               case 24:
                  assetName = tanUoc ? "TanUoc_25Gioan3" : "CuuUoc_25GiangVien";
                  break;
               case 25:
                  assetName = tanUoc ? "TanUoc_26Giuda" : "CuuUoc_26DiemCa";
                  break;
               case 26:
                  assetName = tanUoc ? "TanUoc_27KhaiHuyen" : "CuuUoc_27KhonNgoan";
                  break;
               case 27:
                  assetName = "CuuUoc_28HuanCa";
                  break;
               case 28:
                  assetName = "CuuUoc_29Isaia1";
                  break;
               case 29:
                  assetName = "CuuUoc_30Gieremia1";
                  break;
               case 30:
                  assetName = "CuuUoc_31Aica";
                  break;
               case 31:
                  assetName = "CuuUoc_32BaRut";
                  break;
               case 32:
                  assetName = "CuuUoc_33Edekien";
                  break;
               case 33:
                  assetName = "CuuUoc_34Danien";
                  break;
               case 34:
                  assetName = "CuuUoc_35Hose";
                  break;
               case 35:
                  assetName = "CuuUoc_36Gioen";
                  break;
               case 36:
                  assetName = "CuuUoc_37Amot";
                  break;
               case 37:
                  assetName = "CuuUoc_38Ovadia";
                  break;
               case 38:
                  assetName = "CuuUoc_39Giona";
                  break;
               case 39:
                  assetName = "CuuUoc_40Mikha";
                  break;
               case 40:
                  assetName = "CuuUoc_41Nakhum";
                  break;
               case 41:
                  assetName = "CuuUoc_42Khabacuc";
                  break;
               case 42:
                  assetName = "CuuUoc_43Xophania";
                  break;
               case 43:
                  assetName = "CuuUoc_44Khacgai";
                  break;
               case 44:
                  assetName = "CuuUoc_45Dacaria";
                  break;
               case 45:
                  assetName = "CuuUoc_46Malakhi";
                  break;
               default:
                  assetName = tanUoc ? "TanUoc_DanVaoTanUoc" : "CuuUocDanNhap";
                  break;
            }
            String url = v_2.k(builder, assetName, ".html");

            ReaderWebViewClient client = new ReaderWebViewClient(this, 1);
            WebView web = (WebView) binding.c;
            web.setWebViewClient(client);
            web.loadUrl(url);
            // Zoom controls let the reader resize after loading. The starting zoom is set below
            // from fontSize and the screen width.
            web.getSettings().setBuiltInZoomControls(true);
            int scale;
            // Example: fontSize 5 gives 5 / 2 = 2, so scale is 260; with a factor of 2,
            // setInitialScale receives 520. A fontSize of -1 gives 0 and therefore 140, while -2
            // or lower, or 8 or higher, falls to 100.
            switch (this.fontSize / 2) {
               case 0:
                  scale = 140;
                  break;
               case 1:
                  scale = 220;
                  break;
               case 2:
                  scale = 260;
                  break;
               case 3:
                  scale = 320;
                  break;
               default:
                  scale = 100;
            }
            web.setInitialScale(this.getScaleFactor() * scale);
            return;
         }
      }
      // Reached only when a lookup failed. missingId then holds the id of the view that was not
      // found.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // The delete and save items and the search item are used without null checks on the item
      // itself, so details_menu must define action_delete, action_save and action_search. Only the
      // search action view is null-checked.
      this.getMenuInflater().inflate(R.menu.details_menu, menu);
      MenuItem deleteItem = menu.findItem(R.id.action_delete);
      MenuItem saveItem = menu.findItem(R.id.action_save);
      SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
      if (searchView != null) {
         searchView.setOnQueryTextListener(new SearchQueryListener(this, 6));
      }
      deleteItem.setOnMenuItemClickListener(new MenuClickListener(this, 0));
      saveItem.setOnMenuItemClickListener(new MenuClickListener(this, 1));
      return true;
   }

   @Override
   public final void onDestroy() {
      this.clearViewModel();
      Holder dialogs = this.dialogManager;
      // The cast expects any held dialog to be a LoadingDialog. The holder is emptied after
      // dismissal.
      Dialog dialog = (LoadingDialog) dialogs.value;
      if (dialog != null) {
         dialog.dismiss();
      }
      dialogs.value = null;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's up arrow is routed through the back dispatcher, so it behaves like a back
      // press. Other items go to the base handler.
      if (item.getItemId() == android.R.id.home) {
         this.getOnBackPressedDispatcher().onBackPressed();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final boolean onPrepareOptionsMenu(Menu menu) {
      // Each item is looked up and null-checked separately, so a missing item only skips its own
      // visibility change. When both exist, exactly one of save and delete is visible.
      MenuItem menuDelBookmark = null;
      MenuItem menuAddBookmark;
      if (menu != null) {
         menuAddBookmark = menu.findItem(R.id.action_save);
      } else {
         menuAddBookmark = null;
      }
      if (menuAddBookmark != null) {
         menuAddBookmark.setVisible(!this.atBookmark);
      }
      if (menu != null) {
         menuDelBookmark = menu.findItem(R.id.action_delete);
      }
      if (menuDelBookmark != null) {
         menuDelBookmark.setVisible(this.atBookmark);
      }
      return super.onPrepareOptionsMenu(menu);
   }
}
