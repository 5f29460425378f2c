package com.fenrolin.fragment

import android.app.Dialog
import android.view.View

/**
 * DismissClickListener là một listener dùng để xử lý sự kiện đóng dialog
 * khi người dùng nhấn vào một view (thường là nút đóng hoặc biểu tượng đóng).
 */
internal class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    /**
     * Phương thức được gọi khi người dùng nhấn vào view được thiết lập listener.
     * Phương thức này sẽ đóng dialog gắn với listener này.
     *
     * @param v View được nhấn, thường là nút hoặc biểu tượng đóng dialog.
     */
    override fun onClick(v: View) {
        // Used by the promotion popup's back button; dismiss releases the dialog window.
        dialog.dismiss() // Menutup dialog
    }
}
