// Stand-in for CircleProgressBar (not served): a ProgressBar drawn as a grey ring with the progress as a
// coloured arc, and the formatter's text (none when it is null) in the middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Null until set, so by default the ring has no text in the middle; the library starts with a
     * formatter that writes the progress as a percentage.
     */
    private ProgressFormatter formatter;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
                getHeight() - getPaddingBottom() - inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        // The arc colour is fixed here; this stub reads none of the library's style attributes
        // from the layout.
        paint.setColor(Color.parseColor("#3E94F5"));
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        canvas.drawArc(bounds, -90, sweep, false, paint);
        if (formatter != null) {
            CharSequence text = formatter.format(getProgress(), getMax());
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(bounds.height() / 4);
            canvas.drawText(text, 0, text.length(), bounds.centerX(),
                    bounds.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
