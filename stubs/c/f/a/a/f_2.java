// Stand-in for the Android Image Cropper's options: only an optional crop rectangle (null crops the whole image).
package c.f.a.a;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class f_2 implements Parcelable {
    public Rect cropRect;

    public f_2() {
    }

    /** Validates the options; throws IllegalArgumentException when the crop rectangle is unusable. */
    public void a() {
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

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            f_2 options = new f_2();
            options.cropRect = in.readParcelable(Rect.class.getClassLoader());
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
