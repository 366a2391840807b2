/* Stand-in for Google Mobile Ads: the load callback of an interstitial. */
package v2;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    /** failed */
    public void a(LoadAdError error) {
    }

    /** loaded */
    public void b(a_2 ad) {
    }
}
