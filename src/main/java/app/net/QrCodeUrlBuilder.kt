/*
 * Builds QR-code URLs for groups and users. Each one serialises a QRCodeEntity to JSON with Gson,
 * encrypts it with CipherUtil under a fixed key and puts the result in the data query parameter.
 */
package app.net

import com.google.gson.Gson
import com.umbrella.im.shangc.bean.QRCodeEntity
import com.umbrella.im.shangc.util.CipherUtil

object QrCodeUrlBuilder {
    /**
     * 群二维码地址
     */
    fun groupQrUrl(userId: String, groupId: String):String{
        var cryMsg: String?=""
        try {
            cryMsg =
                Gson().toJson(QRCodeEntity(userId,groupId)).let { htmlURL -> CipherUtil.encrypt(htmlURL, "QR_CODE_KEY_PLACEHOLDER") }
        } catch (e: Exception) {
        }

        // The group link uses scanQRImgType 2 and the personal link uses 1; apart from that and
        // the entity fields, the two URLs are built the same way.
        return "https://qr.brightchat.example/app-qrcode?scanQRImgType=2&data=${cryMsg}&platform=brightchat"
    }

    /**
     * 个人二维码地址
     */
    fun userQrUrl(userId: String):String{
        var cryMsg: String?=""
        try {
            cryMsg =
                Gson().toJson(QRCodeEntity(userId)).let { htmlURL -> CipherUtil.encrypt(htmlURL, "QR_CODE_KEY_PLACEHOLDER") }
        } catch (e: Exception) {
        }
        return "https://qr.brightchat.example/app-qrcode?scanQRImgType=1&data=${cryMsg}&platform=brightchat"
    }
}
