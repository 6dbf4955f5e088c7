/*
 * Pops up a hue and saturation/brightness picker in a dialog and reports the chosen ARGB color to
 * a listener when Done is pressed. The color lives in currentColorHsv plus alpha. Touches on the
 * hue strip write element 0, touches on the square write elements 1 and 2, and getColor rebuilds
 * the color from them. Cursor and target placement read measured view sizes, so the constructor
 * shows the dialog first and positions them in a one-shot layout listener. Close and cancel
 * dismiss without calling the listener.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import talverel.oneffectanda.nimationmaker.R;
import talverel.oneffectanda.nimationmaker.comm.AmbilWarnaSquare;

public class ColorPickerDialog {

    /**
     * The dialog's callback interface to notify the caller.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    /**
     * Fixed at construction from the starting color and changed by no control here, so the result
     * keeps the starting alpha, or 0xff when supportsAlpha is false.
     */
    public int alpha;

    public RelativeLayout background;
    public ImageView closeButton;
    public ImageView cancelButton;
    public ImageView doneButton;

    public final Dialog dialog;
    public final boolean supportsAlpha;
    public final View viewHue;
    public final AmbilWarnaSquare viewSatBri;
    public final ViewGroup viewContainer;
    /**
     * Holds hue in degrees in [0, 360) and saturation and value in [0, 1], as Color.colorToHSV
     * fills them.
     */
    public final float[] currentColorHsv = new float[3];

    public final View newColorView;

    public final ImageView viewCursor;
    public final ImageView viewTarget;
    public final ImageView viewAlphaCursor;
    public final View viewOldColor;

    /**
     * Creates a new instance of this dialog.
     *
     * @param context
     *         current context, used to access resources.
     * @param color
     *         current selected color, which should be shown when the dlalog is open (in argb space).
     * @param supportsAlpha
     *         whether the alpha of the given color is kept. if supportsAlpha is false, the color
     *         is made opaque (alpha will be = 0xff).
     * @param listener
     *         a listener to be invoked when the color is selected.
     */
    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, final OnColorSelectedListener listener) {
        this.supportsAlpha = supportsAlpha;
        if (!supportsAlpha) {
            color |= 0xff000000; // force opaque alpha if not supported
        }

        Color.colorToHSV(color, currentColorHsv);
        alpha = Color.alpha(color);
        final View view = LayoutInflater.from(context).
                inflate(R.layout.ambilwarna_dialog, null);
        viewHue = view.findViewById(R.id.ambilwarna_viewHue);
        viewSatBri = view.findViewById(R.id.ambilwarna_viewSatBri);
        viewCursor = view.findViewById(R.id.ambilwarna_cursor);
        viewOldColor = view.findViewById(R.id.ambilwarna_oldColor);
        newColorView = view.findViewById(R.id.ambilwarna_newColor);
        viewTarget = view.findViewById(R.id.ambilwarna_target);
        viewContainer = view.findViewById(R.id.ambilwarna_viewContainer);
        viewAlphaCursor = view.findViewById(R.id.ambilwarna_alphaCursor);
        background = view.findViewById(R.id.popup_bg);

        closeButton = view.findViewById(R.id.close);
        cancelButton = view.findViewById(R.id.cancle);
        doneButton = view.findViewById(R.id.done);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the dialog field at click time, after the constructor has assigned it
                // further down.
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the color first and then dismisses, so the listener gets the final
                // getColor value.
                listener.onColorSelected(ColorPickerDialog.this , getColor());
                dialog.dismiss();
            }
        });

        // The alpha cursor is hidden since no alpha slider is offered.
        viewAlphaCursor.setVisibility(View.INVISIBLE);
        // Tints the square for the starting hue before any touch.
        viewSatBri.setHue(getHue());
        // Old and new swatches start equal; only newColorView follows later touches.
        viewOldColor.setBackgroundColor(color);
        newColorView.setBackgroundColor(color);

        viewHue.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // All three actions update the hue, so taps, drags and the release point count;
                // other actions such as CANCEL are not consumed.
                if (event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_UP) {

                    float y = event.getY();
                    if (y < 0.f) y = 0.f;
                    if (y > viewHue.getMeasuredHeight()) {
                        y = viewHue.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
                    }
                    // The top of the strip is 360 and the bottom is 0; with a 300 px strip, y = 75
                    // gives 360 - 1.2 × 75 = 270.
                    float hue = 360f - 360f / viewHue.getMeasuredHeight() * y;
                    // y = 0 would give 360, which is folded to 0 so the hue stays in [0, 360).
                    if (hue == 360f)
                        hue = 0f;
                    currentColorHsv[0] = hue;

                    // update view
                    viewSatBri.setHue(getHue());
                    updateHueCursor();
                    newColorView.setBackgroundColor(getColor());
                    return true;
                }
                return false;
            }
        });
        viewSatBri.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_UP) {

                    // Touch coordinates are relative to the square and are clamped to its bounds
                    // below.
                    float x = event.getX();
                    float y = event.getY();

                    if (x < 0.f) x = 0.f;
                    if (x > viewSatBri.getMeasuredWidth()) x = viewSatBri.getMeasuredWidth();
                    if (y < 0.f) y = 0.f;
                    if (y > viewSatBri.getMeasuredHeight()) y = viewSatBri.getMeasuredHeight();

                    // Saturation grows left to right and value falls top to bottom; on a 200 by
                    // 200 square, x = 50 and y = 50 give saturation 0.25 and value 0.75.
                    currentColorHsv[1] = 1.f / viewSatBri.getMeasuredWidth() * x;
                    currentColorHsv[2] = 1.f - 1.f / viewSatBri.getMeasuredHeight() * y;

                    // update view
                    moveTarget();
                    newColorView.setBackgroundColor(getColor());
                    return true;
                }
                return false;
            }
        });

        // Created after the listeners, which only read it when clicked, by which time it is set.
        dialog = new Dialog(context);
        // A transparent window background lets the layout's own popup background show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The no-title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // Shown before positioning so the views get laid out and measured.
        dialog.show();

        // position the cursors once the layout has been measured
        view.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        updateHueCursor();
                        moveTarget();
                        // Removed after the first pass, since the setLayoutParams calls in the two
                        // methods would otherwise trigger more layouts and run this again on each
                        // one.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    public int getColor() {
        // Combines the fixed alpha with the current HSV, e.g. alpha 0xff and hsv {0, 1, 1} give
        // opaque red 0xffff0000.
        return Color.HSVToColor(alpha, currentColorHsv);
    }

    public float getHue() {
        return currentColorHsv[0];
    }

    public void moveTarget() {
        // Turns value into a vertical offset: value 0.75 on a 200 px square gives y = 50.
        float y = (1.f - currentColorHsv[2]) * viewSatBri.getMeasuredHeight();

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) viewTarget.getLayoutParams();
        // Offsets from the square's left edge by saturation times width, minus half the target
        // width (integer division) to center it, minus the container padding; left 10, saturation
        // 0.25, width 200, target 20 and padding 5 give 10 + 50 - 10 - 5 = 45.
        layoutParams.leftMargin = (int) (viewSatBri.getLeft() +
                currentColorHsv[1] * viewSatBri.getMeasuredWidth() - Math.floor(viewTarget
                .getMeasuredWidth() / 2) - viewContainer.getPaddingLeft());
        layoutParams.topMargin = (int) (viewSatBri.getTop() + y - Math.floor(viewTarget
                .getMeasuredHeight() / 2) - viewContainer.getPaddingTop());
        viewTarget.setLayoutParams(layoutParams);
    }

    public void updateHueCursor() {
        // Reverses the touch mapping: hue 270 on a 300 px strip gives 300 - 225 = 75.
        float y = viewHue.getMeasuredHeight() - (getHue() * viewHue.getMeasuredHeight() / 360.f);

        // Hue 0 would land at the bottom, so it is drawn at the top instead, matching the touch
        // handler that maps the top to 360 and then to 0.
        if (y == viewHue.getMeasuredHeight()) y = 0f;

        final RelativeLayout.LayoutParams
                layoutParams = (RelativeLayout.LayoutParams) viewCursor.getLayoutParams();
        // Centers the cursor horizontally on the strip's left edge, corrected for container
        // padding.
        layoutParams.leftMargin = (int) (viewHue.getLeft() -
                Math.floor(viewCursor.getMeasuredWidth() / 2) - viewContainer.getPaddingLeft());
        layoutParams.topMargin =
                (int) (viewHue.getTop() + y - Math.floor(viewCursor.getMeasuredHeight() / 2) -
                        viewContainer.getPaddingTop());
        viewCursor.setLayoutParams(layoutParams);
    }

}
