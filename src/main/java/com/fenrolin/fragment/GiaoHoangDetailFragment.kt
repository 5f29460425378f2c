/*
 * Shows one pope's details, passed in a Bundle by the list screen, and loads the portrait.
 * setupViews fills the text views from the arguments and styles the motto from the saved font
 * size. It builds the image URL by AES-decrypting a fixed Base64 prefix and appending the image
 * name, then has Glide load it with a bitmap from assets as placeholder. A key listener on the
 * root view pops the back stack on Back, and onAttach registers the fragment as MainActivity's
 * share listener, so share presses reach shareIt.
 */
package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed

import java.io.IOException
import java.io.InputStream

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class GiaoHoangDetailFragment : BaseFragment(), OnShareButtonPressed {

    /**
     * Image file name from the arguments; it stays empty when there are no arguments and becomes
     * null when the Bundle has no "urlimage" key.
     */
    private var imageUrl: String? = ""


    override fun resetState() {

    }

    @SuppressLint("SetTextI18n")
    override fun setupViews(view: View) {

        val bundle = arguments

        if (bundle != null) {

            // Each key is one that GiaoHoangFragment.onItemClick writes; a missing key shows as
            // empty text, and the labelled fields keep their prefix.
            requireView().findViewById<TextView>(R.id.tvnienhieugiaohoang).text = bundle.getString("nienhieu") ?: ""

            requireView().findViewById<TextView>(R.id.tvtengiaohoang).text = "Tên thật: ${bundle.getString("tenthat") ?: ""}"

            requireView().findViewById<TextView>(R.id.tvnhiemkygiaohoang).text = "Nhiệm kỳ: ${bundle.getString("nhiemky") ?: ""}"

            requireView().findViewById<TextView>(R.id.tvnoisinhgioahoang).text = "Nơi sinh: ${bundle.getString("noisinh") ?: ""}"

            imageUrl = bundle.getString("urlimage")

            requireView().findViewById<TextView>(R.id.tvloisonggiaohoang).text = bundle.getString("loisong") ?: ""

        }

        // Color and size are applied even without arguments; the size comes from prefs fontSize (0
        // when the fragment has no activity), converted by setTextSize and applied in pixels.
        requireView().findViewById<TextView>(R.id.tvloisonggiaohoang).setTextColor(Color.argb(0xFF, 0x42, 0x00, 0x42))

        requireView().findViewById<TextView>(R.id.tvloisonggiaohoang).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.setTextSize(
            activity?.let { prefs(it).fontSize } ?: 0))

        // Giải mã (AES) phần đầu của url hình ảnh
        val url = "PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGbLueOcrCCykRHK63T5p0ZceIITSMswfI7IKhHtNFtaqw=="

        val keyString = "1234567891234567"


        var result: ByteArray? = null
        // The Base64-decoded bytes are decrypted with AES in ECB mode with PKCS5 padding; any
        // failure is only printed, which leaves result null.
        try {
            val key = SecretKeySpec(keyString.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val decodeArray = android.util.Base64.decode(url, android.util.Base64.DEFAULT)
            result = cipher.doFinal(decodeArray)
        } catch (e: Exception) {
            println(e.toString())
        }

        val baseUrl = String(result!!, Charsets.UTF_8)

        // The decrypted text is the URL prefix, and the image name is appended unchanged, e.g.
        // "x.jpg" gives the prefix followed by "x.jpg".
        val finalUrl = baseUrl + imageUrl


        // With disk caching off, each opening fetches the image again unless Glide still holds it
        // in its memory cache.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        val glide = Glide.with(requireActivity()).load(finalUrl).apply(options)


        // Nếu không có tên hình ảnh của giáo hoàng, thì lấy hình Maria làm hình mặc định.
        val filename = imageUrl ?: "maria.png"

        // Nếu không tìm thấy hình ảnh trong assets, thì lấy hình Maria làm hình mặc định.
        val bitmap: Bitmap? = try {
            // Assets hold WebP copies, so ".jpg" is swapped: "x.jpg" opens "giaohoang/x.webp", and
            // other extensions are kept.
            val imageStream: InputStream = requireActivity().assets.open("giaohoang/" + filename.replace(".jpg", ".webp"))

            imageStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()

            // If the named asset can't be opened, images/maria.png is read through the app
            // context; if that also fails, the bitmap is null.
            var defaultStream: InputStream? = null
            try {
                defaultStream = MyApp.getAppContext().assets.open("images/maria.png")
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

            defaultStream?.use { BitmapFactory.decodeStream(it) }
        }

        // The asset bitmap is shown while the network load runs.
        glide.placeholder(BitmapDrawable(resources, bitmap)).clone().into(requireView().findViewById<ImageView>(R.id.ivgiaohoang))

        // Thay đổi trạng thái lắng nghe khi ấn nút quay lại trên Androi.
        view.setFocusableInTouchMode(true)
        // The root view must be focusable in touch mode and hold focus, or its OnKeyListener would
        // not receive the Back key.
        view.requestFocus()

        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only the key-up of Back is handled, so one press pops once; it returns to the
                // list because onItemClick added this transaction to the back stack. Other keys
                // return false and go on to normal handling.
                if (event.action === KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    activity?.supportFragmentManager?.popBackStack()

                    return true
                }

                return false
            }
        })

    }

    override fun onShareButtonPressed(view: View) {
        activity?.shareIt()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as? MainActivity)?.setShareListener(this)
    }

    override fun getLayoutId()= R.layout.fragment_giaohoang_details
}
