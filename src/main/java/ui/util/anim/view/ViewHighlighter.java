/*
 * Pulses a view's opacity until stop is called, then tells the onFinish listeners.
 */
package ui.util.anim.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import base.core.common.event.Event;
import base.core.common.event.EventDispatcher;

/**
 * Highlights a view by fading it in and out until stopped.
 */
public class ViewHighlighter {
    public final EventDispatcher<Event> onFinish = new EventDispatcher<>();
    private View view;

    public ViewHighlighter(View view) {
        this.view = view;
    }

    public void start() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
        // Each pass takes 600 ms from full opacity to 0.4. REVERSE makes the next pass fade back,
        // so one full pulse lasts 1.2 s.
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        this.view.startAnimation(animation);
    }

    public void stop() {
        this.view.clearAnimation();
        // onFinish fires on every stop call, even when start never ran.
        this.onFinish.dispatch(new Event());
    }
}
