package com.fenrolin.fragment

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import com.fenrolin.constanst.Shared

/**
 * SetupViewClickListener là một listener dùng để lắng nghe sự kiện click trên một view.
 * Khi người dùng click vào view, nó sẽ:
 * - Thực hiện hiệu ứng animation.
 * - Kích hoạt quảng cáo xen kẽ (interstitial ad) nếu có.
 * - Sau một khoảng thời gian trễ, khởi chạy một tác vụ để hiển thị popup khuyến mãi.
 */
internal class SetupViewClickListener(val fragment: LichNgayFragment, private val animation: Animation, val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        v.startAnimation(animation) // Thực hiện hiệu ứng animation
        // With no custom backgrounds the click only animates; no ad is triggered and no popup is
        // shown.
        if (Shared.customBackgrounds.size > 0) { // Kiểm tra xem có nội dung khuyến mãi nào không
            val activity = fragment.activity
            activity?.let {
                fragment.adsTrigger?.onInterstitialTrigger() // Hiển thị quảng cáo xen kẽ nếu có
                // The 200 ms delay lets the click animation start before the dialog covers the
                // screen; Handler() binds to the calling thread's looper, so this must run on the
                // main thread.
                Handler().postDelayed(ShowPromotionRunnable(it, this), 200) // Chạy tác vụ hiển thị popup sau 200ms
            }
        }
    }

}
