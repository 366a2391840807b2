package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A Binder that registers itself as the local interface of its descriptor.
 */
public class BaseBinder extends Binder implements IInterface {

    public BaseBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
