// Stand-in for the Android Image Cropper's options: only an optional crop rectangle (null crops the whole image).
package com.theartofdev.edmodo.cropper;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    public Rect cropRect;

    public CropImageOptions() {
    }

    /** Validates the options; throws IllegalArgumentException when the crop rectangle is unusable. */
    public void validate() {
        if (cropRect != null && (cropRect.left < 0 || cropRect.top < 0 || cropRect.width() <= 0 || cropRect.height() <= 0)) {
            throw new IllegalArgumentException("Invalid crop rectangle: " + cropRect);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cropRect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions options = new CropImageOptions();
            options.cropRect = in.readParcelable(Rect.class.getClassLoader());
            return options;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
