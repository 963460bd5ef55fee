/*
 * Listener for face detection status updates, carrying a message and a string map of thumbnail
 * paths.
 */
package app.net;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public interface FaceStatusListener {
    String bestImageKey = "bestImage";
    void onStatus(FaceStatusEnum status, String message, HashMap<String,String> thumbImagePaths);
}
