// Stand-in for the ColorSeekBar library: a bar of colours (black, hues, white); touching it reports the colour under the finger.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch bar that reports the colour under the finger. Unlike the ColorSeekBar library, it reads
 * no custom XML attributes and has no alpha bar, so the listener's alphaBarPosition is always 0.
 * The colour comes from a fixed list, not one set by the app.
 */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED, Color.WHITE};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private float position;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** Colour at fraction f (0..1) along the bar. */
    public static int colorAt(float f) {
        float s = Math.max(0f, Math.min(1f, f)) * (COLORS.length - 1);
        int i = Math.min((int) s, COLORS.length - 2);
        float t = s - i;
        int c0 = COLORS[i], c1 = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * t),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * t),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        barPaint.setShader(new LinearGradient(0, 0, Math.max(w, 1), 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 4;
        canvas.drawRoundRect(0, h / 2 - r / 2, getWidth(), h / 2 + r / 2, r / 2, r / 2, barPaint);
        thumbPaint.setColor(colorAt(position));
        canvas.drawCircle(Math.max(r, Math.min(getWidth() - r, position * getWidth())), h / 2, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            position = getWidth() > 0 ? Math.max(0f, Math.min(1f, event.getX() / getWidth())) : 0f;
            invalidate();
            if (listener != null) {
                listener.onColorChangeListener(Math.round(position * 100), 0, colorAt(position));
            }
        }
        return true;
    }
}
