/*
 * Checks the three cases of ObjectWrapper.Stub.asInterface: null stays null, a Stub comes back as
 * itself, and a plain Binder with no local interface is wrapped in an ObjectWrapperProxy that
 * keeps that binder.
 */
package app.wrapper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {

    @Test
    public void asInterfaceGivesNullTheLocalObjectOrAProxy() {
        assertNull(ObjectWrapper.Stub.asInterface(null));
        ObjectWrapper.Stub local = new ObjectWrapper.Stub() { };
        assertSame(local, ObjectWrapper.Stub.asInterface(local));
        Binder remote = new Binder();
        ObjectWrapper proxy = ObjectWrapper.Stub.asInterface(remote);
        assertTrue(proxy instanceof ObjectWrapperProxy);
        assertSame(remote, proxy.asBinder());
    }
}
