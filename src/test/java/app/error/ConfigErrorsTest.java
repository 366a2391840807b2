/*
 * Checks the status codes, ConfigException codes, causes and messages carried by StatusException
 * and ThrottledException. It also checks that a ResultCallback receives the exact exception given
 * to onFailure.
 */
package app.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ConfigErrorsTest {

    @Test
    public void exceptionsCarryTheirCodesAndMinusOneWhenNone() {
        StatusException coded = new StatusException(404, "missing", ConfigException.Code.FAILED);
        assertEquals(404, coded.getStatusCode());
        assertSame(ConfigException.Code.FAILED, coded.getCode());
        StatusException uncoded = new StatusException("no status", ConfigException.Code.FAILED);
        // Built without a status, the exception reports -1.
        assertEquals(-1, uncoded.getStatusCode());
        Throwable cause = new IllegalStateException();
        StatusException caused = new StatusException(500, "failed", cause);
        assertSame(cause, caused.getCause());
        // Built from a cause instead of a code, the exception gets the code UNKNOWN.
        assertSame(ConfigException.Code.UNKNOWN, caused.getCode());
        ThrottledException throttled = new ThrottledException(1000);
        assertEquals("Fetch was throttled.", throttled.getMessage());
        // The throttled exception gets a fixed message and the UNKNOWN code.
        assertSame(ConfigException.Code.UNKNOWN, throttled.getCode());

        ConfigException[] failed = new ConfigException[1];
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(ConfigResult result) {
            }

            @Override
            public void onFailure(ConfigException exception) {
                // Keeps the exception so the test can check it arrives unchanged.
                failed[0] = exception;
            }
        };
        callback.onFailure(throttled);
        assertSame(throttled, failed[0]);
    }
}
