// Stand-in for the ad service's loaded-ad handle (com.mix.ad); never handed out.
package com.mix.ad;

public final class AdLoader {
}
