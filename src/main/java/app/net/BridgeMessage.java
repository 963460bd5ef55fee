/*
 * Carries a bridge message between Intent extras and JSON. fromIntent reads the extras what,
 * retcode, retmsg, data and fromLxH5, and toJson writes the same five keys, so a message
 * round-trips between the two forms; toString and toJsonString both give the JSON text.
 */
package app.net;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥接消息，可与 Intent extras 及 JSON 互相转换
 */
public class BridgeMessage {

    public String what;

    public int retCode;

    public String retMsg;

    public String data;

    public boolean fromH5;

    public BridgeMessage(String what) {
        this.what = what;
    }

    public static BridgeMessage fromIntent(Intent intent) {
        // A null intent, or one without a what extra, yields null, and so does any Throwable
        // raised while reading extras.
        if (intent == null) return null;

        try {
            if (intent.hasExtra("what")) {
                BridgeMessage msg = new BridgeMessage(intent.getStringExtra("what"));
                // A missing retcode extra reads as -5.
                msg.retCode = intent.getIntExtra("retcode", -5);
                msg.retMsg = intent.getStringExtra("retmsg");
                msg.data = intent.getStringExtra("data");
                msg.fromH5 = intent.getBooleanExtra("fromLxH5", false);
                return msg;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public boolean isValid() {
        return what != null && what.length() > 0;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            // org.json's put removes a key whose value is null, so a null retMsg or data is left
            // out of the JSON rather than written as null.
            object.put("what", what);
            object.put("retcode", retCode);
            object.put("retmsg", retMsg);
            object.put("data", data);
            object.put("fromLxH5", fromH5);
        } catch (JSONException ignored) {
            // If any put fails, an empty object is returned rather than a partial one.
            return new JSONObject();
        }
        return object;
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
