// Stand-in for android-gif-drawable's GifDrawable: shows the frames of a GifInfoHandle scaled to its bounds, cycling them by their delays.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class GifDrawable extends Drawable implements Runnable {
    private final GifInfoHandle handle;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int frame;
    private boolean scheduled;

    /** The drawable to reuse and the executor are not needed here and may be null. */
    public GifDrawable(GifInfoHandle handle, GifDrawable oldDrawable, ScheduledThreadPoolExecutor executor, boolean isRenderingTriggeredOnDraw) {
        // The isRenderingTriggeredOnDraw flag is ignored too, unlike the library, which can reuse
        // the old drawable's bitmap and renders frames on the given executor.
        this.handle = handle;
        bitmap = Bitmap.createBitmap(handle.width, handle.height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(handle.pixels, 0, handle.width, 0, 0, handle.width, handle.height);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
        if (!scheduled && handle.frameCount > 1 && isVisible()) {
            scheduled = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + handle.delay);
        }
    }

    /** Shows the next frame. */
    @Override
    public void run() {
        scheduled = false;
        try {
            // Loops forever and ignores the GIF's loop count, which the library honors.
            frame = (frame + 1) % handle.frameCount;
            handle.renderFrame(frame);
        } catch (IOException e) {
            return;
        }
        bitmap.setPixels(handle.pixels, 0, handle.width, 0, 0, handle.width, handle.height);
        invalidateSelf();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            unscheduleSelf(this);
            scheduled = false;
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public int getIntrinsicWidth() {
        return handle.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return handle.height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
