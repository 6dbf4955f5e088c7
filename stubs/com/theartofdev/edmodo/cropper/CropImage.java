// Stand-in for the Android Image Cropper's CropImage: only its activity result, the crop result as a Parcelable.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Here ActivityResult parcels only the Uri and the error; the library's result also carries the
 * crop rectangle, the rotation and the original Uri.
 */
public final class CropImage {

    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        public ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getUri(), flags);
            dest.writeSerializable(getError());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
