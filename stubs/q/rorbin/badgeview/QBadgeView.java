// Stand-in for qstumn's BadgeView (not served): bindTarget puts the target view and this badge in one
// frame, in the target's place, and the badge draws a filled circle (with its text, if any) at the
// target's top right corner, moved in by the gravity offset.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Each setter stores its value and calls invalidate, so the next onDraw repaints with it. onDraw
 * sizes the circle from the text, a dot of 4 dp when the text is empty, and places it from the
 * view's own width, which onMeasure takes from its frame.
 */
public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int color = Color.RED;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (!(parent instanceof Frame)) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            Frame frame = new Frame(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
            parent = frame;
        }
        parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec)); // its frame's size, not all there is
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = text.isEmpty() ? 4 * getResources().getDisplayMetrics().density
                : Math.max(paint.getTextSize() * 0.8f, paint.measureText(text) / 2 + paint.getTextSize() / 3);
        float cx = getWidth() - offsetX - radius;
        float cy = offsetY + radius;
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius, paint);
        if (!text.isEmpty()) {
            paint.setColor(Color.WHITE);
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private static class Frame extends FrameLayout {
        Frame(Context context) {
            super(context);
        }
    }
}
