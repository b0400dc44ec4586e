/*
 * Lets a screen drive a room service in another process. A Proxy on the screen's side writes the
 * descriptor token and each argument into a Parcel and calls transact, then waits. The Stub on the
 * service's side switches on the code, checks the token, reads the arguments back in the same
 * order and calls the service's implementation. It then writes an empty reply, or the int of
 * switchSpeaker. The screen hands over its IClientCallback as a binder through
 * registerCallbackMsg, and that callback is the way events get back.
 */
package com.dorrovan.audio.room.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What a screen asks of the room service it binds (RemoteService for a voice room,
 * CallRemoteService for a 1:1 call), as an AIDL interface with its Stub (written by hand: there is
 * no AIDL compiler here).
 */
public interface IMyAidlInterface extends IInterface {

    /**
     * Connects to the room (its messages and its audio) with the microphone closed.
     */
    void connectSocketService(String roomId, String token) throws RemoteException;

    /**
     * Joins the room as the user given; openMic says whether the microphone is open from the start.
     */
    void joinRoom(String roomId, String token, String userId, boolean openMic) throws RemoteException;

    /**
     * True opens the microphone and false closes it; RemoteService turns this into the engine's
     * recording switch.
     */
    void openOrCloseMic(boolean open) throws RemoteException;

    /**
     * @return 0 once the loudspeaker (true) or the earpiece (false) is chosen
     */
    int switchSpeaker(boolean speakerOn) throws RemoteException;

    /**
     * Sends a message (JSON) to everyone in the room.
     */
    void sendRoomMsg(String json) throws RemoteException;

    /**
     * The room's events go to this callback from then on.
     */
    void registerCallbackMsg(IClientCallback callback) throws RemoteException;

    /**
     * Leaves the room.
     */
    void destroyRoom() throws RemoteException;

    abstract class Stub extends Binder implements IMyAidlInterface {
        private static final String DESCRIPTOR = "com.dorrovan.audio.room.remote.IMyAidlInterface";
        /**
         * Seven codes in declaration order. The Proxy and onTransact must use the same code for
         * each method, and adding a method means taking the next code and adding a case.
         */
        static final int TRANSACTION_connectSocketService = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_joinRoom = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_openOrCloseMic = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_switchSpeaker = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sendRoomMsg = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_registerCallbackMsg = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_destroyRoom = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMyAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMyAidlInterface) {
                return (IMyAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Each case checks the token before reading, then reads the arguments in the order the
            // Proxy wrote them. Cases that break share the empty reply written after the switch.
            switch (code) {
                case TRANSACTION_connectSocketService:
                    data.enforceInterface(DESCRIPTOR);
                    connectSocketService(data.readString(), data.readString());
                    break;
                case TRANSACTION_joinRoom:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any non-zero value
                    // reads as true.
                    joinRoom(data.readString(), data.readString(), data.readString(), data.readInt() != 0);
                    break;
                case TRANSACTION_openOrCloseMic:
                    data.enforceInterface(DESCRIPTOR);
                    openOrCloseMic(data.readInt() != 0);
                    break;
                case TRANSACTION_switchSpeaker:
                    data.enforceInterface(DESCRIPTOR);
                    // Only switchSpeaker returns a value. The no-exception marker goes first and
                    // the int after it, which is the order the Proxy reads them in.
                    int result = switchSpeaker(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_sendRoomMsg:
                    data.enforceInterface(DESCRIPTOR);
                    sendRoomMsg(data.readString());
                    break;
                case TRANSACTION_registerCallbackMsg:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder. asInterface turns it into a Proxy back to
                    // the screen, or into the screen's own Stub in the same process, and turns a
                    // null binder into null.
                    registerCallbackMsg(IClientCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_destroyRoom:
                    data.enforceInterface(DESCRIPTOR);
                    destroyRoom();
                    break;
                default:
                    // Codes not listed here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMyAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void connectSocketService(String roomId, String token) throws RemoteException {
                Parcel data = start();
                data.writeString(roomId);
                data.writeString(token);
                call(TRANSACTION_connectSocketService, data);
            }

            @Override
            public void joinRoom(String roomId, String token, String userId, boolean openMic) throws RemoteException {
                Parcel data = start();
                data.writeString(roomId);
                data.writeString(token);
                data.writeString(userId);
                data.writeInt(openMic ? 1 : 0);
                call(TRANSACTION_joinRoom, data);
            }

            @Override
            public void openOrCloseMic(boolean open) throws RemoteException {
                Parcel data = start();
                data.writeInt(open ? 1 : 0);
                call(TRANSACTION_openOrCloseMic, data);
            }

            @Override
            public int switchSpeaker(boolean speakerOn) throws RemoteException {
                // Builds its own transact instead of using call(), because it has to read the int
                // out of the reply before that parcel is recycled.
                Parcel data = start();
                data.writeInt(speakerOn ? 1 : 0);
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(TRANSACTION_switchSpeaker, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRoomMsg(String json) throws RemoteException {
                Parcel data = start();
                data.writeString(json);
                call(TRANSACTION_sendRoomMsg, data);
            }

            @Override
            public void registerCallbackMsg(IClientCallback callback) throws RemoteException {
                Parcel data = start();
                // A null callback is sent as a null binder, which the Stub turns back into null.
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(TRANSACTION_registerCallbackMsg, data);
            }

            @Override
            public void destroyRoom() throws RemoteException {
                call(TRANSACTION_destroyRoom, start());
            }

            /**
             * Every request parcel starts with the descriptor token that onTransact enforces.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Takes ownership of data: both data and the reply are recycled here, so callers must
             * not use data after this call. Flags 0 waits for the service to return, and
             * readException rethrows a reported error as a RemoteException.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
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
