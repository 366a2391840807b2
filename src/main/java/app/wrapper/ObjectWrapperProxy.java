package app.wrapper;

import android.os.IBinder;

/**
 * An ObjectWrapper over a binder from elsewhere.
 */
class ObjectWrapperProxy implements ObjectWrapper {
    private final IBinder remote;

    ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
