package app.error;

/**
 * What a ResultCallback receives on success.
 */
public class ConfigResult {
}
