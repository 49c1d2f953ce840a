// Stand-in for AppLovin MAX's reward; the project only hands it on.
package com.applovin.mediation;

public interface MaxReward {
}
