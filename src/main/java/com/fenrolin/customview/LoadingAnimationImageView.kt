/*
 * Image view that, on construction, sets a frame-animation background and starts it, serving as a
 * loading indicator.
 */
package com.fenrolin.customview

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.fenrolin.R

class LoadingAnimationImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initLoading()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLoading()
    }

    fun initLoading() {
        setBackgroundResource(R.drawable.round_spinner_fade)
        // The cast throws if the background resource is not an AnimationDrawable; start is posted
        // so it runs after the constructor returns.
        val background = background as AnimationDrawable
        post {
            background.start()
        }
    }
}
