package com.calriza.phonemeandroid.contract;

import android.net.Uri;

import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.BackFile;
import com.calriza.phonemeandroid.helper.UnprocessBack;
import com.calriza.phonemeandroid.manager.INetRequestImp;

import java.util.List;

/**
 * Network API as a single abstract class. Results are delivered through the callback argument.
 * reqBuildOrder also returns the order record directly. reqRateData takes an UnprocessBack and
 * downloadFile takes a BackFile instead of a Back. forgetPassword and reqForgetPassword, and
 * resetPassword and reqResetPassword, have the same parameters but are separate abstract methods.
 * Every implementation must supply all four, and each caller picks one name.
 */
public abstract class NetRequestContract
{

	/**
	 * Holds the shared implementation. It is null until getInstance first runs.
	 */
	private static NetRequestContract instance = null;

	/**
	 * Always returns an INetRequestImp. It is built on the first call and the same object is
	 * returned afterwards. A different implementation cannot be supplied through this method.
	 */
	public static NetRequestContract getInstance()
	{
		// Without this null check, every call would build a new INetRequestImp and callers would
		// get different instances.
		if (instance == null)
			instance = new INetRequestImp();
		return instance;
	}

	/**
	 * 请求签名参数
	 * @param phoneNumber
	 * @param callback
	 */
	public abstract void reqSignParam(String phoneNumber, Back callback);

	/**
	 * 设置语音信箱
	 * @param id
	 * @param enabled
	 * @param set
	 * @param callback
	 */
	public abstract void reqSetVoiceMail(long id, boolean enabled, boolean set, Back callback);

	/**
	 * 绑定信息验证码
	 * @param email
	 * @param phoneNumber
	 * @param code 验证码
	 * @param callback
	 */
	public abstract void reqBindInfoCaptcha(String email, String phoneNumber, String code, Back callback);

	/**
	 * 发送验证码
	 * @param email
	 * @param phoneNumber 手机号
	 * @param captcha
	 * @param callback
	 */
	public abstract void reqSendCaptcha(String email, String phoneNumber, String captcha, Back callback);

	/**
	 * setVoiceMailRead
	 * @param setData
	 * @param callback
	 */
	public abstract void reqSetVoiceMailRead(String setData, Back callback);

	/**
	 * 设置邮箱
	 * @param email
	 * @param password
	 * @param codeId
	 * @param callback
	 */
	public abstract void reqSetEmail(String email, String password, String codeId, Back callback);

	/**
	 * 设置手机号
	 */
	public abstract void reqSetPhoneNumber(String phoneNumber, String password, String codeId, Back callback);

	/**
	 * 上传图片列表
	 * @param uris
	 * @param callback
	 */
	public abstract void reqUploadImages(List<Uri> uris, Back callback);

	/**
	 * 上传头像
	 */
	public abstract void reqUploadHeader(int type, String filePath, Back callback);

	/**
	 * 上传语音留言
	 * @param filePath
	 * @param id
	 * @param callback
	 */
	public abstract void uploadVoiceMail(String filePath, long id, Back callback);

	/**
	 * 获取语音留言列表
	 * @param callback
	 */
	public abstract void reqVoiceMailList(Back callback);

	/**
	 * 请求套餐信息
	 * @param planId
	 * @param callback
	 */
	public abstract void reqPlan(String planId, Back callback);

	/**
	 * 广告点击
	 * @param id
	 * @param suiteId
	 * @param userId
	 * @param type
	 * @param callback
	 */
	public abstract void reqClickAd(String id, String suiteId, String userId, String type, Back callback);

	/**
	 * 视频广告观看完成
	 * @param id
	 * @param callback
	 */
	public abstract void reqFinishVideo(String id, Back callback);

	/**
	 * 打开视频广告
	 * @param id 广告位ID
	 * @param suiteId 套餐ID
	 * @param userId 用户ID
	 * @param type 广告平台
	 * @param callback
	 */
	public abstract void reqOpenVideo(String id, String suiteId, String userId, String type, Back callback);

	/**
	 * 根据ISO获取数据
	 * @param id
	 * @param dataId
	 * @param callback
	 */
	public abstract void get0neByIso(String id, String dataId, Back callback);

