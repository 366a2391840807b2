/*
 * Passes a result receiver across processes as a binder. Writing it creates a local ReceiverBinder
 * on first use, and reading it back wraps the binder as a ResultReceiverCallback. Because handler
 * is final and null, incoming results always call onReceiveResult directly on the delivering
 * thread.
 */
package resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    ResultReceiverCallback receiver;
    final boolean isLocal = false;
    final Handler handler = null;
    protected void onReceiveResult(int resultCode, Bundle resultData) {}
    ResultReceiver(Parcel in) {
        // A null binder in the parcel leaves receiver null, and a later writeToParcel then
        // replaces it with a new local binder.
        this.receiver = ResultReceiverCallback.ResultReceiverStub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes create one ReceiverBinder, which every later write
        // reuses.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ReceiverBinder();
            }

            dest.writeStrongBinder(this.receiver.asBinder());
        }

    }

    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    /**
     * Carries one result to a handler thread, so the arguments outlive the binder call.
     */
    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }
    class ReceiverBinder extends ResultReceiverCallback.ResultReceiverStub {
        ReceiverBinder() {
        }

        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (ResultReceiver.this.handler != null) {
                ResultReceiver.this.handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }

        }
    }
}
