/*
 * Stand-in for the press-animation library (not served by any registry): a press scales the view
 * down and a release scales it back, and the click listener is set on every view.
 */
package anim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class ClickAnimator {
    static final float PRESSED_SCALE = 0.9f;
    static final long DURATION = 100;

    private final View[] views;

    public ClickAnimator(View[] views) {
        this.views = views;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        scale(v, PRESSED_SCALE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scale(v, 1f);
                        break;
                }
                return false;
            });
        }
    }

    private static void scale(View view, float to) {
        view.animate().scaleX(to).scaleY(to).setDuration(DURATION)
                .setInterpolator(AnimationHelper.INTERPOLATOR).start();
    }
}
