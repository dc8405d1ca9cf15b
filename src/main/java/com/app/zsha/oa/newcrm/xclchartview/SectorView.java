/*
 * Draws a pie chart with a dot, a guide line and text labels for each slice, and reports which
 * slice was tapped. Slices come from a list of Info objects whose values are summed into
 * totalValue. onDraw turns each value into a sweep angle and sets the text on the left or right of
 * the pie from the slice's middle angle. A tap is matched to a slice by reading the pixel colour
 * under the finger from the drawing cache and finding the Info with that exact colour. Colours
 * therefore act as slice identities, and setData clears the cache so new colours are read.
 */
package com.app.zsha.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class SectorView extends BaseView {

    private float textSize; //文字大小

    private float lineLenth; //引导线长度

    private TextPaint paint = new TextPaint();

    private float radius; //半径 （pie高度）

    private RectF rect = new RectF();

    private List<Info> list;

    /**
     * Sum of all Info values; each slice's sweep is its value divided by this total times 360
     * degrees.
     */
    private float totalValue;

    /**
     * Working angle while drawing; during the loop it holds the start of the slice being drawn,
     * which drawText relies on.
     */
    private float startAngle = 0;

    //最小可判定为滑动的距离
    private int touchSlop;

    private boolean isMoved = false;

    private PointF down = new PointF();

    /**
     * Set only when the finger goes down within radius of the centre; taps that start outside the
     * pie never report a slice.
     */
    private boolean isInCircle; //点击点是一次生效，判断是否点击在圆内

    private float margin; //引导线起点于圆形的间距

    private OnSectorClickListener mListener;

    private float pointSize;

    public SectorView(Context context) {
        this(context, null);
    }

    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setColor(Color.CYAN);

        textSize = sp2px(10);
        lineLenth = dip2px(120);
        radius = dip2px(50);
        margin = dip2px(10);
        pointSize = dip2px(2);
        touchSlop = getScaledTouchSlop();
        paint.setStrokeWidth(dip2px(1));
        paint.setTextSize(textSize);
    }

    /**
     * rect is the square that bounds the pie circle around the centre, used as the oval for every
     * drawArc call.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        rect.left = centerX - radius;
        rect.top = centerY - radius;
        rect.right = centerX + radius;
        rect.bottom = centerY + radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (list == null || list.isEmpty())
            return;

        int size = list.size();
        startAngle = 0;

        // With exactly two slices the pie is turned so the first slice is centred on the left;
        // values 1 and 3 give a 90-degree first sweep and a start of -180 - 45 = -225, so it spans
        // -225 to -135 with its middle at -180.
        if (size == 2) {
            startAngle = -180 - list.get(0).value / totalValue * 360 / 2;
        }

        float tempStartAngle = startAngle;
        for (int i = 0; i < size; i++) {
            Info info = list.get(i);

            // For example a value of 1 out of a total of 4 sweeps 90 degrees.
            float sweep = info.value / totalValue * 360;
            drawArc(canvas, info, sweep);

            canvas.save();
            // Rotating to the slice's middle angle makes the dot and short segment, drawn along
            // the x axis, point outward through the middle of the slice.
            canvas.rotate(startAngle + sweep / 2, centerX, centerY);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(centerX + radius + margin, centerY, pointSize, paint);
            canvas.drawLine(centerX + radius + margin, centerY, centerX + radius + margin * 2, centerY, paint);
            // Rotating back around the segment's outer end leaves a pure translation, so drawText
            // draws horizontal lines and text starting where the radial segment ends.
            canvas.rotate(-(startAngle + sweep / 2), centerX + radius + margin * 2, centerY);
            drawText(canvas, info, sweep);
            canvas.restore();

            startAngle += sweep;
        }
        // The starting angle is restored, so after a draw the field again holds the angle the
        // first slice began at.
        startAngle = tempStartAngle;
    }

    private void drawArc(Canvas canvas, Info info, float sweep) {
        paint.setColor(info.color);
        canvas.drawArc(rect, startAngle, sweep, true, paint);
    }

    /**
     * The middle angle picks the side: 45 or 300 degrees counts as the right half, so the line
     * runs outward and the text is right-aligned to its end. -180 or 180 counts as the left half,
     * so the line runs inward and the text starts at its end.
     */
    private void drawText(Canvas canvas, Info info, float sweepAngle) {
        if (startAngle + sweepAngle / 2 > -90 && (startAngle + sweepAngle / 2 < 90 || startAngle + sweepAngle / 2 > 270)) {
            canvas.drawLine(centerX + radius + margin * 2, centerY, centerX + radius + lineLenth, centerY, paint);

            if (info.name != null && info.percentage != null) {
                float textLength;

                // A text colour of 0 means none was supplied, and gray is used instead.
                if (info.textColor == 0) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(info.textColor);
                }

                textLength = paint.measureText(info.name + info.percentage);
                canvas.drawText(info.name + info.percentage, centerX + radius + lineLenth - textLength, centerY - textSize / 2, paint);
            }

            if (info.subText != null) {
                float textLength;

                if (info.subTextColot == 0) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(info.subTextColot);
                }

                textLength = paint.measureText(info.subText);
                canvas.drawText(info.subText, centerX + radius + lineLenth - textLength, centerY + textSize * 1.2f, paint);
            }
        } else {
            canvas.drawLine(centerX + radius + margin * 2, centerY, centerX + radius - lineLenth / 1.5f, centerY, paint);
            if (info.name != null && info.percentage != null) {

                if (info.textColor == 0) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(info.textColor);
                }
                canvas.drawText(info.name + info.percentage, centerX + radius - lineLenth / 1.5f, centerY - textSize / 1.5f, paint);
            }

            if (info.subText != null) {
                if (info.subTextColot == 0) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(info.subTextColot);
                }
                canvas.drawText(info.subText, centerX + radius - lineLenth / 1.5f, centerY + textSize * 1.2f, paint);
            }
        }
    }

    /**
     * Consumes every event so the later move and up events of the gesture arrive here, and stops
     * the parent intercepting while a press inside the pie is in progress.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoved = false;
                isInCircle = false;
                down.x = event.getX();
                down.y = event.getY();
                if (distance(down, new PointF(centerX, centerY)) < radius) {
                    // 按下时事件交给自己分发
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isInCircle = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement of at least touchSlop from the down point turns the gesture into a
                // drag, and no slice is reported on release.
                if (distance(down, new PointF(event.getX(), event.getY())) >= touchSlop) {
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时事件交给父容器处理
                getParent().requestDisallowInterceptTouchEvent(false);
                if (isInCircle && !isMoved) {
                    // The value is the pixel colour at the lift point, not an angle; lines, dots
                    // and text are drawn in other colours and match a slice only if an Info uses
                    // the same colour.
                    int angle = getAngle(event.getX(), event.getY());
                    Info info = getInfoByColor(angle);
                    if (mListener != null && info != null) {
                        mListener.onClicked(info);
                    }
                }
                break;
        }
        return true;
    }

    // 取点击位置在绘制缓存中的像素颜色
    private int getAngle(float x, float y) {
        setDrawingCacheEnabled(true);
        Bitmap bitmap = getDrawingCache();
        if (bitmap != null) {
            return bitmap.getPixel((int) x, (int) y);
        }
        setDrawingCacheEnabled(false);
        return 0;
    }

    /**
     * Returns the first Info whose colour equals the given pixel colour, or null when the list is
     * missing, empty or has no match.
     */
    private Info getInfoByColor(int color) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (Info info : list) {
            if (color == info.color) {
                return info;
            }
        }
        return null;
    }

    public void setOnSectorClickListener(OnSectorClickListener listener) {
        this.mListener = listener;
    }

    /**
     * color is both the fill and the identity used for tap matching, so slices need distinct
     * colours to be told apart; the id field is only carried through to the listener.
     */
    public static class Info {
        public int color;
        public float value;
        public String name;
        public String percentage;
        public String subText;
        public int textColor;
        public int subTextColot;
        public String id;

        public Info(int color, float value) {
            this.color = color;
            this.value = value;
        }

        public Info(int color, float value, String name, String percentage) {
            this.color = color;
            this.value = value;
            this.name = name;
            this.percentage = percentage;
        }

        public Info(String id, int color, float value, String name, String percentage, String subText) {
            this.id = id;
            this.color = color;
            this.value = value;
            this.name = name;
            this.percentage = percentage;
            this.subText = subText;
        }

        public Info(int color, float value, String name, String percentage, String subText, int textColor, int subTextColot) {
            this.color = color;
            this.value = value;
            this.name = name;
            this.percentage = percentage;
            this.subText = subText;
            this.textColor = textColor;
            this.subTextColot = subTextColot;
        }
    }

    public interface OnSectorClickListener {

        void onClicked(Info info);
    }

    /**
     * Replaces the slice list and recomputes totalValue before redrawing.
     */
    public void setData(List<Info> list) {
        this.list = list;
        totalValue = 0;
        for (Info info : list) {
            totalValue += info.value;
        }
        // 传进来新的data需要重新寻址染色像素
        destroyDrawingCache();
        invalidate();
    }

    /**
     * Null entries are ignored; the list is created on first use and the total recomputed over all
     * entries.
     */
    public void addData(Info info) {
        if (info == null) {
            return;
        }

        if (list == null) {
            list = new ArrayList<Info>();
        }
        list.add(info);

        totalValue = 0;
        for (Info i : list) {
            totalValue += i.value;
        }

        invalidate();
    }
}
