// Stand-in for the Google Mobile Ads SDK, which is not served here: loads answer "no fill".
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
