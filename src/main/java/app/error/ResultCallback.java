/*
 * Callback pair that reports either a configuration result or a non-null ConfigException.
 */
package app.error;

import javax.annotation.Nonnull;

public interface ResultCallback {

  void onSuccess(ConfigResult result);

  void onFailure(@Nonnull ConfigException exception);
}
