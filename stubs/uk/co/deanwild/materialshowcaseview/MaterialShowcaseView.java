/*
 * Stand-in for the showcase view of the MaterialShowcaseView library (a tutorial overlay), which no
 * registry here serves. It covers the activity with the mask colour around its
 * target, reports displayed and dismissed to its listener, dismisses on touch when so built, and
 * hides on hide().
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MaterialShowcaseView extends View {
    private final Paint paint = new Paint();
    private View target;
    private boolean dismissOnTouch;
    private boolean targetTouchable;
    private IShowcaseListener listener;

    private MaterialShowcaseView(Context context) {
        super(context);
    }

    /**
     * Every setter here returns void, unlike the library's Builder, whose setters return the
     * Builder so calls can be chained.
     */
    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.view = new MaterialShowcaseView(activity);
        }

        /** The view the showcase leaves uncovered. */
        public void setTarget(View target) {
            this.view.target = target;
        }

        /** The mask colour. */
        public void setMaskColour(int color) {
            this.view.paint.setColor(color);
        }

        /** Whether any touch dismisses the showcase. */
        public void setDismissOnTouch(boolean dismissOnTouch) {
            this.view.dismissOnTouch = dismissOnTouch;
        }

        /** Whether touches on the target reach it through the showcase. */
        public void setTargetTouchable(boolean targetTouchable) {
            this.view.targetTouchable = targetTouchable;
        }

        public void setListener(IShowcaseListener listener) {
            this.view.listener = listener;
        }

        public MaterialShowcaseView build() {
            return this.view;
        }
    }

    /** Shows the showcase over the activity. */
    public void show(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (this.listener != null) {
            this.listener.onShowcaseDisplayed(this);
        }
    }

    /** Hides the showcase. */
    public void hide() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (this.listener != null) {
            this.listener.onShowcaseDismissed(this);
        }
    }

    private Rect targetBounds() {
        Rect bounds = new Rect();
        this.target.getGlobalVisibleRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub always leaves a plain rectangle uncovered around the target, while the
        // library's default showcase shape is a circle.
        Rect t = targetBounds();
        canvas.drawRect(0, 0, getWidth(), t.top, this.paint);
        canvas.drawRect(0, t.bottom, getWidth(), getHeight(), this.paint);
        canvas.drawRect(0, t.top, t.left, t.bottom, this.paint);
        canvas.drawRect(t.right, t.top, getWidth(), t.bottom, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTarget = targetBounds().contains((int) event.getRawX(), (int) event.getRawY());
        if (this.dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return !(this.targetTouchable && onTarget);
    }
}
