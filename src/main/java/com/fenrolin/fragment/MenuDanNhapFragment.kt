package com.fenrolin.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed

/**
 * MenuDanNhapFragment là một Fragment xử lý giao diện và chức năng cho menu "Dẫn nhập".
 * Fragment này cho phép người dùng chọn giữa "Dẫn nhập Tân Ước" và "Dẫn nhập Cựu Ước".
 * Sau đó, nó sẽ thay thế fragment hiện tại bằng một fragment tương ứng với lựa chọn của người dùng.
 */
class MenuDanNhapFragment : BaseFragment(), OnShareButtonPressed {

    companion object {
        /**
         * Phương thức dùng để thay thế fragment hiện tại trong container.
         * Tùy theo giá trị `type` để xác định nội dung truyền vào fragment mới.
         * Các giá trị của `type`:
         * - `0`: Đối với "Dẫn nhập Tân Ước"
         * - `1`: Đối với "Dẫn nhập Cựu Ước"
         *
         * @param fragment   MenuDanNhapFragment hiện tại.
         * @param content    Fragment mới sẽ được thay thế.
         * @param type       Xác định loại nội dung truyền vào fragment mới.
         */
        fun replaceFragment(fragment: MenuDanNhapFragment, content: Fragment, type: Int) {
            // The class simple name serves as both the container tag and the back stack name, so
            // every DanNhapFragment shares one tag.
            val tag = content.javaClass.simpleName
            val activity = fragment.activity
            if (activity != null) {
                val fragmentTransaction = activity.supportFragmentManager.beginTransaction() // Khởi tạo FragmentTransaction
                val params = Bundle() // Bundle để truyền dữ liệu

                // The shared tag is written before the commit and stays set even if the commit
                // below throws.
                Shared.fragmentTag = tag // Lưu tag của fragment

                // Đặt dữ liệu vào Bundle và gán cho fragment mới
                if (type == 0) {
                    params.putString("dannhap", "TanUoc_DanVaoTanUoc")
                } else {
                    params.putString("dannhap", "CuuUocDanNhap")
                }
                content.arguments = params

                // Thêm animation khi thay thế fragment
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // replace removes this menu from the container; the back stack entry restores it
                // when back is pressed.
                fragmentTransaction.replace(R.id.frame_container, content, tag) // Thay thế fragment trong container
                fragmentTransaction.addToBackStack(tag) // Thêm vào stack quay lại

                try {
                    // Commit after the activity has saved its state throws IllegalStateException;
                    // it is caught and the navigation is dropped.
                    fragmentTransaction.commit() // Hoàn tất giao dịch fragment
                } catch (e: IllegalStateException) {
                    e.printStackTrace() // In ra lỗi nếu xảy ra trong quá trình giao dịch
                }
            }
        }
    }

    /**
     * Thiết lập các thành phần giao diện người dùng, bao gồm các nút "Dẫn nhập Tân Ước" và "Dẫn nhập Cựu Ước".
     * Đồng thời thiết lập xử lý sự kiện back button (nút quay lại) để pop back stack fragment.
     *
     * @param rootView   View gốc của fragment, từ đó có thể truy cập các thành phần UI khác.
     */
    override fun setupViews(rootView: View) {
        // Thiết lập sự kiện click cho nút "Dẫn nhập Tân Ước"
        (findView(R.id.btDanNhapTanUoc) as Button).setOnClickListener(
            DanNhapClickListener(0, this)
        )
        // Thiết lập sự kiện click cho nút "Dẫn nhập Cựu Ước"
        (findView(R.id.btDanNhapCuuUoc) as Button).setOnClickListener(
            DanNhapClickListener(1, this)
        )

        // Cho phép view nhận tiêu điểm khi người dùng nhấn vào
        rootView.isFocusableInTouchMode = true
        // The key listener below only fires while rootView holds focus, so focus must be taken
        // after isFocusableInTouchMode is set.
        rootView.requestFocus() // Yêu cầu tiêu điểm cho view
        // Acting only on ACTION_UP keeps one back press from popping twice, since DOWN and UP both
        // arrive here.
        rootView.setOnKeyListener { _, keyCode, event ->
            // Kiểm tra nếu người dùng nhấn nút quay lại
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                // true is returned even when there is no activity and nothing is popped.
                activity?.supportFragmentManager?.popBackStack() // Quay về fragment trước đó
                true // Trả về true để sự kiện đã được xử lý
            } else false
        }
    }

    /**
     * Tìm một view theo id trong layout của fragment.
     *
     * @param viewId  ID của view cần tìm.
     * @return        Trả về view nếu tìm thấy, hoặc null nếu không tìm thấy.
     */
    private fun findView(viewId: Int): View? = view?.findViewById(viewId)

    /**
     * Phương thức onAttach được gọi khi fragment được gắn vào một activity.
     * Nếu activity là `MainActivity`, fragment này được đăng ký làm listener cho nút "Share".
     *
     * @param context   Context của activity khi fragment được attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        // Registers only under MainActivity; under another host the share button never reaches
        // this fragment.
        if (activity is MainActivity) activity.setShareListener(this)
    }

    /**
     * Phương thức onDestroyView được gọi khi view của fragment bị hủy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Phương thức được gọi khi nút "Share" được nhấn.
     * Phương thức này thực hiện hành động chia sẻ nội dung.
     *
     * @param view   View liên quan đến sự kiện.
     */
    override fun onShareButtonPressed(view: View) {
        activity?.let { it.shareIt() }
    }

    override fun resetState() {
        // Không có dữ liệu cần xóa
    }

    /**
     * Cung cấp ID của layout XML cho fragment này.
     * Layout này sẽ được sử dụng để inflate giao diện của fragment.
     *
     * @return   ID của layout.
     */
    override fun getLayoutId(): Int
        = R.layout.fragment_menudannhap

    /**
     * Lớp nội bộ xử lý các sự kiện khi người dùng nhấn vào các nút "Dẫn nhập Tân Ước" hoặc "Dẫn nhập Cựu Ước".
     *
     * @param type        Loại nút được nhấn (0 cho "Dẫn nhập Tân Ước", 1 cho "Dẫn nhập Cựu Ước").
     * @param fragment    Fragment hiện tại, nơi xử lý sự kiện.
     */
    internal class DanNhapClickListener(
        private val type: Int,
        private val fragment: MenuDanNhapFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Each click builds a new DanNhapFragment, so no arguments carry over from an earlier
            // instance.
            when (type) {
                // Trường hợp nút "Dẫn nhập Tân Ước" được nhấn
                0 -> replaceFragment(fragment, DanNhapFragment(), 0)
                // Trường hợp nút "Dẫn nhập Cựu Ước" được nhấn
                1 -> replaceFragment(fragment, DanNhapFragment(), 1)
                else -> throw NullPointerException()  // Throw a NullPointerException for invalid type
            }
        }
    }
}
