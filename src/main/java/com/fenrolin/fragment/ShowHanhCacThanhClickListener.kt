package com.fenrolin.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.fenrolin.R
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.prefs
import app.util.AppUtils

/**
 * ShowHanhCacThanhClickListener là một listener dùng để xử lý sự kiện khi người dùng nhấn vào một nút
 * để hiển thị phần "Hạnh Các Thánh" trong ứng dụng.
 * Khi nhấn, nó sẽ:
 * - Cập nhật cài đặt trong SharedPreferences để ẩn hướng dẫn cũ.
 * - Đóng dialog hiện tại.
 * - Mở `HanhCacThanhFragment` với các tham số ngày, tháng, năm được lưu.
 */
internal class ShowHanhCacThanhClickListener(
    val fragment: LichNgayFragment,
    private val context: Context,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Cập nhật SharedPreferences để đánh dấu rằng hướng dẫn "TUTORIAL_UPDATE_HANHCACTHANH" đã được xem
        AppUtils.putBooleanPref(prefs(context).preferences, "TUTORIAL_UPDATE_HANHCACTHANH", false)
        dialog.dismiss() // Đóng dialog hiện tại
        val params = Bundle()
        // Truyền dữ liệu ngày, tháng, năm vào Bundle
        params.putInt("day", LichNgayFragment.dayOfMonth)
        params.putInt("month", LichNgayFragment.monthOfYear)
        params.putInt("year", LichNgayFragment.year)
        val hanhCacThanhFragment = HanhCacThanhFragment() // Tạo đối tượng HanhCacThanhFragment
        // With no attached activity the transaction is null and the flag write and dismiss still
        // happen, but no fragment opens.
        val transaction = if (fragment.activity != null) fragment.activity!!.supportFragmentManager.beginTransaction() else null
        val tag = HanhCacThanhFragment::class.java.simpleName
        // fragmentTag is recorded before the commit, so it names HanhCacThanhFragment even when
        // the commit fails.
        Shared.fragmentTag = tag // Lưu tag của fragment
        hanhCacThanhFragment.arguments = params // Truyền dữ liệu vào fragment
        // add keeps the day view underneath, unlike replace, so back returns to it in its current
        // state.
        transaction?.add(R.id.frame_container, hanhCacThanhFragment, tag) // Thêm fragment vào container
        transaction?.addToBackStack(tag) // Thêm fragment vào stack quay lại
        try {
            // commit throws IllegalStateException after the activity has saved its state; the
            // catch keeps the tap from crashing and the navigation is lost.
            transaction?.commit() // Hoàn tất giao dịch
        } catch (e: IllegalStateException) {
            e.printStackTrace() // In lỗi nếu có vấn đề xảy ra
        }
    }

}
