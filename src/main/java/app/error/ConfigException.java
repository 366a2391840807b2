/*
 * A checked exception that carries a Code. Every constructor that takes no code, including the one
 * with a cause, sets UNKNOWN.
 */
package app.error;

import javax.annotation.Nonnull;

public class ConfigException extends Exception {

  public enum Code {
    UNKNOWN,
    FAILED
  }

  private final Code code;

  public ConfigException(String message) {
    this(message, Code.UNKNOWN);
  }

  public ConfigException(String message, Throwable cause) {
    super(message, cause);
    this.code = Code.UNKNOWN;
  }

  public ConfigException(String message, @Nonnull Code code) {
    super(message);
    this.code = code;
  }

  public Code getCode() {
    return code;
  }
}
