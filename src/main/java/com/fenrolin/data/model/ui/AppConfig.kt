package com.fenrolin.data.model.ui

import com.google.gson.annotations.SerializedName as JsonKey

data class AppConfig(
    @JsonKey("id")
    val id: Int? = 0,
    @JsonKey("available")
    val isAvailable: Int? = 0,
    @JsonKey("advert_active")
    val isAdvertActive: Int = 1,
    @JsonKey("purchase_active")
    val isPurchaseActive: Int = 1,
    @JsonKey("version_code")
    val versionConde: Int = 100,
    @JsonKey("content")
    val contentUpdate: String = "",
    @JsonKey("update_required")
    val updateRequired: Int = 0,
    @JsonKey("isSmartBannerAvailable")
    val enableSmartBanner: Int = 0,
    @JsonKey("isTriggerMoreIntertitials")
    val isTriggerMoreInterAds: Int = 0,
    @JsonKey("ads_remaining")
    val adsRemaining: Long = 300,
    @JsonKey("enable_ads_video")
    val isEnableAdsVideoView: Boolean = true,
    @JsonKey("show_video_ads_menu_drawer")
    val isShowVideoFromMenuDrawer: Boolean = false,
    @JsonKey("show_quit_app_confirm")
    val isShowConfirmToQuitApp: Boolean = true,
    @JsonKey("using_auto_loop_bai_doc")
    val usingAutoBaiDocLoop: Boolean = false,
    @JsonKey("disable_ads_banner_lich_ngay")
    val isDisableAdsBannerLichNgay: Boolean = true,
    @JsonKey("enable_push_tin_tuc")
    val isPushTinTuc: Boolean = true,
    @JsonKey("enable_open_in_browser")
    val isOpenInBrowser: Boolean = false,
)
