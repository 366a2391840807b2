package app.ui2;

/**
 * The action that runs once an ad step is over. Lambdas implement onComplete; onAction is the
 * same action under the name the native ad and Audience Network paths call.
 */
@FunctionalInterface
public interface AdCallback {
    void onComplete();

    default void onAction() {
        onComplete();
    }
}
