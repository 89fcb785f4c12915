/*
 * Gives every notification card the same look and motion. Each card has a rounded, tinted, stroked
 * background and a wrap-content layout pinned to the container's top end with 20dp margins. The
 * companion animateIn sets the card's start offset, makes it visible and slides it back to zero.
 * The companion animateOut slides the card to an offset and hides it at the end. Both cancel any
 * running animation first, and both install a one-shot end listener that calls the given callback.
 * NotificationPresenter uses that callback to resume its coroutines.
 */
package achievement.notification

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.netflix.nfgsdk.R

/**
 * Wraps the caller's context in a MaterialComponents theme, so theme lookups in this view use that
 * theme and not the host's.
 */
abstract class BaseNotificationView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(ContextThemeWrapper(context, R.style.Theme_MaterialComponents_NoActionBar), attrs, defStyleAttr) {

    companion object {
        /**
         * Builds a new drawable on each call: all corners rounded by the dimen resource, a dark
         * tint, a 4dp shadow and a 1dp stroke.
         */
        fun createBackground(context: Context): MaterialShapeDrawable {
         return MaterialShapeDrawable(ShapeAppearanceModel()
             .toBuilder()
             .setAllCorners(
                 CornerFamily.ROUNDED,
                 context.resources.getDimension(R.dimen.achievement_notification_corner_radius)
             )
             .build())
             .apply {
                 setTint(ContextCompat.getColor(context, R.color.hawkins_surface_background_color_dark_darktheme))
                 // With this mode the drawable paints its own compat shadow on every API level
                 // instead of relying on platform elevation.
                 shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS
                 // dp values are converted with the system display metrics and truncated to whole
                 // pixels. For example, 4dp at density 2.625 gives 10.5, which becomes 10px.
                 elevation = TypedValue.applyDimension(
                     TypedValue.COMPLEX_UNIT_DIP,
                     4f,
                     Resources.getSystem().displayMetrics
                 ).toInt().toFloat()

                 setStroke(
                     TypedValue.applyDimension(
                         TypedValue.COMPLEX_UNIT_DIP,
                         1f,
                         Resources.getSystem().displayMetrics
                     ).toInt().toFloat(),
                     context.resources.getColor(
                         R.color.achievement_notification_stroke,
                         context.theme
                     )
                 )

                 // The tint fills the shape and the stroke outlines it. With FILL only, the stroke
                 // would not be drawn.
                 paintStyle = Paint.Style.FILL_AND_STROKE
             }
        }

        /**
         * A null offset leaves the current translationY, so the card slides from wherever it
         * already sits. translationX is also brought back to 0.
         */
        fun animateIn(view: BaseNotificationView, offset: Int?, onEnd: () -> Unit) {
            if (offset != null) {
                view.translationY = offset.toFloat()
            }

            view.visibility = View.VISIBLE
            // Stops any slide still running on this view, such as a slide-out, before the new
            // animation is configured.
            view.animate().cancel()

            val animator = view.animate()
            animator.translationX(0f)
            animator.translationY(0f)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 300
            // The slide lasts 300 ms with ease-in-out. The listener clears itself when the
            // animation ends and then calls onEnd.
            animator.setListener(SlideInEndListener(animator = animator, onEnd = onEnd))
            animator.start()
        }

        /**
         * With a null offset no translation target is set. The 300 ms animation still runs, and
         * the view is then hidden in place.
         */
        fun animateOut(view: BaseNotificationView, offset: Int?, onEnd: (() -> Unit)?) {
            view.animate().cancel()

            val animator = view.animate()
            if (offset != null) {
                animator.translationY(offset.toFloat())
            }
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 300
            // The end listener sets the view INVISIBLE, so the card keeps its layout space.
            animator.setListener(SlideOutEndListener(view = view, animator = animator, onEnd = onEnd))
            animator.start()
        }
    }

    init {
        // Layout parameters
        layoutParams =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Places the card in the top corner on the container's end side.
                gravity =
                    Gravity.END or Gravity.TOP

                // Uses a 20dp margin on every side, converted with the system density and
                // truncated to pixels like the background sizes.
                setMargins(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            }

        // Each card gets its own drawable instance.
        background = createBackground(context)
    }
}
