/*
 * Holds event-name strings for the real-name verification flow. The fields are not final, so their
 * values can be reassigned.
 */
package app.net;

public class RealNameEvents {
	
	public static String realnameEnter    = "realname_enter"; //进入实名认证流程
	public static String realnameIdUpload = "realname_IDupload"; //进入证件上传页面
	public static String realnameIdUploadResult = "realname_IDupload_result"; //证件上传结果
	public static String realnameClick    = "realname_click"; //实名认证点击
	public static String realnameNextStep = "realname_nextstep"; //下一步点击
	public static String idUploadFrontClick = "id_upload_front_click"; //证件正面上传点击
	/**
	 * Event text mixes case and prefixes ("Idupload_…" against "id_upload_…"), so send or match it
	 * only through these fields.
	 */
	public static String idUploadFrontResult = "Idupload_front_result"; //身份证上传正面结果
	public static String idUploadReverse  = "Idupload_reverse"; //证件上传反面照点击
	public static String idUploadReverseResult = "Idupload_reverse_result"; //证件上传反面照结果
	public static String realnameIdCardPic = "realname_IDCardpic"; //证件照点击事件
	public static String realnameResult = "realname_result"; //实名认证结果
}
