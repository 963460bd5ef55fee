/*
 * Supplies one animator that slides a view up from one measured height below its resting place to
 * zero translation over 400 ms, decelerating with factor 1.3.
 */
package app.net

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideUpAnimator : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        // If the view has not been measured yet, measuredHeight is 0 and the view does not move.
        val translation = ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
            .apply {
                duration = 400L
                interpolator = DecelerateInterpolator(1.3f)
            }
        return arrayOf(translation)
    }
}
