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

    /** Crop result: the cropped image's Uri, or the error when cropping failed. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
