/*
 * ConfigException that holds a retry delay in milliseconds. The one-argument constructor supplies
 * a default throttling message.
 */
package app.error;

public class ThrottledException extends ConfigException {

  private final long retryDelayMillis;

  public ThrottledException(long retryDelayMillis) {
    this("Fetch was throttled.", retryDelayMillis);
  }

  public ThrottledException(String message, long retryDelayMillis) {
    super(message);
    this.retryDelayMillis = retryDelayMillis;
  }
}
