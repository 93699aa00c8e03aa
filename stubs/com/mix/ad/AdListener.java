// Stand-in for the ad service's listener (com.mix.ad).
package com.mix.ad;

public interface AdListener {
    void onAdClicked();
}
