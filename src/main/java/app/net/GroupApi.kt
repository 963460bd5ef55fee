/*
 * Declares the group endpoints as Retrofit POST methods. Each one sends a string-keyed map as the
 * request body, except queryGroupLevel, which takes no arguments. Each returns an ApiCall of a
 * nullable BaseNetBean whose payload is also nullable. The interface fixes only the paths and
 * response types; the keys each map must carry are decided by callers and never checked here. The
 * paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
 * @JvmSuppressWildcards keeps a wildcard out of the map's Java signature, and Retrofit refuses
 * wildcards in parameter types.
 */
package app.net

import com.umbrella.im.db.table.ConversationState
import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.db.table.Group
import com.umbrella.im.db.table.GroupMember
import com.umbrella.im.shangc.bean.BugleData
import com.umbrella.im.shangc.bean.GroupAuthInfo
import com.umbrella.im.shangc.bean.GroupLevel
import com.umbrella.im.shangc.bean.GroupMemberRecord
import com.umbrella.im.shangc.bean.GroupMemberRecordBean
import com.umbrella.im.shangc.bean.RegularlyBean
import com.umbrella.im.shangc.bean.RouterGroup
import com.umbrella.im.xxcore.bean.BaseNetBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 群组相关接口
 */
interface GroupApi {

    /**
     * 创建群
     */
    @POST("group/createGroup")
    fun createGroup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Group?>?>

    /**
     * 获取群组信息
     */
    @POST("group/getGroup")
    fun getGroup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Group?>?>

