/*
 * Makes a range of a TextView's characters bounce one after another in a wave, and can put the
 * text back. build clamps the range and wraps each character in a span whose looping animator
 * moves its baseline. It then sets the spanned text and starts every animator; each update redraws
 * the TextView, which re-reads the span's shift. stopJumping cancels the animators and restores
 * the text that build captured.
 */
package com.dalvatix.view

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.widget.TextView

class JumpingBeans private constructor(
    private val textView: TextView,
    private val originalText: CharSequence,
    private val animators: List<ValueAnimator>
) {

    fun stopJumping() {
        for (animator in animators) {
            // Once the listeners are removed, no animator keeps a path to the TextView.
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
        textView.text = originalText
    }

    class Builder(private val textView: TextView) {
        private var startPos = 0
        private var endPos = 0
        /**
         * Milliseconds in one loop, bounce plus rest.
         */
        private var loopDuration = 1300

        fun makeTextJump(start: Int, end: Int): Builder {
            startPos = start
            endPos = end
            return this
        }

        fun setLoopDuration(loopDuration: Int): Builder {
            this.loopDuration = loopDuration
            return this
        }

        fun build(): JumpingBeans {
            val originalText: CharSequence = textView.text ?: ""
            // Clamping keeps the range inside the text. With a length of 5, makeTextJump(3, 9)
            // becomes 3 to 5, and (4, 2) becomes empty, so nothing is animated.
            val start = startPos.coerceIn(0, originalText.length)
            val end = endPos.coerceIn(start, originalText.length)
            val animators = ArrayList<ValueAnimator>()
            if (end > start) {
                val spannable = SpannableStringBuilder(originalText)
                // ascent is negative, so height is a negative shift that raises a character by
                // half the ascent at the top of its bounce.
                val height = (textView.paint.ascent() / 2f).toInt()
                val count = end - start
                // With the default 1300 ms and five characters, the delays are 0, 169, 338, 507
                // and 676 ms: 1300 × 0.65 × (i − start) / 5, truncated.
                for (i in start until end) {
                    // Each character starts a little later than the one before it, giving a wave.
                    val delay = (loopDuration * ANIMATED_RANGE * (i - start) / count).toLong()
                    val span = JumpingSpan(textView, height, loopDuration.toLong(), delay)
                    spannable.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    animators.add(span.animator)
                }
                textView.text = spannable
                for (animator in animators) {
                    animator.start()
                }
            }
            return JumpingBeans(textView, originalText, animators)
        }
    }

    private class JumpingSpan(textView: TextView, height: Int, duration: Long, delay: Long) : MetricAffectingSpan() {
        private var shift = 0
        val animator: ValueAnimator = ValueAnimator.ofInt(0, height)

        init {
            animator.duration = duration
            animator.startDelay = delay
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            animator.interpolator = JumpInterpolator()
            animator.addUpdateListener {
                shift = it.animatedValue as Int
                textView.invalidate()
            }
        }

        override fun updateMeasureState(tp: TextPaint) {
            tp.baselineShift += shift
        }

        override fun updateDrawState(tp: TextPaint) {
            tp.baselineShift += shift
        }
    }

    // Up and down during the first part of each loop, then rest.
    private class JumpInterpolator : TimeInterpolator {
        override fun getInterpolation(input: Float): Float {
            // An input of 0.325 gives sin(π/2) = 1, the peak; 0.65 gives 0, and any later input
            // stays at 0 until the loop restarts.
            return if (input > ANIMATED_RANGE) 0f else Math.sin(input / ANIMATED_RANGE * Math.PI).toFloat()
        }
    }

    companion object {
        private const val ANIMATED_RANGE = 0.65f

        @JvmStatic
        fun with(textView: TextView): Builder {
            return Builder(textView)
        }
    }
}
