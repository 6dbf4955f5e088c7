// Stand-in for the Facebook Audience Network SDK's Ad: marker type for the ad passed to listeners.
package com.facebook.ads;

public interface Ad {
}
