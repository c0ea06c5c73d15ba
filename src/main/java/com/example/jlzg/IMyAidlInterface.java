package com.example.jlzg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What an AIDL compiler would make of IMyAidlInterface.aidl, reduced to a same-process binder:
 * LocalService returns a Stub from onBind.
 */
public interface IMyAidlInterface extends IInterface {

    int getPid() throws RemoteException;

    String getServiceName() throws RemoteException;

    abstract class Stub extends Binder implements IMyAidlInterface {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
