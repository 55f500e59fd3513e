// Stand-in for the AdMob SDK (com.google.android.gms.ads), written for this project. Used only as a field type.
package com.google.android.gms.ads;

public class NativeExpressAdView {
}
