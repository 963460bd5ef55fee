package app.net;

import android.os.IInterface;

import cn.asus.push.DataBuffer;

/**
 * Hears the push service's data coming in and going out.
 */
public interface IPushCallback extends IInterface {

    void onDataReceived(DataBuffer buffer, IPushListener listener);

    void onDataSent(DataBuffer buffer);
}
