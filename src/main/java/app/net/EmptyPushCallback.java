/*
 * Push callback that ignores both the received-data and sent-data events and returns null from
 * asBinder, so no binder backs it.
 */
package app.net;

import android.os.IBinder;

import cn.asus.push.DataBuffer;

public class EmptyPushCallback implements IPushCallback {

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onDataReceived(DataBuffer buffer, IPushListener param) {

    }

    @Override
    public void onDataSent(DataBuffer buffer) {

    }
}
