/*
 * Adds a press effect to a view: a touch listener scales it to the set scale on press and back to
 * full size on release or cancel. Creating one replaces any touch listener the view had. setScale
 * changes the scale only for MODE_SCALE, and both setters return the instance for chaining.
 */
package com.dalvatix.view

import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class PushDownAnim private constructor(private val view: View) {
    private var scale = 0.97f

    init {
        // Returns false so the view still handles the click itself.
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> animateScale(v, scale)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateScale(v, 1f)
            }
            false
        }
    }

    fun setScale(mode: Int, scale: Float): PushDownAnim {
        if (mode == MODE_SCALE) {
            this.scale = scale
        }
        return this
    }

    fun setOnClickListener(listener: View.OnClickListener): PushDownAnim {
        view.setOnClickListener(listener)
        return this
    }

    private fun animateScale(v: View, to: Float) {
        // animate() takes over any running scale animation, so a quick release reverses from
        // wherever the press had reached.
        v.animate().scaleX(to).scaleY(to).setDuration(DURATION)
            .setInterpolator(AccelerateDecelerateInterpolator()).start()
    }

    companion object {
        const val MODE_SCALE = 0
        private const val DURATION = 50L

        @JvmStatic
        fun setPushDownAnimTo(view: View): PushDownAnim {
            return PushDownAnim(view)
        }
    }
}
