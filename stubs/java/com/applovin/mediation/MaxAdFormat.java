// Stand-in for AppLovin MAX's MaxAdFormat: only the MREC format the menu asks for.
package com.applovin.mediation;

public enum MaxAdFormat {
    MREC
}
