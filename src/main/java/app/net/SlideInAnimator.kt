/*
 * Slides a view in from one root-view width to the right back to zero offset, over 400 ms with
 * deceleration.
 */
package app.net

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideInAnimator : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        // Read at call time; before layout it is 0, so the view does not visibly slide.
        val rootWidth: Float = view.rootView.width.toFloat()
        val animator = ObjectAnimator
            .ofFloat(view, "translationX", rootWidth, 0f)
            .setDuration(400)
        animator.interpolator = DecelerateInterpolator(1.8f)
        return arrayOf(animator)
    }
}