	/**
	 * 更新Fcm Token
	 * @param fcmToken
	 * @param callback
	 */
	public abstract void reqUpdateFcmToken(String fcmToken, Back callback);


	/**
	 * 创建订单，返回订单记录
	 */
	public abstract DBOrderRecordBean reqBuildOrder(Double amount, String currencyCode, String productId, String paypal, int orderType, String iso, String phoneNumber, String sip, String ipLocation, Back callback);

	/**
	 * 删除指定订单记录
	 * @param orderNo 订单号
	 * @param ba
	 */
	public abstract void reqDeleteOrderRecord(String orderNo, Back ba);
	/**
	 * 续费
	 * @param orderNo
	 * @param platform
	 * @param callback
	 */
	public abstract void reqRenew(String orderNo, String platform, Back callback);

	/**
	 * 通知服务器订单支付成功
	 */
	public abstract void reqVerifyOrder(String orderId, String dataTime, String platform, String code, String productId, Back callback);

	/**
	 * 最小版本
	 */
	public abstract void reqMinVersion(Back callback);
	/**
	 * 通知服务器订单支付成功
	 */
	public abstract void reqAliPayVerifyOrder(String orderId, String dataTime, String platformOrderId, String paypal, String productId, String code, Back callback);

	/**
	 * 获取广告数据
	 * @param calls
	 */
	public abstract void reqAdData(Back calls);

	/**
	 * 广告数据
	 * @param platform
	 * @param calls
	 */
	public abstract void reqQzAd(String platform, Back calls);

	/**
	 * displayId and displayName are passed as ints, so the caller encodes those settings as
	 * numbers. The number is identified by id together with iso.
	 */
	public abstract void reqUpdateNumData(long id, String iso, int displayId, int displayName, Back callback);

	/**
	 * Takes only the number's id. The transfer number comes back through callback.
	 */
	public abstract void reqGetTransferNumber(long id, Back callback);

	/**
	 * Sends phoneNumber together with verifyCode in one request, with displayId as an int as in
	 * reqUpdateNumData.
	 */
	public abstract void reqSetTransferNumber(long id, int displayId, String phoneNumber, String verifyCode, Back callback);

	/**
	 * 请求充值列表
	 * @param iso
	 * @param ba
	 */
	public abstract void reqOutboundSuite(String iso, Back ba);

	/**
	 * 点数套餐列表
	 * @param back
	 */
	public abstract void reqBuyPointSuite(Back back);

	/**
	 * 绑定邮箱
	 * @param email
	 * @param callback
	 */
	public abstract void bindEmail(String email, Back callback);

	/**
	 * 忘记密码
	 * @param email
	 * @param callback
	 */
	public abstract void forgetPassword(String email, Back callback);

	/**
	 * 忘记密码
	 * @param account
	 * @param callback
	 */
	public abstract void reqForgetPassword(String account, Back callback);

	/**
	 * 下载文件
	 * @param fileUrl
	 * @param filePath
	 * @param token
	 * @param backFile
	 */
	public abstract void downloadFile(String fileUrl, String filePath, String token, BackFile backFile);
	/**
	 * 所有短信
	 * @param back
	 */
	public abstract void reqSms(Back back);

	/**
	 * 改密码
	 * @param oldPassword
	 * @param newPassword
	 * @param callback
	 */
	public abstract void reqChangePwd(String oldPassword, String newPassword, Back callback);

	/**
	 * 重置密码
	 * @param token
	 * @param password
	 * @param callback
	 */
	public abstract void resetPassword(String token, String password, Back callback);

	/**
	 * 重置密码
	 * @param token
	 * @param password
	 * @param callback
	 */
	public abstract void reqResetPassword(String token, String password, Back callback);
	
	/**
	 * 反馈
	 * @param label
	 * @param remark
	 * @param back
	 */
	public abstract void reqFeedback(String label, String remark, Back back);

	/**
	 * 获取我的号码
	 * @param receiver
	 * @param callback
	 */
	public abstract void reqMyNumber(String receiver, Back callback);

	/**
	 * 签到
	 * @param back
	 */
	public abstract void reqCheckIn(Back back);


