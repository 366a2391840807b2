/* Stand-in for Google Mobile Ads: the banner view; a loaded banner is an empty band of its size. */
package l2;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class g_2 extends FrameLayout {
    private f_2 adSize;
    private String adUnitId;
    private AdListener listener;
    private boolean paused;
    public boolean destroyed;

    public g_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** destroy */
    public void a() {
        destroyed = true;
    }

    /** load */
    public void b(AdRequest request) {
        MobileAds.answerLoad(() -> {
            setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
            setBackgroundColor(Color.LTGRAY);
            if (listener != null) listener.onAdLoaded();
        }, error -> {
            if (listener != null) listener.onAdFailedToLoad(error);
        });
    }

    /** pause */
    public void c() {
        paused = true;
    }

    /** resume */
    public void d() {
        paused = false;
    }
}
