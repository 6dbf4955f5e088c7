// Stand-in for Google Mobile Ads' LoadAdError: the error every load reports (no fill, code 3).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) { super(code, message); }

    public static LoadAdError noFill() { return new LoadAdError(ERROR_CODE_NO_FILL, "No fill"); }
}
