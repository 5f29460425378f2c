package com.fenrolin.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.fenrolin.R
import com.fenrolin.constanst.LoiChuaRandom
import java.util.Random

/**
 * Keeps the styling of two text views on a daily-reading card in step. Each click plays the
 * animation, then advances a counter stored on the LichNgayFragment to pick a text size, underline
 * or shadow style. Because the counters live on the fragment, the cycle continues across clicks
 * and across listeners for as long as that fragment lives. Mode 3 draws a random entry from
 * LoiChuaRandom.verses and stores its two parts on the fragment, where the underline mode later
 * reads them. Every argument is typed Any and cast on each click, so a wrong type fails with
 * ClassCastException only at click time.
 */
class LoiChuaClickListener(val mode: Int, val fragment: Any, val animation: Any, val firstTextView: Any, val secondTextView: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch of the mode 2 switch assigns all four values once, so they can be vals.
        val shadowRadius: Float
        val shadowDx: Float
        val shadowDy: Float
        val shadowColor: Int
        when (mode) {
            // Cycle through text sizes
            0 -> {
                view.startAnimation(animation as Animation)
                // The counter is incremented before matching. Values 1-4 choose sizes, and the
                // fifth click uses _21sdp and resets to 0, so the cycle is five clicks long. A
                // detached fragment falls back to 30f. getDimension returns pixels, which is why
                // the sizes are set in pixels.
                val textSize = when (((fragment as LichNgayFragment).textSizeCycle + 1).also { (fragment as LichNgayFragment).textSizeCycle = it }) {
                    1 -> (fragment as LichNgayFragment).activity?.resources?.getDimension(R.dimen._25sdp) ?: 30f
                    2 -> (fragment as LichNgayFragment).activity?.resources?.getDimension(R.dimen._29sdp) ?: 30f
                    3 -> (fragment as LichNgayFragment).activity?.resources?.getDimension(R.dimen._31sdp) ?: 30f
                    4 -> (fragment as LichNgayFragment).activity?.resources?.getDimension(R.dimen._17sdp) ?: 30f
                    else -> {
                        val result = (fragment as LichNgayFragment).activity?.resources?.getDimension(R.dimen._21sdp) ?: 30f
                        (fragment as LichNgayFragment).textSizeCycle = 0
                        result
                    }
                }
                (firstTextView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                (secondTextView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            // Cycle the underline: source only, both, none
            1 -> {
                view.startAnimation(animation as Animation)
                // Starting from 0, clicks give 1, then 2, then 3. On 3 the plain strings are
                // restored and the counter returns to 0, so the cycle is three clicks long.
                when (((fragment as LichNgayFragment).underlineCycle + 1).also { (fragment as LichNgayFragment).underlineCycle = it }) {
                    1 -> {
                        val spannable = SpannableString((fragment as LichNgayFragment).currentReadingSource)
                        // The span runs from 0 to the full length with no flags, so the whole
                        // string is underlined.
                        spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
                        (firstTextView as TextView).setText(spannable)
                    }
                    2 -> {
                        val spannable2 = SpannableString((fragment as LichNgayFragment).currentReadingText)
                        spannable2.setSpan(UnderlineSpan(), 0, spannable2.length, 0)
                        (secondTextView as TextView).setText(spannable2)
                        // The first view is rebuilt here as well, so both views reflect the
                        // current quote even if it changed since the last click.
                        val spannable3 = SpannableString((fragment as LichNgayFragment).currentReadingSource)
                        spannable3.setSpan(UnderlineSpan(), 0, spannable3.length, 0)
                        (firstTextView as TextView).setText(spannable3)
                    }
                    else -> {
                        (secondTextView as TextView).setText((fragment as LichNgayFragment).currentReadingText)
                        (firstTextView as TextView).setText((fragment as LichNgayFragment).currentReadingSource)
                        (fragment as LichNgayFragment).underlineCycle = 0
                    }
                }
            }
            // Cycle through shadow styles
            2 -> {
                view.startAnimation(animation as Animation)
                // Same three-step counter as the underline cycle. Step 1 gives a small light-gray
                // offset shadow, step 2 a wider one, and step 3 a black shadow with no offset
                // before resetting to 0.
                when (((fragment as LichNgayFragment).shadowCycle + 1).also { (fragment as LichNgayFragment).shadowCycle = it }) {
                    1 -> {
                        shadowRadius = 1.5f
                        shadowDx = -1.0f
                        shadowDy = 1.0f
                        shadowColor = Color.LTGRAY
                    }
                    2 -> {
                        shadowRadius = 3.0f
                        shadowDx = -2.0f
                        shadowDy = 1.0f
                        shadowColor = Color.LTGRAY
                    }
                    else -> {
                        // With both offsets at 0 the shadow is drawn evenly around the glyphs
                        // instead of to one side.
                        shadowRadius = 3.0f
                        shadowDx = 0.0f
                        shadowDy = 0.0f
                        shadowColor = Color.BLACK
                        (fragment as LichNgayFragment).shadowCycle = 0
                    }
                }
                (firstTextView as TextView).setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
                (secondTextView as TextView).setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            }
            // Show a random quote; "/1" and "/2" mark the opening and closing quotation marks
            3 -> {
                view.startAnimation(animation as Animation)
                // nextInt(585) gives 0 to 584, so verses must hold at least 585 entries, each with
                // at least two elements. Otherwise the lookup throws IndexOutOfBoundsException.
                val index = Random().nextInt(585)
                // Joining with "___" lets both markers be replaced in one pass before the split.
                // For example, ["A", "/1B/2"] becomes "“B”___A" and then ["“B”", "A"]. An entry
                // that itself contains "___" would split into more than two parts.
                val parts = (LoiChuaRandom.verses[index][1] + "___" + LoiChuaRandom.verses[index][0])
                        .replace("/1", "“").replace("/2", "”")
                        .split("___").toTypedArray()
                (fragment as LichNgayFragment).currentReadingText = parts[0]
                (fragment as LichNgayFragment).currentReadingSource = parts[1]
                (firstTextView as TextView).text = parts[0]
                (secondTextView as TextView).text = parts[1]
            }
            else -> throw NullPointerException()
        }
    }
}
