package app.ui2;

/**
 * Result of a request; both payload and headers come back as AdCallback.
 */
public interface Response {

    AdCallback getPayload();

    String getKey();

    boolean isSuccess();

    String getText();

    boolean isCached();

    AdCallback getHeaders();

    String getMessage();
}
