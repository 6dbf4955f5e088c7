// Stand-in for the Android Image Cropper's activity result: the crop result as a Parcelable.
package c.f.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class d_2 extends CropImageView.b_2 implements Parcelable {

    public d_2(Uri c, Exception d) {
        super(c, d);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(c, flags);
        dest.writeSerializable(d);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            return new d_2(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
