/*
 * Fetches payment data from the server and starts payments through a lazily created shared
 * instance. The load methods request a URL, parse its JSON and store plans, pay types and balances
 * in public fields that screens read afterwards. createOrder stores order and pay parameters in
 * fields, and the pay methods read those fields. createOrderAndPay therefore runs createOrder
 * inside an AsyncLoadTask before it dispatches on payType. Every load method returns null or false
 * when the request fails or the JSON does not parse.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qk.freshsound.gson.DhfanBuyPageInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.me.DHFanListInfo;
import com.qk.freshsound.module.pay.ChargeInfo;
import com.qk.freshsound.module.pay.DHFanPriceInfo;
import com.qk.freshsound.module.pay.PayTypeInfo;
import com.qk.freshsound.module.pay.SvipCenterInfo;
import com.qk.lib.common.base.BaseList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager extends BaseManager {

	public List<PayTypeInfo> payTypes;
	public static PayManager instance;

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized PayManager getInstance() {
		if (instance == null)
			instance = new PayManager();

		return instance;
	}

	/**
	 * The response is returned whether or not the request succeeded, so the caller must check its
	 * status.
	 */
	public BaseResponse buildRequest(long target_uid, long uid, String token, boolean showProgress) {
		String url = ApiRequests.buyDhfan(target_uid, uid, token, showProgress);
		BaseResponse response = new BaseResponse();
		UrlBuilder.request(response, url, true);
		return response;
	}

	public BaseResponse buildPayOrderRequest(int classify, long programId, long desId, int payType) {
		String url = ApiRequests.buySpecialProgram(MyInfo.getUid(), classify, programId, desId, payType);
		BaseResponse response = new BaseResponse();
		UrlBuilder.request(response, url, true);
		return response;
	}

	/**
	 * Returns true after storing the parameters for pay types 1, 2 and 3, and null for any other
	 * pay type, a failed request or a JSON error. orderId is stored before the branch, so it is
	 * overwritten even when the pay type is unknown.
	 */
	public final Object createOrder(int classify, long programId, long desId, int payType, long bulk, String from) {
		String url = ApiRequests.generateOrderId(MyInfo.getUid(), classify, programId, desId, payType, bulk, from);
		if (UrlBuilder.requestOk(url, true)) {
			JSONObject o = ApiConnection.getJson(url);
			try {
				orderId = o.getString("order_id");

				// Each pay type fills only its own fields; type 2 reads its six values from the
				// nested weixin object.
				if (payType == 1) {
					orderStr = o.optString("order_str");
					return true;
				} else if (payType == 2) {
					JSONObject weixin = o.getJSONObject("weixin");
					timeStamp = weixin.getString("time_stamp");
					nonceStr = weixin.getString("nonce_str");
					packageValue = weixin.getString("package");
					paySign = weixin.getString("pay_sign");
					prepayId = weixin.getString("prepay_id");
					partnerId = weixin.getString("partner_id");
					return true;
				} else if (payType == 3) {
					tn = o.getString("tn");
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("创建订单失败");
			}
		}
		return null;
	}

	public BaseList<ChargeInfo> loadChargeList() {
		String url = ApiRequests.syncChargeList(MyInfo.getUid());
		BaseList<ChargeInfo> response = new BaseList<>();
		if (UrlBuilder.request(response, url, true)) {
			JSONObject object = response.getData();
			try {
				// The balance in MyInfo is updated before the list is parsed, so a later JSON
				// error returns null but leaves the new balance in place.
				MyInfo.gold = object.getInt("gold");
				MyInfo.goldNew = object.optString("gold_new");

				JSONArray array = object.getJSONArray("list");
				int count = array.length();
				for (int i = 0; i < count; i++) {
					JSONObject item = array.getJSONObject(i);
					ChargeInfo info = new ChargeInfo();
					info.getInfo(item);

					// The first charge option starts selected, so the screen always has a default
					// choice.
					if (i == 0)
						info.isSelect = true;

					response.add(info);
				}
				//解析支付方式
				array = object.optJSONArray("pay_type");
				// A missing or empty pay_type array sets payTypes to null rather than to an empty
				// list.
				if (array != null && array.length() > 0) {
					payTypes = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						PayTypeInfo info = new PayTypeInfo();
						info.getInfo(temp);
						payTypes.add(info);
					}
				} else {
					payTypes = null;
				}
				return response;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public List<DHFanPriceInfo> fanPlans;

	/**
	 * The iron-fan plans for the anchor fan.uid and their pay types; fills in the anchor's name and
	 * head and, as fan.day, the days left of the user's iron-fan rank. False on a failed request or
	 * a JSON error.
	 */
	public boolean loadFanPlans(DHFanListInfo fan) {
		String url = ApiRequests.getDhfanPriceList(MyInfo.getUid(), fan.uid);
		if (UrlBuilder.requestOk(url, true)) {
			JSONObject o = ApiConnection.getJson(url);
			try {
				// The fan's fields are written before the list is parsed, so they may change even
				// when the method returns false.
				fan.name = o.getString("name");
				fan.head = o.optString("head");
				fan.day = o.optInt("day");
				JSONArray array = o.getJSONArray("list");
				List<DHFanPriceInfo> plans = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					DHFanPriceInfo plan = new DHFanPriceInfo();
					plan.getInfo(array.getJSONObject(i));
					plans.add(plan);
				}
				// fanPlans is replaced only after every plan has parsed, so a bad entry keeps the
				// old plans.
				fanPlans = plans;
				array = o.optJSONArray("pay_type");
				// Unlike loadChargeList, a missing pay_type array leaves an empty list here, never
				// null.
				payTypes = new ArrayList<>();
				for (int i = 0; array != null && i < array.length(); i++) {
					PayTypeInfo info = new PayTypeInfo();
					info.getInfo(array.getJSONObject(i));
					payTypes.add(info);
				}
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public BaseResponse buildRequestWithFlag(long target_uid, long uid, boolean flag) {
		String url = ApiRequests.setDhfanAutoBuy(target_uid, uid, flag);
		BaseResponse response = new BaseResponse();
		UrlBuilder.request(response, url, true);
		return response;
	}

	public DhfanBuyPageInfo loadBuyPage(long uid, long target_uid) {
		DhfanBuyPageInfo response = UrlBuilder.requestBean(DhfanBuyPageInfo.class, ApiRequests.getDhfanBuyInfo(uid, target_uid),
				true);
		// Null both when no bean came back and when the bean reports a failure.
		return response != null && response.isOK() ? response : null;
	}

	public SvipCenterInfo loadSvipCenter() {
		String url = ApiRequests.getSvipCenterInfo(MyInfo.getUid());
		SvipCenterInfo response = new SvipCenterInfo();
		if (UrlBuilder.request(response, url, true)) {
			try {
				response.readData();
				return response;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Starts empty, so readers never see null before the first successful load.
	 */
	public List<DHFanPriceInfo> vipPlans = new ArrayList<>();
	public int defaultVipIndex;

	/**
	 * The membership plans to buy for toUid and their pay types; false on a failed request or a
	 * JSON error, keeping the plans loaded before.
	 */
	public boolean loadVipPlans(long toUid) {
		String url = UrlBuilder.buildUrl("app/getMemberPriceList", "uid", MyInfo.getUid(), "toUid", toUid);
		if (!UrlBuilder.requestOk(url, true)) {
			return false;
		}
		JSONObject o = UrlBuilder.parseJson(url);
		try {
			List<DHFanPriceInfo> plans = new ArrayList<>();
			JSONArray array = o.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				DHFanPriceInfo plan = new DHFanPriceInfo();
				plan.getInfo(array.getJSONObject(i));
				plans.add(plan);
			}
			vipPlans = plans;
			// Clamps the server index into the list: default_index 5 with 3 plans gives 2, a
			// negative index gives 0, and an empty list also gives 0.
			defaultVipIndex = Math.max(0, Math.min(o.optInt("default_index"), plans.size() - 1));
			array = o.optJSONArray("pay_type");
			payTypes = new ArrayList<>();
			for (int i = 0; array != null && i < array.length(); i++) {
				PayTypeInfo info = new PayTypeInfo();
				info.getInfo(array.getJSONObject(i));
				payTypes.add(info);
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** The black card on sale for uid, with uid's card dates; null when it can't be had. */
	public BlackCardInfo getBlackCardInfo(long uid) {
		String url = UrlBuilder.buildUrl("app/getBlackCardPrice", "uid", MyInfo.getUid(), "toUid", uid);
		// The JSON is parsed only after requestOk succeeds; otherwise the result is null.
		return UrlBuilder.requestOk(url, true) ? new BlackCardInfo(UrlBuilder.parseJson(url)) : null;
	}

	/** The live room's sign-up card on sale and how many the user holds; null when it can't be had. */
	public SignCardInfo getSignCardInfo() {
		String url = UrlBuilder.buildUrl("app/getSignCardInfo", "uid", MyInfo.getUid());
		return UrlBuilder.requestOk(url, true) ? new SignCardInfo(UrlBuilder.parseJson(url)) : null;
	}

	// 订单及支付参数
	public String orderId, orderStr, tn,
			timeStamp, nonceStr, packageValue, paySign, prepayId, partnerId;

	/**
	 * 创建订单，并拉起对应的支付
	 */
	public void createOrderAndPay(final MyActivity activity, final int payType, final PayCallback callback, final long desId, final int classify, final long programId, String field1, String field2, int field3, final long bulk, final String from, final String payWay) {
		// Shows the progress message while the order is created; loadOK then picks the pay path
		// from payType.
		new AsyncLoadTask(activity, "正在创建订单，请稍候...", false) {
			@Override
			public Object loadData() {
				// from goes into createOrder's from argument. payWay picks the pay method below.
				return createOrder(classify, programId, desId, payType, bulk, from);
			}

			@Override
			public void loadOK(View view, Object data) {
				// Pay types other than 1, 2 and 3 start no payment.
				switch (payType) {
					case 1:  // 支付宝支付
						payWithAlipay(activity, callback);
						break;
					case 2:  // 微信支付
						payWithWechat(activity, callback);
						break;
					case 3:  // 银联支付
						// Only exactly "UNION_PAY" goes to UnionPay. Any other payWay, including
						// null, goes to payWithExtra with payWay.
						if ("UNION_PAY".equals(payWay))
							payWithUnionPay(activity, tn);
						else
							payWithExtra(activity, tn, payWay);
						break;
				}
			}
		};
	}

		/**
		 * Passes every argument straight to createOrderAndPay.
		 */
		public void pay(MyActivity activity, int payType, PayCallback callback, long desId, int classify, long programId, String field1, String field2, int field3, long bulk, String from, String payWay) {
		createOrderAndPay(activity, payType, callback, desId, classify, programId, field1, field2, field3, bulk, from, payWay);
	}


	public final void payWithExtra(MyActivity activity, String tn, String payWay) {
		PayResultHandler resultHandler = new PayResultHandler();
		resultHandler.onPayStart(activity, tn, payWay);
	}

	public final void payWithUnionPay(MyActivity activity, String tn) {
		PayResultHandler resultHandler = new PayResultHandler();
		resultHandler.onPayCancel(activity, tn);
	}

	/**
	 * Returns false without paying when the helper reports that the app needed for pay type 2 is
	 * not installed.
	 */
	public final boolean payWithWechat(Activity activity, PayCallback callback) {
		if (WxApiHelper.isWxInstalled(activity, true))
			return WxPayHelper.pay(activity, callback, partnerId, prepayId, packageValue, nonceStr,timeStamp, paySign);

		return false;
	}

	public final void payWithAlipay(Activity activity, PayCallback callback) {
		AlipayChecker checker = new AlipayChecker();
		// Uses the orderStr stored by createOrder for pay type 1.
		checker.pay(activity, callback, orderStr);
	}

	/**
	 * Nothing is cleared, so payTypes, the plans and the order fields keep their values.
	 */
	@Override
	public void reset() {

	}
}
