// Stand-in for AppLovin MAX's MaxAd (not served): no ad is ever loaded, so none is made.
package com.applovin.mediation;

public interface MaxAd {
}
