/*
 * Binder interface with a single call, sendData, that carries one Bundle to another party. Callers
 * obtain an implementation through Stub.asInterface, which returns the local object when the
 * binder lives in the same process and otherwise wraps the binder in Proxy. Proxy writes the
 * Bundle into a Parcel and makes a transact call that waits for a reply. On the receiving side,
 * Stub.onTransact reads the Bundle back and calls the implementor's sendData. Both sides must
 * agree on the descriptor and the transaction code.
 */
package com.dratefen.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements McsSdkService
  {
    /**
     * Proxy writes this as the interface token and onTransact checks it with enforceInterface, so
     * if the two sides use different strings the receiving side rejects the call.
     */
    private static final String DESCRIPTOR = "com.dratefen.aidl.IMcsSdkService";

    /**
     * Cast an IBinder object into an com.dratefen.aidl.IMcsSdkService interface,
     * generating a proxy if needed.
     */
    public static McsSdkService asInterface(IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof McsSdkService))) {
        return ((McsSdkService)iin);
      }
      return new McsSdkService.Stub.Proxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_sendData:
        {
          data.enforceInterface(DESCRIPTOR);
          Bundle _arg0;
          // A leading int tells whether a Bundle follows: 0 means null was sent. This matches the
          // 1 or 0 that Proxy.sendData writes.
          if ((0!=data.readInt())) {
            _arg0 = Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.sendData(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements McsSdkService
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return mRemote;
      }

      @Override
      public void sendData(Bundle data) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((data!=null)) {
            _data.writeInt(1);
            data.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendData, _data, _reply, 0);
          // If transact reports that the code was not handled and sDefaultImpl is set, the call is
          // served by that local object and no reply is read.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendData(data);
            return;
          }
          _reply.readException();
        }
        finally {
          // Both parcels are recycled even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }

      public static McsSdkService sDefaultImpl;
    }

    static final int TRANSACTION_sendData = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public static McsSdkService getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
  }

  public void sendData(Bundle data) throws RemoteException;
}
