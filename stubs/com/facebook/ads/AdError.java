// Stand-in for the Facebook Audience Network SDK's AdError: an error code and message.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) { this.errorCode = errorCode; this.errorMessage = errorMessage; }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
}
