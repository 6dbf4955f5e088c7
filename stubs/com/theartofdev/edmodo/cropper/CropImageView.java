// Stand-in for the Android Image Cropper's CropImageView: an ImageView showing the picked image, plus its crop result type.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Crop result: c is the cropped image's Uri, d the error when cropping failed. */
    public static class b_2 {
        public Uri c;
        public Exception d;

        public b_2(Uri c, Exception d) {
            this.c = c;
            this.d = d;
        }
    }
}
