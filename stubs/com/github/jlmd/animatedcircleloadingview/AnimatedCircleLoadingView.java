// Stand-in for AnimatedCircleLoadingView: a circle filled like a pie to the given percent (a ring only when not determinate).
package com.github.jlmd.animatedcircleloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's animated loader, this draws a still grey ring, plus a pie slice from the
 * top and a percent label when startAnimationDeterminate is true.
 */
public class AnimatedCircleLoadingView extends View {
    /** Determinate: when true the fill follows setPercent. */
    public boolean startAnimationDeterminate;
    private int percent;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedCircleLoadingView(Context context) {
        this(context, null);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Starts showing the loader from 0 %. */
    public void startAnimation() {
        percent = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        ringPaint.setStrokeWidth(r / 20);
        canvas.drawCircle(cx, cy, r, ringPaint);
        if (startAnimationDeterminate) {
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360f * percent / 100, true, fillPaint);
            textPaint.setTextSize(r / 2);
            canvas.drawText(percent + "%", cx, cy + r / 6, textPaint);
        }
    }
}
