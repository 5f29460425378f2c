package com.fenrolin.fragment

import androidx.lifecycle.Observer
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.Shared
import com.fenrolin.model.Background
import com.fenrolin.utils.StringUtils
import org.json.JSONArray
import org.json.JSONException

/**
 * Xử lý dữ liệu JSON chứa thông tin khuyến mãi.
 * - Phân tích mảng JSON và lưu các thông tin quan trọng như id, title, content, url, và author vào danh sách `Background`.
 * - Đánh dấu rằng ứng dụng đã hoàn thành việc khởi tạo lần đầu (`isFirstLaunch = false`).
 */
object PromotionObserver : Observer<Any> {
    override fun onChanged(promotion: Any?) {
        // The cast throws ClassCastException for anything but a JSONArray, including null, so only
        // post arrays to this observer.
        val promotionArray = promotion as JSONArray // Chuyển đổi đối tượng thành JSONArray
        val promotions = promotionArray.toString() // Chuyển mảng JSON thành chuỗi
        if (StringUtils.isValidJson(promotions)) { // Kiểm tra chuỗi có hợp lệ hay không
            val length = promotionArray.length()
            for (i in 0 until length) {
                val obj = promotionArray.getJSONObject(i) // Lấy từng đối tượng JSON trong mảng
                // Entries without "url" are skipped silently; an entry with "url" but missing or
                // mistyped id, title, content or author is dropped by the catch below, and the
                // loop goes on.
                if (obj.has("url")) { // Kiểm tra xem đối tượng có chứa trường "url" hay không
                    try {
                        // Lấy thông tin từ đối tượng JSON
                        val id = obj.getInt("id")
                        val title = obj.getString("title")
                        val content = obj.getString("content")
                        val url = obj.getString("url")
                        val author = obj.getString("author")

                        // Thêm một đối tượng `Background` vào danh sách `customBackgrounds`
                        Shared.customBackgrounds.add(Background(id, title, content, url, author))
                    } catch (e: JSONException) {
                        e.printStackTrace() // In ra lỗi nếu xảy ra trong quá trình xử lý JSON
                    }
                }
            }
        }
        // Set even when the array yields no backgrounds, so the first-launch flag clears on every
        // delivery.
        MainActivity.isFirstLaunch = false // Đánh dấu rằng ứng dụng đã hoàn thành lần khởi chạy đầu tiên
    }
}
