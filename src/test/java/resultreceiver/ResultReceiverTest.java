/*
 * Checks that a ResultReceiver written to a parcel and read back delivers results to the original
 * onReceiveResult. It does so both through its own binder and through a proxy over another binder
 * that forwards transactions.
 */
package resultreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {

    /**
     * Rewinds first, because writing leaves the position at the end of the data.
     */
    private static ResultReceiver read(Parcel parcel) {
        parcel.setDataPosition(0);
        return ResultReceiver.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void resultSentThroughTheParcelledBinderReachesTheReceiverLocallyAndThroughTheProxy() {
        List<String> received = new ArrayList<>();
        // A parcel holding a null binder, read from position 0, gives the receiver no remote side.
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        ResultReceiver receiver = new ResultReceiver(empty) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                received.add(resultCode + ":" + (resultData == null ? null : resultData.getString("k")));
            }
        };
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        IBinder binder = read(parcel).receiver.asBinder();
        Parcel again = Parcel.obtain();
        receiver.writeToParcel(again, 0);
        // Writing the receiver twice yields the same binder, so one receiver keeps a single
        // binder.
        assertSame(binder, read(again).receiver.asBinder());

        Bundle data = new Bundle();
        data.putString("k", "v");
        // Sent through the read-back copy, the result reaches the local override at once.
        read(parcel).receiver.onReceiveResult(1, data);

        // This binder forwards every transaction to the receiver's binder, so a receiver read from
        // it is expected to be a proxy rather than the same object.
        IBinder elsewhere = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, in, reply, flags);
            }
        };
        Parcel remote = Parcel.obtain();
        remote.writeStrongBinder(elsewhere);
        ResultReceiverCallback proxy = read(remote).receiver;
        assertNotSame(binder, proxy);
        proxy.onReceiveResult(2, data);
        // A null bundle also gets through, recorded as "3:null".
        proxy.onReceiveResult(3, null);
        assertEquals(List.of("1:v", "2:v", "3:null"), received);
    }
}
