/*
 * Stand-in for the showcase (tutorial overlay) view of a library that no registry here serves,
 * under the short names the app calls. It covers the activity with the mask colour around its
 * target, reports displayed and dismissed to its listener, dismisses on touch when so built, and
 * hides on c().
 */
package t.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class f_2 extends View {
    private final Paint paint = new Paint();
    private View target;
    private boolean dismissOnTouch;
    private boolean targetTouchable;
    private e_2 listener;

    private f_2(Context context) {
        super(context);
    }

    /** The builder. */
    public static class d_2 {
        private final f_2 view;

        public d_2(Activity activity) {
            this.view = new f_2(activity);
        }

        /** The view the showcase leaves uncovered. */
        public void a(View target) {
            this.view.target = target;
        }

        /** The mask colour. */
        public void a(int color) {
            this.view.paint.setColor(color);
        }

        /** Whether any touch dismisses the showcase. */
        public void b(boolean dismissOnTouch) {
            this.view.dismissOnTouch = dismissOnTouch;
        }

        /** Whether touches on the target reach it through the showcase. */
        public void a(boolean targetTouchable) {
            this.view.targetTouchable = targetTouchable;
        }

        public void a(e_2 listener) {
            this.view.listener = listener;
        }

        public f_2 a() {
            return this.view;
        }
    }

    /** Shows the showcase over the activity. */
    public void a(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (this.listener != null) {
            this.listener.a(this);
        }
    }

    /** Hides the showcase. */
    public void c() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (this.listener != null) {
            this.listener.b(this);
        }
    }

    private Rect targetBounds() {
        Rect bounds = new Rect();
        this.target.getGlobalVisibleRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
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
            c();
        }
        return !(this.targetTouchable && onTarget);
    }
}
