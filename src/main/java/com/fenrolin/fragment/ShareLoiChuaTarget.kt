package com.fenrolin.fragment

import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * ShareLoiChuaTarget là một lớp tùy chỉnh (CustomTarget) được sử dụng để tải và đặt hình nền
 * cho một view cụ thể (RelativeLayout) trong Glide.
 * Hình ảnh hình nền sẽ được điều chỉnh độ mờ trước khi áp dụng.
 */
class ShareLoiChuaTarget internal constructor(private val backgroundLayout: RelativeLayout) :
    CustomTarget<Drawable>() {
    /**
     * Được gọi khi tài nguyên (Drawable) đã được tải xong.
     * Điều chỉnh độ mờ của hình ảnh và đặt nó làm nền cho RelativeLayout.
     *
     * @param resource    Tài nguyên hình ảnh Drawable được tải.
     * @param transition  Hiệu ứng chuyển đổi giữa các trạng thái, có thể được sử dụng để cập nhật UI.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Alpha runs from 0 to 255, so 50 leaves the image about 20% opaque and keeps text over it
        // readable. The drawable itself is changed, so the same instance shared elsewhere would
        // look faded too.
        resource.alpha = 50 // Đặt độ mờ của hình ảnh
        backgroundLayout.background = resource // Đặt làm nền cho RelativeLayout
    }

    /**
     * Được gọi khi tài nguyên cần được giải phóng.
     *
     * @param placeholder Hình ảnh thay thế (có thể là null).
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // Không có hành động cụ thể
    }
}
