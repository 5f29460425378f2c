package com.fenrolin.fragment

import android.app.Dialog
import android.graphics.Color
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.fenrolin.R
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.getMyDrawable
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs

/**
 * ShowPromotionRunnable là một tác vụ `Runnable` dùng để hiển thị popup Promotion.
 * Nội dung của popup bao gồm tiêu đề, mô tả, hình nền và nguồn thông tin được lấy từ danh sách khuyến mãi.
 * Popup này được hiển thị sau khi người dùng nhấn vào một phần tử trong giao diện chính.
 */
internal class ShowPromotionRunnable(private val activity: FragmentActivity, private val listener: SetupViewClickListener) : Runnable {
    /**
     * Phương thức được gọi để chạy tác vụ hiển thị popup.
     * Tải nội dung tiêu đề, mô tả và URL của hình nền tương ứng với vị trí được chọn.
     * Đồng thời, thiết lập kích thước chữ cho nội dung.
     * Nội dung bao gồm một hình ảnh, tiêu đề, mô tả nội dung, và một nút để đóng popup.
     */
    override fun run() {
        // Click positions past the built-in backgrounds map onto customBackgrounds; for example
        // with 10 built-in backgrounds, position 12 reads customBackgrounds[2]. A position below
        // the built-in count gives a negative index and throws.
        val pos = listener.position - Shared.backgrounds.size
        val fragment = listener.fragment
        val title = Shared.customBackgrounds[pos].title
        val content = Shared.customBackgrounds[pos].content
        val url = Shared.customBackgrounds[pos].url
        val author = Shared.customBackgrounds[pos].author
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
        // Thiết lập giao diện cho dialog từ layout promotion
        dialog.setContentView(R.layout.layout_promotion)
        val imPromotion = dialog.findViewById<ImageView>(R.id.imPromotion)
        val tvTitlePromotion = dialog.findViewById<TextView>(R.id.tvTitlePromotion)
        val tvContentPromotion = dialog.findViewById<TextView>(R.id.tvContentPromotion)
        val imgBack = dialog.findViewById<ImageView>(R.id.imBack)
        tvTitlePromotion.text = title // Gán tiêu đề vào view
        tvContentPromotion.setTextColor(Color.argb(255, 66, 0, 66)) // Màu tím đậm
        val resources = fragment.activity?.resources
        // Without a hosting activity the text size falls back to 40 pixels, used as is rather than
        // read from preferences.
        val textSize = if (resources != null) {
            resources.setTextSize(fragment.activity?.let { prefs(it).fontSize } ?: 0)
        } else {
            40f
        }
        // The size is applied in raw pixels, so the value from setTextSize is not scaled
        // again.
        tvContentPromotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tvContentPromotion.text = "$content\nNguồn: $author"
        // The bg5 drawable is passed in before the image is fetched from the background's url.
        Glide.with(activity).asDrawable().load(url)
            .placeholder(activity.getMyDrawable(R.drawable.bg5))
            .fitCenter()
            .into(imPromotion)
        // Closing goes only through imgBack; the dialog is built afresh on every run.
        imgBack.setOnClickListener(DismissClickListener(dialog))
        dialog.show()
    }

}
