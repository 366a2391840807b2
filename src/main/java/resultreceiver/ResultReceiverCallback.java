/*
 * Binder interface that delivers an int result plus an optional Bundle. The stub receives
 * transaction 1 and calls onReceiveResult, and the proxy builds that transaction one-way. Both
 * sides use the same descriptor and layout: interface token, result code, then a 1 or 0 flag, with
 * the Bundle following only after a 1.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultReceiverCallback extends IInterface {
    void onReceiveResult(int resultCode, Bundle resultData);
    abstract class ResultReceiverStub extends Binder implements ResultReceiverCallback {
        public ResultReceiverStub() {
            // Registers this object as the local implementation, so queryLocalInterface finds it
            // within the same process.
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static ResultReceiverCallback asInterface(IBinder binder) {
            // A null binder gives null.
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
                // In the same process the stub itself is returned and calls skip parceling;
                // otherwise a proxy wraps the remote binder.
                return iInterface instanceof ResultReceiverCallback ? (ResultReceiverCallback) iInterface : new ResultReceiverProxy(binder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The user transaction range must carry the interface token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // A token that does not match makes enforceInterface throw, so the switch is not
                // reached.
                data.enforceInterface("android.support.v4.os.IResultReceiver");
            }

            switch(code) {
                case 1:
                    // Reads in the order the proxy writes: the code first, then the flagged
                    // Bundle.
                    int resultCode = data.readInt();
                    Bundle resultData = ParcelReaders.readNullable(data, Bundle.CREATOR);
                    this.onReceiveResult(resultCode, resultData);
                    return true;
                // The reply carries the descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                default:
                    // Codes not handled here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class ResultReceiverProxy implements ResultReceiverCallback {
            private IBinder remote;

            ResultReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends the result as transaction 1, in the form onTransact reads.
             */
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    // Example: a null Bundle writes only 0, which readNullable turns back into
                    // null.
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way with no reply, so this returns without waiting. A RemoteException
                    // drops the result silently.
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException ignored) {
                } finally {
                    // Runs even when transact throws, so the obtained parcel is always recycled.
                    data.recycle();
                }
            }
        }
    }
    class ParcelReaders {
        /**
         * Reads the flag first. Any nonzero value, such as the proxy's 1, builds the object from
         * the following bytes.
         */
        private static <T> T readNullable(Parcel in, Parcelable.Creator<T> creator) {
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }
    }

}
