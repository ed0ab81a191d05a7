// Stand-in for Google Mobile Ads: the state of the ad adapters, of which the stand-in has none.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
