// Stand-in for Google Mobile Ads, which no reachable registry serves: a request that carries
// nothing, since there is no ad server here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
