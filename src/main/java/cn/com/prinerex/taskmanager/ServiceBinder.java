/*
 * Binder that NotifyingService returns from onBind. It keeps a reference to the service and hands
 * every transaction unchanged to Binder's default handling.
 */
package cn.com.prinerex.taskmanager;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder returned when the service is bound.
 *
 */
class ServiceBinder extends Binder {
  final NotifyingService service;

  ServiceBinder(NotifyingService notifyingService) {
    
    service = notifyingService;
   
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    return super.onTransact(code, data, reply, flags);
  }
}
