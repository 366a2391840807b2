package app.ui2;

/**
 * The dialog around a native ad: its title, its ok and cancel labels and callbacks, and whether
 * each click loads the ad.
 */
public interface Response {

    AdCallback getOkCallback();

    String getOkText();

    boolean cancelClickLoadsAd();

    String getCancelText();

    boolean okClickLoadsAd();

    AdCallback getCancelCallback();

    String getTitle();
}
