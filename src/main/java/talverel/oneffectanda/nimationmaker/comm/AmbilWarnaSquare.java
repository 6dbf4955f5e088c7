/*
 * Draws the saturation/value square of a color picker for the hue held in hsv[0]. onDraw
 * multiplies a vertical white-to-black gradient by a horizontal white-to-full-hue gradient and
 * fills the view with the result. setHue stores a new hue and invalidates, so the next draw
 * rebuilds the horizontal gradient.
 */
package talverel.oneffectanda.nimationmaker.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AmbilWarnaSquare extends View {
	public static String apiBaseUrl = "http://www.adhost.example/projects/ad_api/api/";
	public Paint paint;
	public Shader saturationValueShader;
	
	public AmbilWarnaSquare(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paint and the vertical gradient are created once, on the first draw, from the height
		// measured then; later height changes keep that first gradient.
		if(paint == null) {
			paint = new Paint();
			saturationValueShader = new LinearGradient(0, 0, 0, getMeasuredHeight(), 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
		}
		// Rebuilt on every draw because the hue can change; with saturation and value fixed at 1,
		// HSVToColor gives the full color, e.g. a hue of 120 gives 0xFF00FF00.
		Shader hueShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, 0xFFFFFFFF,
				Color.HSVToColor(hsv), Shader.TileMode.CLAMP);
		// MULTIPLY makes the top-left corner white, the top-right corner the pure hue and the
		// whole bottom edge black, since anything multiplied by black is black.
		ComposeShader shader = new ComposeShader(saturationValueShader, hueShader, PorterDuff.Mode.MULTIPLY);
		paint.setShader(shader);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
	}
	
	/**
	 * Only index 0 (hue, in the degrees HSVToColor uses) is ever changed here; saturation and
	 * value stay at 1.
	 */
	public final float[] hsv = {
			1f,
			1f,
			1f
	};
	
	public void setHue(float hue) {
		hsv[0] = hue;
		invalidate();
	}
}
