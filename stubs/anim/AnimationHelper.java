/*
 * Stand-in for the press-animation library (not served by any registry): the interpolator that
 * a press animation uses.
 */
package anim;

import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimationHelper {
    public static final AccelerateDecelerateInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();
}
