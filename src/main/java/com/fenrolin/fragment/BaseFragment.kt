package com.fenrolin.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenrolin.ads.OnTriggerAdsBanner
import com.fenrolin.constanst.Shared

abstract class BaseFragment : Fragment() {
    var adsBannerListener: OnTriggerAdsBanner? = null

    abstract fun getLayoutId(): Int
    abstract fun setupViews(view: View)
    /** Screens that keep state across a rebuild clear it here. */
    open fun resetState() {}

    /**
     * Throws if the host activity does not implement OnTriggerAdsBanner, so every subclass fails
     * fast on attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            adsBannerListener = activity as OnTriggerAdsBanner
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnTriggerAdsBanner")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Lets subclasses contribute options menu items.
        setHasOptionsMenu(true)
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view)
        // The listed screens hide the banner, every other screen shows it
        if (Shared.fragmentTag == "LichNgayFragment" ||
            Shared.fragmentTag == "LichThangFragment" ||
            Shared.fragmentTag == "DoiNgayFragment" ||
            Shared.fragmentTag == "BaiDocFragment" ||
            Shared.fragmentTag == "HanhCacThanhFragment" ||
            Shared.fragmentTag == "AudioFragment" ||
            Shared.fragmentTag == "TinTucCongGiaoDetailFragment" ||
            Shared.fragmentTag == "NhaThoDetailFragment" ||
            Shared.fragmentTag == "GioKinhPhungVuFragment") {
            // Shared.bannerShown being true is taken to mean the banner is showing, so dismiss runs only
            // then and trigger runs only while it is false.
            if (Shared.bannerShown) adsBannerListener?.onBannerDismiss()
        } else if (Shared.bannerShown == false) {
            adsBannerListener?.onBannerTrigger()
        }
    }
}
