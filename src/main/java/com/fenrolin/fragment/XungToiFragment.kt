/*
 * Displays the text of the bundled asset xt.txt in a single TextView, colored and sized from the
 * stored font-size preference, and forwards the host's share button to the shareIt helper.
 */
package com.fenrolin.fragment

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed
import java.io.IOException

class XungToiFragment : BaseFragment(), OnShareButtonPressed {

    override fun getLayoutId(): Int {
        return R.layout.fragment_xungtoi
    }

    override fun setupViews(view: View) {
        try {
            val inputStream = requireActivity().assets.open("xt.txt")

            // available() sizes the buffer and one read call fills it; the bytes are decoded with
            // the platform default charset.
            val size = inputStream.available()

            val buffer = ByteArray(size)

            inputStream.read(buffer)

            inputStream.close()

            val str = String(buffer)

            view.findViewById<TextView>(R.id.textXungToi).setTextColor(Color.argb(255, 66, 0, 66))

            val resources = activity?.resources
            // Falls back to 40 px when the activity or its resources are missing; otherwise the
            // stored fontSize, or 0 if prefs is null, goes through the setTextSize extension.
            view.findViewById<TextView>(R.id.textXungToi).setTextSize(TypedValue.COMPLEX_UNIT_PX, if (activity != null && resources != null)
                resources.setTextSize(activity?.prefs()?.fontSize ?: 0) else 40f)

            view.findViewById<TextView>(R.id.textXungToi).text = str
        } catch (e: IOException) {
            // A missing or unreadable asset is rethrown unchecked, so it crashes rather than
            // showing an empty screen.
            throw RuntimeException(e)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onShareButtonPressed(v: View) {
        activity?.let { it.shareIt() }
    }
}
