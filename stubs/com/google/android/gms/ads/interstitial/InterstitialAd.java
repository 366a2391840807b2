/* Stand-in for Google Mobile Ads: the interstitial ad (loaded without content). */
package v2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class a_2 {
    private FullScreenContentCallback callback;

    /** load */
    public static void b(Context context, String adUnitId, AdRequest request, b_2 loadCallback) {
        MobileAds.answerLoad(() -> loadCallback.b(new a_2()), loadCallback::a);
    }

    /** setFullScreenContentCallback */
    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** show */
    public void e(Activity activity) {
        MobileAds.answerShow(callback);
    }
}
