/*
 * Immutable value holder for one face-authentication record, with data-class equality and copy.
 */
package app.net

data class FaceAuth(
    val createTime: Long,
    val id: Int,
    val idcard: String,
    val imgUrl: String,
    val isDel: Int,
    val score: String,
    val status: Int,
    val surname: String,
    val updateTime: Long,
    val userId: String,
    val verifyType: Int,
)
