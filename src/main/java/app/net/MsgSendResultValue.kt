/*
 * A Gson-mapped result holding an error message, an error code that defaults to -1, and a string
 * body.
 */
package app.net

import com.google.gson.annotations.SerializedName

data class MsgSendResultValue (
        @SerializedName("errMsg")
        var errMsg: String?,
        @SerializedName("errorCode")
        var errorCode: Int = -1,
        @SerializedName("")
        var body: String?
)
