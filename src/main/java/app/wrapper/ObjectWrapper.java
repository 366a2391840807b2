/*
 * Binder interface whose Stub turns an IBinder into an ObjectWrapper. A null binder gives null, a
 * local object that already implements the interface is returned as is, and any other binder is
 * wrapped in an ObjectWrapperProxy.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseBinder;

public interface ObjectWrapper extends IInterface {

  public abstract static class Stub extends BaseBinder implements ObjectWrapper {
    public Stub() {
      // The descriptor passed here must match the one queried in asInterface, or the local lookup
      // cannot find this object.
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static ObjectWrapper asInterface(IBinder object) {
      if (object == null)
	return null;
      IInterface o = object.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (o instanceof ObjectWrapper)
	return (ObjectWrapper) o;
      return new ObjectWrapperProxy(object);
    }
  }
}
