package com.fenrolin.fragment

import android.app.Dialog
import android.view.View
import android.view.animation.Animation
import com.fenrolin.constanst.Shared
import java.util.Random

/**
 * Mode 0 closes the verse card dialog given as target; mode 1 gives the card (target, its
 * background layout) another of the built-in backgrounds. Any other mode throws.
 */
class LoiChuaCardClickListener(val mode: Int, val animation: Animation, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        view.startAnimation(animation)
        when (mode) {
            0 -> (target as Dialog).dismiss()
            1 -> {
                val card = target as View
                val name = Shared.backgrounds[Random().nextInt(Shared.backgrounds.size)].url
                card.setBackgroundResource(card.resources.getIdentifier(name, "drawable", card.context.packageName))
            }
            else -> throw NullPointerException()
        }
    }
}
