/*
 * Holds app settings read from JSON by Gson, where each @SerializedName gives the wire key that
 * the Kotlin property name does not match.
 */
package com.fenrolin.data.model.ui

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * keys absent from the JSON then keep these defaults, such as adsRemaining at 300 and
 * isAdvertActive at 1. Several switches are Int rather than Boolean, so the JSON must send numbers
 * for those keys and true or false for the Boolean ones.
 */
data class AppConfig(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("available")
    val isAvailable: Int? = 0,
    @SerializedName("advert_active")
    val isAdvertActive: Int = 1,
    @SerializedName("purchase_active")
    val isPurchaseActive: Int = 1,
    @SerializedName("version_code")
    val versionConde: Int = 100,
    @SerializedName("content")
    val contentUpdate: String = "",
    @SerializedName("update_required")
    val updateRequired: Int = 0,
    @SerializedName("isSmartBannerAvailable")
    val enableSmartBanner: Int = 0,
    @SerializedName("isTriggerMoreIntertitials")
    val isTriggerMoreInterAds: Int = 0,
    @SerializedName("ads_remaining")
    val adsRemaining: Long = 300,
    @SerializedName("enable_ads_video")
    val isEnableAdsVideoView: Boolean = true,
    @SerializedName("show_video_ads_menu_drawer")
    val isShowVideoFromMenuDrawer: Boolean = false,
    @SerializedName("show_quit_app_confirm")
    val isShowConfirmToQuitApp: Boolean = true,
    @SerializedName("using_auto_loop_bai_doc")
    val usingAutoBaiDocLoop: Boolean = false,
    @SerializedName("disable_ads_banner_lich_ngay")
    val isDisableAdsBannerLichNgay: Boolean = true,
    @SerializedName("enable_push_tin_tuc")
    val isPushTinTuc: Boolean = true,
    @SerializedName("enable_open_in_browser")
    val isOpenInBrowser: Boolean = false,
)
