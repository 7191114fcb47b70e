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
	 * @param signParam
	 * @param back
	 */
	public abstract void reqSignParam(String signParam, Back back);

	/**
	 * 设置语音信箱
	 * @param id
	 * @param isOn
	 * @param notUseTip
	 * @param back
	 */
	public abstract void reqSetVoiceMail(long id, boolean isOn, boolean notUseTip, Back back);

	/**
	 * 绑定信息验证码
	 * @param email
	 * @param phone
	 * @param iso
	 * @param back
	 */
	public abstract void reqBindInfoCaptcha(String email, String phone, String iso, Back back);

	/**
	 * 发送验证码
	 * @param email
	 * @param phone 手机号
	 * @param iso
	 * @param back
	 */
	public abstract void reqSendCaptcha(String email, String phone, String iso, Back back);

	/**
	 * setVoiceMailRead
	 * @param id
	 * @param back
	 */
	public abstract void reqSetVoiceMailRead(String id, Back back);

	/**
	 * 设置邮箱
	 * @param email
	 * @param password
	 * @param captcha
	 * @param back
	 */
	public abstract void reqSetEmail(String email, String password, String captcha, Back back);

	/**
	 * 设置手机号
	 */
	public abstract void reqSetPhoneNumber(String number, String password, String captcha, Back back);

	/**
	 * 上传图片列表
	 * @param pathList
	 * @param back
	 */
	public abstract void reqUploadImages(List<Uri> pathList, Back back);

	/**
	 * 上传头像
	 */
	public abstract void reqUploadHeader(int type, String filePath, Back back);

	/**
	 * 上传语音留言
	 * @param filePath
	 * @param phoneNumberId
	 * @param back
	 */
	public abstract void uploadVoiceMail(String filePath, long phoneNumberId, Back back);

	/**
	 * 获取语音留言列表
	 * @param back
	 */
	public abstract void reqVoiceMailList(Back back);

	/**
	 * 请求套餐信息
	 * @param iso
	 * @param back
	 */
	public abstract void reqPlan(String iso, Back back);

	/**
	 * 广告点击
	 * @param adPlace
	 * @param adSourceName
	 * @param adFormatType
	 * @param adPlaceID
	 * @param back
	 */
	public abstract void reqClickAd(String adPlace, String adSourceName, String adFormatType, String adPlaceID, Back back);

	/**
	 * 视频广告观看完成
	 * @param rewardId
	 * @param back
	 */
	public abstract void reqFinishVideo(String rewardId, Back back);

	/**
	 * 打开视频广告
	 * @param adPlace
	 * @param adSourceName
	 * @param adFormatType
	 * @param adPlaceID 广告位ID
	 * @param back
	 */
	public abstract void reqOpenVideo(String adPlace, String adSourceName, String adFormatType, String adPlaceID, Back back);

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
	 * @param back
	 */
	public abstract void reqUpdateFcmToken(String fcmToken, Back back);


	/**
	 * 创建订单，返回订单记录
	 */
	public abstract DBOrderRecordBean reqBuildOrder(Double amount, String currencyCode, String productId, String paypal, int orderType, String iso, String phoneNumber, String sip, String ipLocation, Back callback);

	/**
	 * 删除指定订单记录
	 * @param orderNo 订单号
	 * @param back
	 */
	public abstract void reqDeleteOrderRecord(String orderNo, Back back);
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
	public abstract void reqMinVersion(Back back);
	/**
	 * 通知服务器订单支付成功
	 */
	public abstract void reqAliPayVerifyOrder(String orderId, String dataTime, String platformOrderId, String paypal, String productId, String code, Back callback);

	/**
	 * 获取广告数据
	 * @param back
	 */
	public abstract void reqAdData(Back back);

	/**
	 * 广告数据
	 * @param adPlaceID
	 * @param back
	 */
	public abstract void reqQzAd(String adPlaceID, Back back);

	/**
	 * muteFlag and airplaneModeFlag are passed as ints, so the caller encodes those settings as
	 * numbers. The number is identified by phoneNumberId; nickname is its new name.
	 */
	public abstract void reqUpdateNumData(long phoneNumberId, String nickname, int muteFlag, int airplaneModeFlag, Back back);

	/**
	 * Takes only the number's id. The transfer number comes back through back.
	 */
	public abstract void reqGetTransferNumber(long phoneNumberId, Back back);

	/**
	 * Sends transferNumber together with transferIso in one request, with openTransfer as an int as in
	 * reqUpdateNumData.
	 */
	public abstract void reqSetTransferNumber(long phoneNumberId, int openTransfer, String transferNumber, String transferIso, Back back);

	/**
	 * 请求充值列表
	 * @param phoneNumberId
	 * @param back
	 */
	public abstract void reqOutboundSuite(String phoneNumberId, Back back);

	/**
	 * 点数套餐列表
	 * @param back
	 */
	public abstract void reqBuyPointSuite(Back back);

	/**
	 * 绑定邮箱
	 * @param email
	 * @param back
	 */
	public abstract void bindEmail(String email, Back back);

	/**
	 * 忘记密码
	 * @param email
	 * @param back
	 */
	public abstract void forgetPassword(String email, Back back);

	/**
	 * 忘记密码
	 * @param email
	 * @param back
	 */
	public abstract void reqForgetPassword(String email, Back back);

	/**
	 * 下载文件
	 * @param url
	 * @param dirPath
	 * @param fileName
	 * @param back
	 */
	public abstract void downloadFile(String url, String dirPath, String fileName, BackFile back);
	/**
	 * 所有短信
	 * @param back
	 */
	public abstract void reqSms(Back back);

	/**
	 * 改密码
	 * @param pwd
	 * @param newPwd
	 * @param back
	 */
	public abstract void reqChangePwd(String pwd, String newPwd, Back back);

	/**
	 * 重置密码
	 * @param captcha
	 * @param password
	 * @param back
	 */
	public abstract void resetPassword(String captcha, String password, Back back);

	/**
	 * 重置密码
	 * @param captcha
	 * @param password
	 * @param back
	 */
	public abstract void reqResetPassword(String captcha, String password, Back back);
	
	/**
	 * 反馈
	 * @param content
	 * @param imgUrls
	 * @param back
	 */
	public abstract void reqFeedback(String content, String imgUrls, Back back);

	/**
	 * 获取我的号码
	 * @param phoneNumber
	 * @param back
	 */
	public abstract void reqMyNumber(String phoneNumber, Back back);

	/**
	 * 签到
	 * @param back
	 */
	public abstract void reqCheckIn(Back back);


	/**
	 * 签到领取
	 * @param checkInIndex
	 * @param back
	 */
	public abstract void reqCheckInPoints(int checkInIndex, Back back);

	/**
	 * 领取额外奖励
	 * @param unitId
	 * @param back
	 */
	public abstract void reqExtraBonus(String unitId, Back back);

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
	 * @param from
	 * @param to
	 * @param msg
	 * @param back
	 */
	public abstract void reqSmsSend(String from, String to, String msg, Back back);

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
	 * @param orderNo
	 * @param back
	 */
	public abstract void reqOrderRecord(String orderNo, Back back);

	/**
	 * 通知信息
	 * @param lastTime
	 * @param back
	 */
	public abstract void reqNotice(String lastTime, Back back);

	/**
	 * 账户信息
	 * @param back
	 */
	public abstract void reqAccountInfo(Back back);

	/**
	 * 区域列表
	 * @param iso
	 * @param back
	 */
	public abstract void reqStateList(String iso, Back back);
	/**
	 * 费率版本
	 * @param back
	 */
	public abstract void reqRateVersion(Back back);

	/**
	 * 费率明细
	 * @param url
	 * @param back
	 */
	public abstract void reqRateData(String url, UnprocessBack back);

	/**
	 * 指定国家号码
	 * @param userId
	 * @param platform
	 * @param back
	 */
	public abstract void reqNumCountry(String userId, String platform, Back back);

	/**
	 * 登录
	 * @param sip 账户
	 * @param password 密码
	 * @param back
	 */
	public abstract void reqSignIn(String sip, String password, Back back);

	/**
	 * 登录
	 */
	public abstract void signIn2(String accountId, String password, String accountType, String autoLogin, Back back);

	/**
	 * 注册
	 * @param back
	 */
	public abstract void reqSignUp(Back back);

	/**
	 * 注册
	 */
	public abstract void signUp2(String accountId, String password, String firstName, String lastName, String captcha, String accountType, String sip, Back back);

	/**
	 * 余额
	 *
	 * @param back
	 */
	public abstract void reqTotalPoints(Back back);

	/**
	 * 获取注册验证码
	 *
	 * @param phone
	 * @param iso
	 * @param back
	 */
	public abstract void reqSignUpCaptcha(String phone, String iso, Back back);

	/**
	 * 发送注册验证码
	 */
	public abstract void sendSignUpCaptcha(String email, Back back);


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
	 * @param type
	 * @param back
	 */
	public abstract void reqFunctionNum(int type, Back back);

	/**
	 * 获取号码
	 * @param iso
	 * @param region
	 * @param pattern
	 * @param areaCode
	 * @param size
	 * @param back
	 */
	public abstract void reqNumber(String iso, String region, String pattern, String areaCode, int size, Back back);

	/**
	 * 设置功能号码
	 *
	 * @param functionType
	 * @param type
	 * @param id
	 * @param number
	 * @param back
	 */
	public abstract void reqSetFunctionNum(int functionType, int type, int id, String number, Back back);
}
