/*
 * Draws a circular progress indicator: a full rim ring, then one progress arc or several colored
 * segments, then a filled inner circle, then centered text. The constructor reads styled
 * attributes. onSizeChanged fits a centered square into the view and applies the paints, and
 * onDraw renders from the shared fields. setProgress either sets the value at once or animates it
 * on a background pool that steps mCurrentProgress and posts redraws. Segmented drawing is used
 * only when a start offset, segment values and colors are all set.
 */
package com.app.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.library.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProgressWheel extends View {

    /**
     * Sizes (with defaults)
     */
    private int mHeight = 0;
    private int mWidth = 0;
    /**
     * Recomputed by setupBounds from the smaller side of the view.
     */
    private int mFullRadius = 100;
    /**
     * Radius of the filled inner circle drawn by onDraw.
     */
    private int mCircleRadius = 80;
    /**
     * Stroke width shared by the bar and rim, and the inset from the outer square to
     * mCircleBounds.
     */
    private int mBarWidth = 20;
    /**
     * Also serves as the row spacing when the text is split into several lines.
     */
    private int mTextSize = 20;

    /**
     * Padding
     */
    private int mPaddingTop;
    /**
     * Together with mPaddingTop, this is the view padding plus half of the extra length on the
     * longer side, so onDraw can find the centered square's origin.
     */
    private int mPaddingLeft;

    /**
     * Colors (with defaults)
     */
    private int mBarColor = 0xAA000000;
    /**
     * Fully transparent by default, so the inner circle is invisible unless a color is set.
     */
    private int mCircleColor = 0x00000000;
    private int mRimColor = 0xAADDDDDD;
    private int mTextColor = 0xFF000000;
    /**
     * Indexed in parallel with mMultiProgressArray, so it needs at least one color per segment.
     */
    private int[] mBarColorArray;

    /**
     * Paints
     */
    private Paint mBarPaint = new Paint();
    private Paint mCirclePaint = new Paint();
    private Paint mRimPaint = new Paint();
    private Paint mTextPaint = new Paint();

    /**
     * Animation
     */
    private RectF mRectBounds = new RectF();
    /**
     * The outer square inset by the bar width on each side; all arcs are drawn on this rectangle.
     */
    private RectF mCircleBounds = new RectF();
    /**
     * Written from the animation thread as well as the UI thread; read by onDraw.
     */
    private float mCurrentProgress = 0F;
    private double[] mMultiProgressArray;
    /**
     * Lines drawn in the multi-line text branch; empty by default, so that branch draws nothing
     * until setText runs.
     */
    private String[] mSplitText = new String[]{};

    /**
     * Other
     */
    private String mContent = null;
    /**
     * Integer.MIN_VALUE is the "unset" marker: the single arc then starts at -90, and segmented
     * mode stays off.
     */
    private int mStartOffset = Integer.MIN_VALUE;
    /**
     * 100 after setProgress; the segment total after setMultiProgress.
     */
    private float mMaxProgress = 100;
    /**
     * Integer.MIN_VALUE is the "unset" marker; any other value rotates the whole canvas and
     * selects the single-line text branch.
     */
    private float mTextDisDegrees = Integer.MIN_VALUE;
    /**
     * Created lazily with five threads by an animated setProgress, and shut down on detach.
     */
    private ExecutorService mThreadePools = null;
    /**
     * A single instance is reused, so every animated call shares its target field.
     */
    private AnimationRunnable mRunnable;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // parseAttributes recycles this TypedArray once it has read it.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        parseAttributes(attributes);

    }

    /**
     * The paints are re-applied here so that attribute values take effect before the first draw.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.mWidth = width;
        this.mHeight = height;
        setupBounds();
        setupPaints();
        invalidate();
    }

    /**
     * shutdown lets a queued animation finish but refuses new tasks; nulling the field makes the
     * next animated setProgress build a new pool.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mThreadePools != null) {
            mThreadePools.shutdown();
            mThreadePools = null;
        }
    }

    private void setupPaints() {
        mBarPaint.setColor(mBarColor);
        mBarPaint.setAntiAlias(true);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);

        mRimPaint.setColor(mRimColor);
        mRimPaint.setAntiAlias(true);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(mBarWidth);

        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mTextPaint.setColor(mTextColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
    }

    /**
     * Uses the measured width and height from onSizeChanged. For example, 200x200 with no
     * padding and bar 20 gives
     * circle bounds 20..180, mFullRadius 90 and mCircleRadius 71.
     */
    private void setupBounds() {
        // Width should equal to Height, find the min value to steup the circle
        int minValue = Math.min(mWidth, mHeight);

        // Calc the Offset if needed
        int xOffset = mWidth - minValue;
        // For 300x200, minValue is 200 and xOffset is 100, so 50 goes to each side. An odd offset
        // loses a pixel: with a height of 201, yOffset 1 halves to 0.
        int yOffset = mHeight - minValue;

        // Add the offset
        mPaddingTop = this.getPaddingTop() + (yOffset / 2);
        int paddingBottom = this.getPaddingBottom() + (yOffset / 2);
        mPaddingLeft = this.getPaddingLeft() + (xOffset / 2);
        int paddingRight = this.getPaddingRight() + (xOffset / 2);

        mRectBounds = new RectF(mPaddingLeft,
                mPaddingTop,
                mWidth - paddingRight,
                mHeight - paddingBottom
        );

        // Strokes are centered on their path, so the ring's outer edge sits half a bar width
        // inside mRectBounds.
        mCircleBounds = new RectF(mPaddingLeft + mBarWidth,
                mPaddingTop + mBarWidth,
                mWidth - paddingRight - mBarWidth,
                mHeight - paddingBottom - mBarWidth
        );

        mFullRadius = (minValue - this.getPaddingLeft() - this.getPaddingRight() - mBarWidth) / 2;
        mCircleRadius = mFullRadius - mBarWidth + 1;
    }

    /**
     * Each getter falls back to the current field value, and dimensions are truncated to int.
     */
    private void parseAttributes(TypedArray attributes) {
        mBarWidth = (int) attributes.getDimension(R.styleable.ProgressWheel_barWidth, mBarWidth);
        mBarColor = attributes.getColor(R.styleable.ProgressWheel_barColor, mBarColor);
        mTextSize = (int) attributes.getDimension(R.styleable.ProgressWheel_textSize, mTextSize);
        mTextColor = attributes.getColor(R.styleable.ProgressWheel_textColor, mTextColor);
        mCurrentProgress = attributes.getInt(R.styleable.ProgressWheel_progress, 0);
        if (attributes.hasValue(R.styleable.ProgressWheel_text)) {
            // Goes through setText(text), which sets the rotation to 0 and so selects the
            // single-line text branch.
            setText(attributes.getString(R.styleable.ProgressWheel_text));
        }
        mRimColor = attributes.getColor(R.styleable.ProgressWheel_rimColor, mRimColor);
        mCircleColor = attributes.getColor(R.styleable.ProgressWheel_circleColor, mCircleColor);
        // Must come after every read, because a recycled TypedArray may not be used again.
        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation is applied before anything is drawn, so the arcs and the circle turn along
        // with the text.
        if (mTextDisDegrees != Integer.MIN_VALUE) {
            canvas.rotate(mTextDisDegrees, mWidth / 2, mHeight / 2);
        }
        super.onDraw(canvas);
        // Start 360 with sweep 360 draws the full ring behind the progress.
        canvas.drawArc(mCircleBounds, 360, 360, false, mRimPaint);
        if (mStartOffset != Integer.MIN_VALUE && mMultiProgressArray != null && mBarColorArray != null) {
            int num = mMultiProgressArray.length;
            float start = mStartOffset;
            for (int i = 0; i < num; i++) {
                if (i > 0) {
                    // Each segment starts where the previous one ended. With offset -90, values
                    // {30, 70} and max 100, segment 0 sweeps 108 degrees from -90, and segment 1
                    // starts at 18 and sweeps 252.
                    start = (float) (start + 360f * mMultiProgressArray[i - 1] / mMaxProgress);
                    if (start > 360) {
                        start -= 360;
                    }
                }
                mBarPaint.setColor(mBarColorArray[i]);
                canvas.drawArc(mCircleBounds, start, (float) (360f * mMultiProgressArray[i] / mMaxProgress), false, mBarPaint);
            }
        } else {
            if (mStartOffset == Integer.MIN_VALUE) {
                // Android arc angles run clockwise from 3 o'clock, so -90 starts at 12 o'clock. A
                // progress of 25 out of 100 sweeps 90 degrees, from the top to the right.
                canvas.drawArc(mCircleBounds, -90, 360f * mCurrentProgress / mMaxProgress, false, mBarPaint);
            } else {
                canvas.drawArc(mCircleBounds, mStartOffset, 360f * mCurrentProgress / mMaxProgress, false, mBarPaint);
            }
        }
        // The center is the middle of mCircleBounds. For 200x200 with bar 20 and no padding, that
        // is 160/2 + 20 + 0 = 100.
        canvas.drawCircle(mCircleBounds.width() / 2F + mBarWidth + mPaddingLeft, mCircleBounds.height() / 2F + mBarWidth + mPaddingTop, mCircleRadius, mCirclePaint);
        if (mTextDisDegrees != Integer.MIN_VALUE && mContent != null) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float mTextWidth = mTextPaint.measureText(mContent);
            float mTextX = getWidth() / 2 - mTextWidth / 2;
            // Ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the glyphs on the vertical center.
            float mTextY = getHeight() / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
            canvas.drawText(mContent, mTextX, mTextY, mTextPaint);
        } else {
            int row = 0;
            for (String split : mSplitText) {
                float mTextWidth = mTextPaint.measureText(split) / 2f;
                float mTextX = getWidth() / 2 - mTextWidth;
                // The rows are centered as a block. Three lines with text size 20 in a 200-tall
                // view get baselines 80, 100 and 120.
                int textOffset = getHeight() / 2 + mTextSize * row - (mSplitText.length - 1) * (mTextSize / 2);
                canvas.drawText(split, mTextX, textOffset, mTextPaint);
                row++;
            }
        }
    }

    /**
     * A color of 0 keeps the current bar color. mMaxProgress is reset to 100, so progress is read
     * as a percentage. When must is true, the value animates after a one-second delay; otherwise
     * it is drawn at once.
     */
    public void setProgress(int progress, int color, boolean must) {
        if (color != 0) {
            mBarColor = color;
            mBarPaint.setColor(color);
        }
        mMaxProgress = 100;
        if (must) {
            if (mThreadePools == null) {
                mThreadePools = Executors.newFixedThreadPool(5);
            }
            if (mRunnable == null) {
                mRunnable = new AnimationRunnable();
            }
            // Because the runnable is shared, a second call while an earlier run is still looping
            // changes that run's end point, since the loop reads mProgress on every pass.
            mRunnable.setMaxProgress(progress);
            mThreadePools.execute(mRunnable);
        } else {
            mCurrentProgress = progress;
            invalidate();
        }
    }

    /**
     * Counts from 0 up to the target in steps of 1 every 20 ms. A target of 50 gives 51 frames,
     * about one second. postInvalidate is used because this runs off the UI thread.
     */
    private class AnimationRunnable implements Runnable {
        int mProgress = 0;

        public void setMaxProgress(int progress) {
            this.mProgress = progress;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // A target of zero or less leaves mCurrentProgress unchanged.
            if (mProgress > 0) {
                for (int i = 0; i <= mProgress; i++) {
                    mCurrentProgress = i;
                    postInvalidate();
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /**
     * During an animation this returns the current step, not the target.
     */
    public float getProgress() {
        return mCurrentProgress;
    }

    public void setText(String text) {
        setText(text, 0);
    }

    /**
     * text must not be null, because split is called on it. The rotation turns the whole drawing,
     * not only the text. Any value other than Integer.MIN_VALUE shows the text unsplit on one
     * line.
     */
    public void setText(String text, float degrees) {
        mTextDisDegrees = degrees;
        this.mContent = text;
        this.mSplitText = text.split("\n");
        invalidate();
    }

    /**
     * Set the bar width
     *
     * @param barWidth bar width
     */
    public void setBarWidth(int barWidth) {
        // The bounds and radii are not recomputed here; the inset follows only after the next size
        // change.
        this.mBarWidth = barWidth;
        mBarPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    /**
     * Set the text size
     *
     * @param textSize text size
     */
    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Sets the progress wheel circle background color
     *
     * @param circleColor circle color
     */
    public void setCircleColor(int circleColor) {
        this.mCircleColor = circleColor;
        mCirclePaint.setColor(circleColor);
        invalidate();
    }

    /**
     * Set the rim color
     *
     * @param rimColor rim color
     */
    public void setRimColor(int rimColor) {
        this.mRimColor = rimColor;
        mRimPaint.setColor(rimColor);
        invalidate();
    }

    /**
     * Set the text color
     *
     * @param textColor text color
     */
    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        mTextPaint.setColor(textColor);
        invalidate();
    }

    /**
     * No redraw is requested; the new offset shows at the next draw. Passing Integer.MIN_VALUE
     * restores the top start and turns off segmented mode.
     */
    public void setStartOffset(int offset) {
        this.mStartOffset = offset;
    }

    /**
     * The values are relative, since their sum becomes mMaxProgress and the segments fill the
     * circle: {1, 3} gives sweeps of 90 and 270 degrees. An empty or all-zero array is ignored and
     * keeps the previous state. Both arrays are kept by reference, and the color array's length is
     * not checked here.
     */
    public void setMultiProgress(double[] multiProgressArray, int[] barColorArray) {
        int num = multiProgressArray.length;
        float sum = 0f;
        for (int i = 0; i < num; i++) {
            sum += multiProgressArray[i];
        }
        if (sum <= 0f) {
            return;
        }
        mMaxProgress = sum;
        this.mMultiProgressArray = multiProgressArray;
        this.mBarColorArray = barColorArray;
        invalidate();
    }
}
