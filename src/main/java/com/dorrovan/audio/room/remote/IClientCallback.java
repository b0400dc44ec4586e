/*
 * Carries the room service's three events to the screen across processes. A sender holds a Proxy,
 * which writes the interface token and the string arguments into a Parcel and makes a waiting
 * transact. The receiving Stub checks the token, reads the strings back in the same order and
 * calls its own implementation of the matching method. asInterface picks between the two: an
 * object in the same process is used directly, and any other binder is wrapped in a Proxy.
 */
package com.dorrovan.audio.room.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What a room service tells the screen bound to it, as an AIDL interface with its Stub (written by
 * hand: there is no AIDL compiler here). Calls arrive on a binder thread.
 */
public interface IClientCallback extends IInterface {

    /**
     * A message of the room: data is the JSON the sender wrote; sender "sm1000" is the server.
     */
    void updateRoomData(String userId, String data) throws RemoteException;

    /**
     * A message from the server to this user alone (JSON of a system message).
     */
    void updateFromUserData(String userId, String data) throws RemoteException;

    /**
     * The speakers' volumes, as JSON of a VolumeCallbackBean.
     */
    void onVolumeCallback(String info) throws RemoteException;

    abstract class Stub extends Binder implements IClientCallback {
        private static final String DESCRIPTOR = "com.dorrovan.audio.room.remote.IClientCallback";
        /**
         * The three codes run on from FIRST_CALL_TRANSACTION, so onTransact can tell its own calls
         * by a range check. A new method needs the next code, and the upper bound of that check
         * must move with it.
         */
        static final int TRANSACTION_updateRoomData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_updateFromUserData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onVolumeCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClientCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // marshalling. Across processes it returns null and the binder is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IClientCallback) {
                return (IClientCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks which interface this binder serves; the answer is the
            // descriptor, and no token is checked first.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_updateRoomData || code > TRANSACTION_onVolumeCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws unless the sender wrote this same descriptor first, so a parcel meant for
            // another interface is not read as one of these calls.
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_updateRoomData) {
                // Both reads follow the Proxy's write order, userId then data; changing the order
                // on one side only would swap the two arguments.
                updateRoomData(data.readString(), data.readString());
            } else if (code == TRANSACTION_updateFromUserData) {
                updateFromUserData(data.readString(), data.readString());
            } else {
                onVolumeCallback(data.readString());
            }
            // Reached only when the method returned normally, so the Proxy's readException finds
            // no error.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IClientCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void updateRoomData(String userId, String data) throws RemoteException {
                call(TRANSACTION_updateRoomData, userId, data);
            }

            @Override
            public void updateFromUserData(String userId, String data) throws RemoteException {
                call(TRANSACTION_updateFromUserData, userId, data);
            }

            @Override
            public void onVolumeCallback(String info) throws RemoteException {
                call(TRANSACTION_onVolumeCallback, info);
            }

            /**
             * Writes the strings in argument order, which must match the reads in onTransact.
             * Flags 0 makes transact wait for the reply, and readException rethrows an error the
             * receiver reported. Both parcels are recycled even when transact throws.
             */
            private void call(int code, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
