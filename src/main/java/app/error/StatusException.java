/*
 * ConfigException subtype that also carries an integer status code, which each of the four
 * constructors sets. The constructor that takes a message and an error code but no status stores
 * -1.
 */
package app.error;

import javax.annotation.Nonnull;

public class StatusException extends ConfigException {

  /**
   * Fixed at construction and read only through getStatusCode.
   */
  private final int statusCode;

  public StatusException(int code, String message) {
    super(message);
    statusCode = code;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public StatusException(int code, String message, Throwable cause) {
    super(message, cause);
    statusCode = code;
  }

  public StatusException(String message, @Nonnull ConfigException.Code errorCode) {
    super(message, errorCode);
    statusCode = -1;
  }

  public StatusException(int code, String message, @Nonnull ConfigException.Code errorCode) {
    super(message, errorCode);
    statusCode = code;
  }
}