	/**
	 * 签到领取
	 * @param userId
	 * @param back
	 */
	public abstract void reqCheckInPoints(int userId, Back back);

	/**
	 * 领取额外奖励
	 * @param userId
	 * @param back
	 */
	public abstract void reqExtraBonus(String userId,Back back);

	/**
	 * 玩转盘
	 * @param back
	 */
	public abstract void reqPlayWheel(Back back);


	/**
	 * 更新通话为已读
	 * @param ids
	 * @param back
	 */
	public abstract void reqUpdateCallRead(String ids, Back back);

	/**
	 * 更新短消息为已读
	 * @param ids
	 * @param back
	 */
	public abstract void reqUpdateRead(String ids, Back back);

	/**
	 * 发送短信
	 * @param senderPhoneNumber
	 * @param receiverPhoneNumber
	 * @param content
	 * @param back
	 */
	public abstract void reqSmsSend(String senderPhoneNumber, String receiverPhoneNumber, String content, Back back);

	/**
	 * 短信费率
	 * @param back
	 */
	public abstract void reqSmsRateList(Back back);
	/**
	 * 通话费率
	 * @param back
	 */
	public abstract void reqCallRateList(Back back);

	/**
	 * 充值记录
	 * @param userId
	 * @param back
	 */
	public abstract void reqOrderRecord(String userId, Back back);

	/**
	 * 通知信息
	 * @param userId
	 * @param back
	 */
	public abstract void reqNotice(String userId, Back back);

	/**
	 * 账户信息
	 * @param back
	 */
	public abstract void reqAccountInfo(Back back);

	/**
	 * 区域列表
	 * @param senderPhoneNumber
	 * @param back
	 */
	public abstract void reqStateList(String senderPhoneNumber, Back back);
	/**
	 * 费率版本
	 * @param back
	 */
	public abstract void reqRateVersion(Back back);

	/**
	 * 费率明细
	 * @param number
	 * @param back
	 */
	public abstract void reqRateData(String number, UnprocessBack back);

	/**
	 * 指定国家号码
	 * @param nationCode
	 * @param pageSort
	 * @param back
	 */
	public abstract void reqNumCountry(String nationCode, String pageSort, Back back);

	/**
	 * 登录
	 * @param account 账户
	 * @param pwd 密码
	 * @param back
	 */
	public abstract void reqSignIn(String account, String pwd, Back back);

	/**
	 * 登录
	 */
	public abstract void signIn2(String account, String pwd, String type, String code, Back back);

	/**
	 * 注册
	 * @param back
	 */
	public abstract void reqSignUp(Back back);

	/**
	 * 注册
	 */
	public abstract void signUp2(String account, String pwd, String code, String codeId, String name, String prefix, String refCode, Back back);

	/**
	 * 余额
	 *
	 * @param back
	 */
	public abstract void reqTotalPoints(Back back);

	/**
	 * 获取注册验证码
	 *
	 * @param phoneNumber
	 * @param areaCode
	 * @param back
	 */
	public abstract void reqSignUpCaptcha(String phoneNumber, String areaCode, Back back);

	/**
	 * 发送注册验证码
	 */
	public abstract void sendSignUpCaptcha(String account, Back back);


	/**
	 * 发起呼叫
	 *
	 * @param back
	 */
	public abstract void reqCall(Back back);

	/**
	 * 通话限制规则
	 * @param back
	 */
	public abstract void reqCallLimitRule(Back back);

	/**
	 * 获取设置的功能号码
	 *
	 * @param paramType
	 * @param back
	 */
	public abstract void reqFunctionNum(int paramType, Back back);

	/**
	 * 获取号码
	 * @param iso
	 * @param functionType
	 * @param categoryCode
	 * @param areaCode
	 * @param quantity
	 * @param back
	 */
	public abstract void reqNumber(String iso, String functionType, String categoryCode, String areaCode, int quantity, Back back);

	/**
	 * 设置功能号码
	 *
	 * @param paramType
	 * @param callForwardTime
	 * @param setCategory
	 * @param senderNumber
	 * @param back
	 */
	public abstract void reqSetFunctionNum(int paramType, int callForwardTime, int setCategory, String senderNumber, Back back);
}
