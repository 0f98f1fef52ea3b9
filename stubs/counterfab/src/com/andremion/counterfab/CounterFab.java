// Stand-in for com.andremion:counterfab (CounterFab), which no registry serves; lives under stubs/counterfab.
package com.andremion.counterfab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * FloatingActionButton showing a count as a small red badge in its top-right corner; nothing is
 * drawn while the count is 0.
 */
public class CounterFab extends FloatingActionButton {

    private int count;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CounterFab(Context context) {
        this(context, null);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.floatingActionButtonStyle);
    }

    public CounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        textPaint.setFakeBoldText(true);
    }

    /**
     * Negative values are shown as 0.
     */
    public void setCount(int count) {
        if (count < 0) {
            count = 0;
        }
        if (this.count != count) {
            this.count = count;
            invalidate();
        }
    }

    public void increase() {
        setCount(count + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        String text = count > 99 ? "99+" : String.valueOf(count);
        float radius = Math.max(textPaint.measureText(text) / 2f, textPaint.getTextSize() / 2f)
                + 3 * getResources().getDisplayMetrics().density;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
