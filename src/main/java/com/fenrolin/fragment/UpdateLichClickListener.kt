package com.fenrolin.fragment

import android.app.Dialog
import android.content.Context
import android.view.View
import com.fenrolin.constanst.prefs
import app.util.AppUtils

/**
 * UpdateLichClickListener là một listener dùng để xử lý sự kiện khi người dùng nhấn vào một nút
 * để cập nhật trạng thái trong SharedPreferences và đóng một dialog.
 * Khi người dùng nhấn, nó sẽ cập nhật các giá trị boolean trong SharedPreferences để đánh dấu
 * rằng tính năng "TUTORIAL_UPDATE_LICH" đã được xem và "TUTORIAL_UPDATE_HANHCACTHANH" đã được kích hoạt.
 * Sau đó, nó đóng dialog hiện tại.
 */
internal class UpdateLichClickListener(private val context: Context, private val dialog: Dialog) :
    View.OnClickListener {
    /**
     * Hides the calendar tutorial and turns on the Hạnh Các Thánh one, so the two tutorials appear
     * in turn.
     */
    override fun onClick(v: View) {
        // Cập nhật giá trị boolean cho phần hướng dẫn cập nhật lịch
        AppUtils.putBooleanPref(prefs(context).preferences, "TUTORIAL_UPDATE_LICH", false)
        // Cập nhật giá trị boolean cho phần hướng dẫn cập nhật Hạnh Các Thánh
        AppUtils.putBooleanPref(prefs(context).preferences, "TUTORIAL_UPDATE_HANHCACTHANH", true)
        // Đóng dialog hiện tại
        dialog.dismiss()
    }

}