    /**
     * 获取群成员
     */
    @POST("group/getGroupMembers")
    fun getGroupMembers(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<List<GroupMember?>?>?>

    /**
     * 群成员信息
     */
    @POST("group/getGroupUserDetails")
    fun getGroupUserDetails(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<GroupMember?>?>

    /**
     * 更新群头像
     */
    @POST("group/updGroupHeadUrl")
    fun updateGroupHeadUrl(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 设置群公告
     */
    @POST("groupNote/setUpGroupNote")
    fun setUpGroupNote(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 获取群公告信息
     */
    @POST("groupNote/getByGroupNote")
    fun getByGroupNote(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<BugleData?>?>

    /**
     * 结束群公告
     */
    @POST("groupNote/stopGroupNote")
    fun stopGroupNote(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 设置置顶
     */
    @POST("top/addTop")
    fun addTop(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 取消置顶
     */
    @POST("top/delTop")
    fun deleteTop(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 获取群等级
     */
    @POST("group/queryGroupLeve")
    fun queryGroupLevel(): ApiCall<BaseNetBean<List<GroupLevel?>?>?>

    /**
     * 获取置顶列表
     */
    @POST("top/queryListTop")
    fun queryListTop(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<List<ConversationState?>?>?>

    /**
     * 修改置顶顺序
     */
    @POST("top/updateTopSort")
    fun updateTopSort(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 移除群成员
     */
    @POST("group/remGroupMembers")
    fun removeGroupMembers(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 退出群
     */
    @POST("group/quitGroup")
    fun quitGroup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 加入群聊
     */
    @POST("group/joinGroupMember")
    fun joinGroupMember(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 查询二维码对应的群信息
     */
    @POST("group/queryQrCodeGroupInformation")
    fun queryQrCodeGroupInformation(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<RouterGroup?>?>

    /**
     * 邀进群聊
     */
    @POST("group/joinGroupMembers")
    fun joinGroupMembers(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 同意成员进群
     */
    @POST("group/agreeMemberJoin")
    fun agreeMemberJoin(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 更新群名称
     */
    @POST("group/updGroupName")
    fun updateGroupName(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 更新群二维码
     */
    @POST("group/updateGroupQRCode")
    fun updateGroupQRCode(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改成员类型 转让群主、更改管理员权限
     */
    @POST("group/transferGroup")
    fun transferGroup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 批量修改成员类型
     */
    @POST("group/setGroupMembersRoleBatch")
    fun setGroupMembersRoleBatch(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改群成员备注
     */
    @POST("group/updGroupMemberMark")
    fun updateGroupMemberMark(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改群禁言
     */
    @POST("group/updateGroupMute")
    fun updateGroupMute(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改群成员禁言时间
     */
    @POST("group/updGrouoMemberMuteStateTime")
    fun updateGroupMemberMuteStateTime(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改群昵称显示设置
     */
    @POST("group/updateShowGorupNikeName")
    fun updateShowGroupNickName(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改群消息免打扰
     */
    @POST("group/updGroupDoNotDisturb")
    fun updateGroupDoNotDisturb(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>


    /**
     * 修改群验证设置
     */
    @POST("group/editNeedAuth")
    fun editNeedAuth(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 群升级
     */
    @POST("group/groupUpgrade")
    fun upgradeGroup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改群加入方式
     */
    @POST("group/updGroupJoinType")
    fun updateGroupJoinType(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改查看红包金额设置
     */
    @POST("group/updViewRedPacketAmount")
    fun updateViewRedPacketAmount(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改专属红包显示设置
     */
    @POST("group/showExclusiveRedpacket")
    fun showExclusiveRedpacket(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改拼手气红包显示设置
     */
    @POST("group/showRandomRedpacket")
    fun showRandomRedpacket(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 获取群红包参数
     */
    @POST("group/getRedPacketParameters")
    fun getRedPacketParameters(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Map<String?, String?>?>?>

    /**
     * 删除群红包参数
     */
    @POST("group/delRedPacketParameters")
    fun deleteRedPacketParameters(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 设置群红包参数
     */
    @POST("group/setRedPacketParameters")
    fun setRedPacketParameters(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * Posts the caller's map unchanged. The payload is typed Any?, so no response fields are read
     * through this declaration, only the BaseNetBean wrapper.
     */
    @POST("group/updateGroupSettingAmount")
    fun updateGroupSettingAmount(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * Paired with batchProhibitedRedpacket below, which posts to its own path. The two share the
     * same parameter and return types, so the compiler cannot tell a map meant for one from a map
     * meant for the other.
     */
    @POST("group/prohibitedRedpacket")
    fun prohibitedRedpacket(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    @POST("group/batchProhibitedRedpacket")
    fun batchProhibitedRedpacket(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改发送专属支付宝红包设置
     */
    @POST("group/updateSendExclusiveAlipayRedpacket")
    fun updateSendExclusiveAlipayRedpacket(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改群成员是否可查看未领取红包
     */
    @POST("group/updViewUnaccalimedRedPacket")
    fun updateViewUnclaimedRedPacket(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 修改查看红包消息开关
     */
    @POST("group/updViewRedPacketMessageSwitch")
    fun updateViewRedPacketMessageSwitch(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    @POST("group/dismissGroup")
    fun dismissGroup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * Like the other switch endpoints, the new setting travels only inside the caller's map,
     * because the method has no typed parameter for it.
     */
    @POST("group/updateGroupNumberSwitch")
    fun updateGroupNumberSwitch(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * The path has no verb prefix. The declaration gives nothing beyond the path, the map body and
     * an untyped Any? payload.
     */
    @POST("group/groupMemberProtection")
    fun groupMemberProtection(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * The declared type does not guarantee that the wrapper or its payload is non-null, so both
     * need checks before use.
     */
    @POST("group/updateGroupCache")
    fun updateGroupCache(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * The body keys are defined only at call sites, so changing a key name there changes the
     * request with no compile-time check.
     */
    @POST("group/updateIsAdminOpenSrp")
    fun updateIsAdminOpenSrp(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 获取群定时任务
     */
    @POST("regularly/getPickUpRegularly")
    fun getPickUpRegularly(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<RegularlyBean?>?>

    /**
     * 设置群定时任务
     */
    @POST("regularly/groupPickUpRegularly")
    fun groupPickUpRegularly(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 取消群定时任务
     */
    @POST("regularly/cancelPickUpRegularly")
    fun cancelPickUpRegularly(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     *群组截屏开关通知
     */
    @POST("group/groupScreenshotSwitchNotice")
    fun groupScreenshotSwitchNotice(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     *设置群组截屏监控
     */
    @POST("group/groupScreenshotSwitch")
    fun setGroupScreenshotSwitch(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 获取群成员类型
     */
    @POST("group/getGroupMemberType")
    fun getGroupMemberType(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<GroupMemberRecord?>?>

    /**
     * getAuthInfo and generateAuthInfo below share both request and response types, with
     * GroupAuthInfo as the payload. They differ only in path, so the same handling code can
     * process either result.
     */
    @POST("groupImgAuth/getAuthInfo")
    fun getAuthInfo(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<GroupAuthInfo?>?>

    @POST("groupImgAuth/generateAuthInfo")
    fun generateAuthInfo(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<GroupAuthInfo?>?>

    /**
     * 分页获取群成员记录
     */
    @POST("groupRecord/groupMemberRecordListPage")
    fun groupMemberRecordListPage(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<GroupMemberRecordBean?>?>

    /**
     * The payload is Boolean?, so the caller gets one of three outcomes: true, false, or null when
     * the wrapper or its payload is absent. Whether null is treated as false is left to the
     * caller.
     */
    @POST("groupCs/getCsOnlineStatus")
    fun getCsOnlineStatus(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Boolean?>?>

    /**
     * Returns a FriendInfo, the entity type that FriendDao reads and writes, so a result has the
     * shape of a local FriendInfo row; it may still be null.
     */
    @POST("groupCs/assignCs")
    fun assignCs(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<FriendInfo?>?>

    /**
     * Unlike getCsOnlineStatus, which returns Boolean?, this sends its value in the map body and
     * gets back an untyped Any? payload.
     */
    @POST("groupCs/setCsOnlineStatus")
    fun setCsOnlineStatus(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * Returns List<GroupMember?>?, the same type as getGroupMembers, so both the list and each
     * element in it can be null.
     */
    @POST("groupCs/getAllCsOnline")
    fun getAllCsOnline(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<List<GroupMember?>?>?>

    @POST("group/updLuckyRedPacketSwitch")
    fun updateLuckyRedPacketSwitch(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>

    /**
     * Uses a separate path from group/transferGroup with the same map-in, Any?-out types. Nothing
     * in the interface makes callers invoke one before the other, so any required order lives at
     * the call site.
     */
    @POST("group/verifyTransferGroup")
    fun verifyTransferGroup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiCall<BaseNetBean<Any?>?>
}
