/*
 * Runs one subscription purchase for the phone number offered to the saved account. It loads the
 * offer from the server, looks up its Play listing, builds a server order on tap, launches the
 * subscription flow, and verifies the purchase with the server. Fields carry state between these
 * steps: mGet0neByIsoBean and details must both be set before a tap can build an order, and
 * currentOrderRecord and currentOrderNo come from that order step for the purchase and verify
 * steps. Server replies are moved onto the UI thread with runOnUiThread before they touch views or
 * fields.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.Get0neByIsoBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.VerificatBean;
import com.calriza.phonemeandroid.bean.res.ResBuildOrderBean;
import com.calriza.phonemeandroid.bean.res.ResVerifyOrderBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.event.EventReqNum;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.OrderRecordManage;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseFreePlanActivity extends BaseTitleActivity implements BillingProcessor.IBillingHandler {
	private static final String TAG = ChooseFreePlanActivity.class.getSimpleName();

	@BindView(R.id.titleBar_headFastLib)
	XTitleBar mTitleBarHeadFastLib;
	@BindView(R.id.tv_get_my_frist_number)
	TextView mTvGetMyFristNumber;
	@BindView(R.id.tv_country)
	TextView mTvCountry;
	@BindView(R.id.tv_number)
	TextView mTvNumber;
	/**
	 * Created in initialize with this activity as its handler. It is used for the listing lookup,
	 * subscribing and activity results, and is released in onDestroy.
	 */
	private BillingProcessor billingProcessor;
	/**
	 * Offer returned by get0neByIso; it supplies the number, ISO, suite id and suite name sent
	 * when building the order.
	 */
	private Get0neByIsoBean mGet0neByIsoBean;
	/**
	 * First Play listing found for the offer's Google Pay code; its price, currency and product id
	 * go into the order. It stays null until the background lookup succeeds, so a tap before then
	 * shows the not-ready toast.
	 */
	SkuDetails details;

	/**
	 * Record returned by reqBuildOrder; it later gets the server order number, the Play order id
	 * and the token, is stored locally, and is what reVerifyOrder resends from.
	 */
	private DBOrderRecordBean currentOrderRecord;
	/**
	 * Server reply to building the order; its product id starts the subscription and its order
	 * number is sent for verification.
	 */
	private ResBuildOrderBean currentOrderNo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setTitleBar(XTitleBar titleBar) {
		titleBar.setTitle(getResources().getString(R.string.str_choose_plan_ones));
	}

	@Override
	public void initialize() {
		// The bus registration is paired with the unregister in onDestroy; the billing processor
		// is created before initData because the offer callback checks it.
		EventBus.getDefault().register(this);
		billingProcessor = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
		initData();
		initEvent();
	}

	private void initData() {
		// hideLoading is only reached after the listing lookup, which needs a saved account, a
		// reply with data, and an initialized billing processor.
		showLoading();
		AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
		if (saveAccount!=null){
			NetRequestContract.getInstance().get0neByIso(saveAccount.getId() + "", "", new Back<Get0neByIsoBean>() {
				@Override
				public void onBack(ResponseBean<Get0neByIsoBean> back) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (back != null && back.getData() != null) {
								mGet0neByIsoBean = back.getData();
								// The view binding's unbind sets these fields to null, so the
								// check keeps a late reply from touching cleared views.
								if (null != mTvCountry) {
									mTvCountry.setText(back.getData().getCountry());
									mTvNumber.setText(back.getData().getNumber());
								}
								// The lookup asks only for the offer's own Google Pay code.
								ArrayList<String> purchaseIds = new ArrayList<>();
								purchaseIds.add(back.getData().getGooglePayCode());
								if (billingProcessor != null && billingProcessor.isInitialized()) {
									LogUtils.d("-----subs2---", "-----subs2---");
									// The listing lookup runs on a worker thread, and its result
									// is posted back to the UI thread before details is written or
									// loading is hidden.
									new Thread(new Runnable() {
										@Override
										public void run() {
											List<SkuDetails> subs = billingProcessor.getSubscriptionListingDetails(purchaseIds);
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (subs != null && subs.size() > 0) {
														// Only the first listing is kept; the loop only logs
														// every returned entry.
														details = subs.get(0);
														for (int i = 0; i < subs.size(); i++) {
															LogUtils.d("-----subs---", subs.get(i).toString());
														}
													} else {
														LogUtils.d("-----subs---", "-----subs---");
													}
													hideLoading();
												}
											});
										}
									}).start();
								}
							}
						}
					});
				}
			});
		}
	}

	private void initEvent() {
		mTvGetMyFristNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();

				// Both the Play listing and the server offer are required to fill the order
				// request.
				if (details != null && mGet0neByIsoBean != null) {
					// The returned record is kept in currentOrderRecord, and the callback's reply
					// is handled on the UI thread.
					currentOrderRecord = NetRequestContract.getInstance().reqBuildOrder(details.priceValue, details.priceText, details.currency, details.productId, Constants.OrderType.NUMBER.getStatus(),
							mGet0neByIsoBean.getNumber(), mGet0neByIsoBean.getIso(), mGet0neByIsoBean.getSuiteId() + "", mGet0neByIsoBean.getSuiteName(), new Back<ResBuildOrderBean>() {
								@Override
								public void onBack(ResponseBean<ResBuildOrderBean> backBean) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											handlerBuildOrderBack(backBean);
										}
									});
								}
							});

				} else {
					ToastUtil.show(R.string.str_pay_not_ready);
				}
			}
		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (billingProcessor != null) {
			billingProcessor.release();
		}
	}

	/**
	 * Code 0 copies the server order number into the record and starts the subscription; any other
	 * code shows the server message.
	 */
	private void handlerBuildOrderBack(ResponseBean<ResBuildOrderBean> backBean) {
		hideLoading();
		if (backBean.getCode() == 0) {
			currentOrderNo = backBean.getData();
			if (currentOrderRecord != null) {
				currentOrderRecord.setOrderNo(currentOrderNo.getOrderNo());
			}
			startPaymentByOrderNo();
		}else {
			ToastUtil.show(backBean.getMsg());
		}
	}



	private void startPaymentByOrderNo() {
		if (currentOrderNo == null) {
			return;
		}
		// Subscribes with the product id from the server reply, not the one from details; the
		// result returns through onActivityResult.
		billingProcessor.subscribe(this, currentOrderNo.getProductId());
	}


	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		LogUtils.d(TAG, "onProductPurchased  = " + productId);
		LogUtils.d(TAG, "details = " + details);
		LogUtils.d(TAG, "info = " + details.purchaseInfo);
		if (currentOrderRecord != null) {
			currentOrderRecord.setDetailsOrderId(details.orderId);
			currentOrderRecord.setToken(details.purchaseToken);
			OrderRecordManage.getInstance().insertOrderRecord(currentOrderRecord);
		}
		SPUtils.putBoolean("key_free_success", true);
		// A local copy of the field is null-checked and then used.
		ResBuildOrderBean currentOrderNo = this.currentOrderNo;
		if (currentOrderNo != null) {
			verifyOrder(productId, currentOrderNo.getOrderNo(), details.purchaseToken, Constants.environment, details.orderId);
		} else {
			//没有查询到需要支付的订单消息！
			ToastUtil.show(R.string.str_no_trading_order_found);
		}
	}

	/**
	 * Shows the verifying loader and hands the reply to handlerVerifyOrderBack on the UI thread.
	 * The values arrive as parameters so that reVerifyOrder can resend the ones saved in the
	 * record.
	 */
	private void verifyOrder(String productId, String currentOrderNo, String purchaseToken, String environment, String orderId) {
		showLoading(R.string.str_verifying);
		NetRequestContract.getInstance().reqVerifyOrder(productId, currentOrderNo, purchaseToken, environment, orderId, new Back<ResVerifyOrderBean>() {
			@Override
			public void onBack(ResponseBean<ResVerifyOrderBean> backBean) {
				LogUtils.d(TAG, "verifyOrder backBean = " + backBean);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handlerVerifyOrderBack(backBean);
					}
				});
			}
		});
	}

	/**
	 * Routes by reply code: 0 completes the order; -200013 and -200009 show the number notice;
	 * -10010, 200008 and 100001 offer a retry; any other code toasts the server message.
	 */
	private void handlerVerifyOrderBack(ResponseBean<ResVerifyOrderBean> backBean) {
		hideLoading();
		if (backBean.getCode() == 0) {
//			更新账户余额
			AccountManage.getInstance().updateAccTotalPoints(backBean.getData().getTotalPoints());
			EventBus.getDefault().post(new EventReqNum());
			if (currentOrderRecord != null) {
//				完成流程 更新数据库数据
				currentOrderRecord.setOrderStatus(0);
				currentOrderRecord.setPoints(backBean.getData().getGivePoints());
				currentOrderRecord.setToken("");
				currentOrderRecord.setDetailsOrderId("");
				OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);

				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		} else if (backBean.getCode() == -200013 || backBean.getCode() == -200009) {
//			订单已支付，但号码已被抢
			handlerNumberRobbed();
		} else if (backBean.getCode() == -10010 || backBean.getCode() == 200008 || backBean.getCode() == 100001) {
//			网络波动，弹出重新验证对话框
			handleVerifyNetworkExceptions();
		} else {
			ToastUtil.show(backBean.getMsg());
		}
	}


	private void handleVerifyNetworkExceptions() {
		LogUtils.d(TAG, "handleVerifyNetworkExceptions" + currentOrderRecord);
		// Writes status -200013, the same value handlerNumberRobbed writes, before the retry
		// dialog is shown.
		currentOrderRecord.setOrderStatus(-200013);
		OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
//		弹出网络异常
		DialogGeneral dialog = new DialogGeneral.Builder().setContext(mContext)
				.setMessage(R.string.str_network_abnormality_leads_failure_hint)
				.setSingle(true)
				.setConfirm(R.string.str_re_verify)
				.setClickListener(new DialogGeneral.OnDialogClickListener() {
					@Override
					public void onClickL(boolean area) {
						// A true area resends verification from the record; false shows the exit
						// notice.
						if (area) {
							reVerifyOrder();
						} else {
							exitVerification();
						}
					}
				})
				.build();
		dialog.show();
	}

	private void exitVerification() {
		LogUtils.d(TAG, "exitVerification");
		DialogGeneral.Builder builder = new DialogGeneral.Builder().setContext(mContext)
				.setMessage(R.string.str_exit_number_verify_hint)
				.setSingle(true)
				.setConfirm(R.string.str_i_know);
		// The notice is shown only while the activity is not finishing.
		if (!isFinishing()) {
			builder.build().show();
		}
	}

	private void reVerifyOrder() {
		// Resends the product id, order number, token, environment and Play order id held in the
		// record.
		if (currentOrderRecord != null) {
			verifyOrder(
					currentOrderRecord.getProductId(),
					currentOrderRecord.getOrderNo(),
					currentOrderRecord.getToken(),
					currentOrderRecord.getEnvironment(),
					currentOrderRecord.getDetailsOrderId()
			);
		}
	}


	private void handlerNumberRobbed() {
		//		弹出号码已被购买对话框
		currentOrderRecord.setOrderStatus(-200013);
		// Persists the status and then shows a single-button notice; dismissing it does nothing
		// further, so the activity stays open.
		OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
		DialogGeneral.Builder builder =
				new DialogGeneral.Builder().setContext(mContext)
						.setMessage(R.string.str_number_been_purchased_hint)
						.setSingle(true)
						.setConfirm(R.string.str_confirm);
		DialogGeneral dialog = builder.build();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeleteFileEvent(VerificatBean eventBean) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing processor sees the result first; only results it does not handle reach the
		// superclass, and every result is logged afterwards.
		if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);

		LogUtils.e("onActivityResult request:" + requestCode + " result:" + resultCode + " data = " + data);
	}

	@Override
	public void onPurchaseHistoryRestored() {
		LogUtils.d(TAG, "onPurchaseHistoryRestored");
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		// Billing errors are only logged with their code and message; the order record is left
		// unchanged.
		LogUtils.d(TAG, "onBillingError = " + errorCode);
		if (error != null) {
			LogUtils.d(TAG, "msg = " + error.getMessage());
		}
	}

	@Override
	public void onBillingInitialized() {
		LogUtils.d(TAG, "onBillingInitialized ");
	}

	@Override
	public int getLayout() {
		return R.layout.activity_choose_free_plan;
	}
}
