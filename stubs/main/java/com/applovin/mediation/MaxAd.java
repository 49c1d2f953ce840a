// Stand-in for AppLovin MAX's loaded ad; the project only hands it on.
package com.applovin.mediation;

public interface MaxAd {
}
