package com.fenrolin.fragment

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.fenrolin.R

/**
 * ToggleFontOnClickListener là một listener dùng để thay đổi phong cách font chữ
 * cho các view khi người dùng nhấn vào.
 * Có năm kiểu font khác nhau được sử dụng theo thứ tự tăng dần, và khi đến kiểu font cuối cùng,
 * sẽ quay trở lại kiểu font mặc định.
 */
internal class ToggleFontOnClickListener(
    private val fragment: LichNgayFragment,
    private val animation: Animation,
    private val loiChuaView: TextView,
    private val menhLoiView: TextView,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.startAnimation(animation) // Thực hiện hiệu ứng animation khi nhấn
        // fontCycle on the fragment is the font cycle counter; the increment happens
        // before the check, so the first tap shows case 1.
        val value = ++fragment.fontCycle // Tăng giá trị fontCycle để thay đổi font
        when (value) {
            1 -> {
                // Sử dụng font Sans Serif đậm
                loiChuaView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
                menhLoiView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
            }

            2 -> {
                // Sử dụng font CM Concrete 8v
                loiChuaView.setTypeface(ResourcesCompat.getFont(context, R.font.cmconcrete8v))
                menhLoiView.setTypeface(ResourcesCompat.getFont(context, R.font.cmconcrete8v))
            }

            3 -> {
                // Sử dụng font Raleway Regular
                loiChuaView.setTypeface(ResourcesCompat.getFont(context, R.font.raleway_regular))
                menhLoiView.setTypeface(ResourcesCompat.getFont(context, R.font.raleway_regular))
            }

            4 -> {
                // Sử dụng font Serif mặc định
                loiChuaView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL))
                menhLoiView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL))
            }

            5 -> {
                // Sử dụng font Monospace
                loiChuaView.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL))
                menhLoiView.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL))
            }

            else -> {
                // Quay lại kiểu font mặc định SANS_SERIF
                loiChuaView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL))
                menhLoiView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL))
                fragment.fontCycle = 0 // Đặt lại giá trị fontCycle về 0 sau mỗi vòng lặp
            }
        }
    }

}
