/*
 * Loads, caches and shows splash and rewarded-video ads from two ad SDKs, TT (the com.bytedance
 * classes) and GDT (the com.qq.e classes), through one shared instance created by getInstance.
 * Load methods build an SDK request whose callback either shows the ad at once or puts it into one
 * of four static AdCache maps. Lookup methods later take ads back out: splash ads in the order set
 * by adOrder, and reward ads with TT tried before GDT. Each reward lookup and display sends an
 * Analytics event. Both SDKs write one static rewarded flag, so it reflects only the most recent
 * reward ad shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qk.lib.common.base.BaseActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ad loading and caching manager
 * Implements singleton pattern for ad loading management
 * Supports both Pangle and GDT ad SDKs
 */
public class AdLoadManager {
	/**
	 * Set once by getInstance. The two static accessors below read the per-instance ad fields
	 * through this object.
	 */
	public static AdLoadManager instance;
	/**
	 * Shared TT loader. getInstance creates it with the first context passed, and
	 * loadTTRewardVideo and loadTTSplash create it again only while it is still null.
	 */
	public static TTAdNative ttAdNative;
	
	// Ad event listeners
	public static AdEventListener adListener;
	public static List<Integer> rewardTypes;
	/**
	 * Gates preloadAds only; preloadRewardVideos ignores it.
	 */
	public static boolean preloadEnabled = false;
	
	// Ad ordering configuration
	public static List<Integer> adOrder = new ArrayList<>();
	
	// Ad caches for different ad types
	public static AdCache<Long, TTSplashAd> ttSplashCache = new AdCache<>();
	/**
	 * TT caches and the GDT reward cache are keyed by System.currentTimeMillis() when an ad
	 * arrives; the GDT splash cache is keyed by the SDK's expiry timestamp. Two ads that arrive in
	 * the same millisecond share a key.
	 */
	public static AdCache<Long, TTRewardVideoAd> ttRewardCache = new AdCache<>();
	public static AdCache<Long, SplashAD> gdtSplashCache = new AdCache<>();
	public static AdCache<Long, RewardVideoAD> gdtRewardCache = new AdCache<>();
	
	// Instances created during class initialization but never stored
	static {
		new ArrayList<>();
		new AdCache<>(5);
		new AdCache<>();
	}
	
	// Current ad instances
	public SplashAD gdtSplashAd;
	/**
	 * Holds the most recently constructed GDT reward ad; each loadGdtRewardVideo call overwrites
	 * it.
	 */
	public RewardVideoAD gdtRewardAd;
	
	// Reward status tracking
	public static boolean rewarded = false;
	
	public static AdEventListener getAdListener() {
		return adListener;
	}
	
	public static SplashAD getSplashAd(AdLoadManager instance) {
		return instance.gdtSplashAd;
	}
	
	public static RewardVideoAD getRewardVideoAd(AdLoadManager instance) {
		return instance.gdtRewardAd;
	}
	
	/**
	 * Gets singleton instance of AdLoadManager
	 * @param context Context used to create the ad loader
	 * @return AdLoadManager instance
	 */
	public static AdLoadManager getInstance(Context context) {
		// Double-checked locking: the outer check skips the lock once the instance exists, and the
		// inner check stops two threads that both saw null from each creating an instance and a
		// loader.
		if (instance == null) {
			synchronized (AdLoadManager.class) {
				if (instance == null) {
					instance = new AdLoadManager();
					ttAdNative = AdSdkManager.get().createAdNative(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Polls cached ad based on configured order
	 * @return Cached ad object or null
	 */
	public Object pollCachedAd() {
		// An empty adOrder returns null without reading any splash cache.
		if (adOrder.isEmpty()) {
			return null;
        } else {
			return getFirstCachedAd();
		}
	}
	
	/**
	 * Gets a cached reward ad, reporting the lookup result
	 * @param cacheName Ad position identifier
	 * @return Ad object to show
	 */
	public Object obtainCachedAd(String cacheName) {
		// Only TT is polled; the GDT reward ad is peeked. A GDT ad returned here may therefore
		// stay in its cache.
		return reportCachedRewardAd(cacheName);
	}
	
	/**
	 * Gets TT splash ad from cache
	 * @return TTSplashAd or null
	 */
	public TTSplashAd getTTSplashAd() {
		if (ttSplashCache != null) {
			// poll takes the ad out of the cache, so the same TT splash ad is not handed out twice
			// by this getter.
			return ttSplashCache.poll();
		}
		return null;
	}
	
	/**
	 * Gets TT reward ad from cache
	 * @return TTRewardVideoAd or null
	 */
	public TTRewardVideoAd getTTRewardAd() {
		if (ttRewardCache != null) {
			return ttRewardCache.poll();
		}
		return null;
	}
	
	/**
	 * Gets first available cached ad based on order configuration
	 * @return First available ad or null
	 */
	public Object getFirstCachedAd() {
		// Walks adOrder and returns the first hit. Code 1 reads the TT splash cache and code 2
		// reads the GDT splash cache; any other code is skipped. For example, with adOrder [2, 1]
		// and both caches filled, the GDT ad is returned and the TT cache is never polled.
		Object ad = null;
		
		for (int i = 0; i < adOrder.size(); i++) {
			int adType = adOrder.get(i);
			
			switch (adType) {
				case 1: // TT ads
					ad = getTTSplashAd();
					if (ad != null) return ad;
					break;
					
				case 2: // GDT ads
					ad = getGdtSplashAd();
					if (ad != null) return ad;
					break;
			}
		}
		
		// Reached only when no listed source produced an ad, so the value is null here.
		return ad;
	}
	
	/**
	 * Reports and returns cached reward ad for analytics
	 * @param position Ad position identifier
	 * @return Ad object to show
	 */
	public Object reportCachedRewardAd(String position) {
		// Check TT ads first
		TTRewardVideoAd ttRewardAd = getTTRewardAd();
		// A TT hit logs status 1 and returns at once, so the GDT cache is not read and no GDT
		// event is sent on this path.
		if (ttRewardAd != null) {
			try {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("status", "1");
				param.put("content", "穿山甲_1");
				
				// Only "head", "diamond" and "pop" send an event; "mark" and any other value send
				// nothing. A null position makes the switch throw NullPointerException, which the
				// catch below logs, and the ad is still returned.
				switch (position) {
					case "head":
						Analytics.onEventWithParams("ad_h5_free_head_frame_get_cache_ad_result", param);
						break;
					case "diamond":
						Analytics.onEventWithParams("ad_h5_free_diamond_get_cache_ad_result", param);
						break;
					case "pop":
						Analytics.onEventWithParams("ad_h5_free_chat_bubble_get_cache_ad_result", param);
						break;
					case "mark":
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return ttRewardAd;
		} else {
			// TT miss: status 0 with label 1. Label 2 is used by showCachedReward when neither
			// source has an ad.
			try {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("status", "0");
				param.put("content", "穿山甲_1");
				param.put("label", "1");
				
				switch (position) {
					case "head":
						Analytics.onEventWithParams("ad_h5_free_head_frame_get_cache_ad_result", param);
						break;
					case "diamond":
						Analytics.onEventWithParams("ad_h5_free_diamond_get_cache_ad_result", param);
						break;
					case "pop":
						Analytics.onEventWithParams("ad_h5_free_chat_bubble_get_cache_ad_result", param);
						break;
					case "mark":
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Check GDT ads
		RewardVideoAD gdtRewardAd = getGdtRewardAd();
		// GDT result is reported with status 1 or 0 in the same shape as the TT branch, and
		// gdtRewardAd is returned either way, possibly null.
		if (gdtRewardAd != null) {
			try {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("status", "1");
				param.put("content", "优量汇_2");
				
				switch (position) {
					case "head":
						Analytics.onEventWithParams("ad_h5_free_head_frame_get_cache_ad_result", param);
						break;
					case "diamond":
						Analytics.onEventWithParams("ad_h5_free_diamond_get_cache_ad_result", param);
						break;
					case "pop":
						Analytics.onEventWithParams("ad_h5_free_chat_bubble_get_cache_ad_result", param);
						break;
					case "mark":
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("status", "0");
				param.put("content", "优量汇_2");
				param.put("label", "1");
				
				switch (position) {
					case "head":
						Analytics.onEventWithParams("ad_h5_free_head_frame_get_cache_ad_result", param);
						break;
					case "diamond":
						Analytics.onEventWithParams("ad_h5_free_diamond_get_cache_ad_result", param);
						break;
					case "pop":
						Analytics.onEventWithParams("ad_h5_free_chat_bubble_get_cache_ad_result", param);
						break;
					case "mark":
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return gdtRewardAd;
	}
	
	/**
	 * Gets GDT splash ad from cache
	 * @return SplashAD or null
	 */
	public SplashAD getGdtSplashAd() {
		if (gdtSplashCache != null) {
			// Uses peek, where the TT getters use poll; the ad is left in gdtSplashCache.
			return gdtSplashCache.peek();
		}
		return null;
	}
	
	/**
	 * Gets GDT reward video ad from cache
	 * @return RewardVideoAD or null
	 */
	public RewardVideoAD getGdtRewardAd() {
		if (gdtRewardCache != null) {
			return gdtRewardCache.peek();
		}
		return null;
	}
	
	/**
	 * Loads TT (Pangle) reward video ad
	 * @param context Context for loading
	 * @param loadRewardAd True to show the ad once loaded, false to cache it
	 */
	public void loadTTRewardVideo(Context context, boolean loadRewardAd) {
		// Recreates the loader if getInstance has not run yet.
		if (ttAdNative == null) {
			ttAdNative = AdSdkManager.get().createAdNative(context);
		}
		
		String adId = "PANGLE_REWARD_VIDEO_CODE_ID";
		String tag = "TTAdLoadManager";
		
		// The code ID string is passed to the SDK as written; orientation 1 is the value sent with
		// every reward request.
		AdSlot adSlot = new AdSlot.Builder()
				.setSupportDeepLink(true)
				.setCodeId(adId)
				.setOrientation(1)
				.build();
		
		ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				LogUtil.log(tag, "错误码：" + code + "错误信息：" + message);
			}
			
			@Override
			public void onRewardVideoCached() {
				LogUtil.log(tag, "onRewardVideoCached");
			}
			
			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
				LogUtil.log(tag, "请求广告成功");
				// With loadRewardAd true, the ad is shown as soon as it loads and is never cached;
				// with false it is only stored.
				if (loadRewardAd) {
					ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
						@Override
						public void onAdShow() {
							// Clears any earlier result so that only onRewardVerify for this
							// showing can set it.
							rewarded = false;
						}
						
						@Override
						public void onAdVideoBarClick() {
							// Video clicked
						}
						
						@Override
						public void onAdClose() {
							// Ad closed
						}
						
						@Override
						public void onVideoComplete() {
							// Video completed
						}
						
						@Override
						public void onVideoError() {
							// Video error
						}
						
						@Override
						public void onRewardVerify(boolean rewardVerify, int rewardAmount,
								String rewardName, int code, String msg) {
							// The SDK's verify verdict becomes the shared flag for whoever reads
							// rewarded after the ad closes.
							rewarded = rewardVerify;
						}
						
						@Override
						public void onSkippedVideo() {
							// Video skipped
						}
					});
					// Requires an Activity context whenever loadRewardAd is true. Any other
					// Context throws ClassCastException inside the SDK callback.
					ttRewardVideoAd.showRewardVideoAd((Activity) context);
				} else {
					// There is no size check here. preloadRewardVideos checks the cache size
					// before it calls this method with false.
					ttRewardCache.put(System.currentTimeMillis(), ttRewardVideoAd);
				}
			}
		});
	}
	
	/**
	 * Loads TT (Pangle) splash ad
	 * @param context Context for loading
	 * @param enabled Whether to also request an express view size
	 * @param adId Ad unit ID
	 */
	public void loadTTSplash(Context context, boolean enabled, String adId) {
		String tag = "checkShowLauncherAd";
		
		if (ttAdNative == null) {
			ttAdNative = AdSdkManager.get().createAdNative(context);
		}
		
		final int width = DensityUtil.screenWidth;
		// Leaves 100 dp at the bottom of the screen. For example, with a screen height of 2340 px
		// and 100 dp converting to 300 px, the slot requests 2040 px.
		final int height = DensityUtil.screenHeight - DensityUtil.dp2px(100.0F);
		
		// The two builders differ only in that the enabled one also sets the express view size.
		AdSlot adSlot = enabled ? new AdSlot.Builder()
				.setCodeId(adId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(width, height)
				.setExpressViewAcceptedSize(width, height)
				.setAdCount(1)
				.build()
				: new AdSlot.Builder()
				.setCodeId(adId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(width, height)
				.setAdCount(1)
				.build();
		
		// The 3000 passed after the listener is the SDK's load timeout in milliseconds. Errors and
		// timeouts are reported with status 0 and only logged.
		ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				HashMap<String, String> param = new HashMap<>();
				param.put("status", "0");
				param.put("content", "穿山甲_1");
				// The "page" parameter carries the numeric error code as a string; onTimeout sends
				// a fixed text instead.
				param.put("page", errorCode+"");
				Analytics.onEventWithParams("third_party_ad_http_request", param);
				LogUtil.log(tag, "checkShowLauncherAd onError" + errorMsg);
			}
			
			@Override
			public void onTimeout() {
				HashMap<String, String> param = new HashMap<>();
				param.put("status", "0");
				param.put("content", "穿山甲_1");
				param.put("page", "超时");
				Analytics.onEventWithParams("third_party_ad_http_request", param);
				LogUtil.log(tag, "checkShowLauncherAd onTimeout");
			}
			
			@Override
			public void onSplashAdLoad(TTSplashAd splashAd) {
				if (splashAd != null) {
					LogUtil.log(tag, "checkShowLauncherAd onSplashAdLoad");
					// Caps the cache at five ads. A sixth ad that loads is dropped, and no success
					// event is sent for it.
					if (ttSplashCache != null && ttSplashCache.size() < 5) {
						HashMap<String, String> param = new HashMap<>();
						param.put("status", "1");
						param.put("content", "穿山甲_1");
						Analytics.onEventWithParams("third_party_ad_http_request", param);
						ttSplashCache.put(System.currentTimeMillis(), splashAd);
					}
				}
			}
		}, 3000);
	}
	
	/**
	 * Loads GDT (优量汇) splash ad
	 */
	public final void loadGdtSplash() {
		// Needs a foreground activity. With none on the stack, nothing is requested and no
		// callback fires.
		final BaseActivity currentActivity = ActivityStack.getTopActivity();
		
		if (currentActivity != null) {
			// The one-slot array lets the listener, created before the SplashAD exists, reach the
			// ad object that is assigned into it just below.
			final SplashAD[] loadedAd = new SplashAD[1];
			SplashADListener splashListener = new SplashADListener() {
				@Override
				public void onADDismissed() {
					LogUtil.log("fetchSplashAD", "fetchSplashAD onADDismissed");
				}
				
				@Override
				public void onNoAD(AdError adError) {
					HashMap<String, String> param = new HashMap<>();
					param.put("status", "0");
					param.put("content", "优量汇_2");
					param.put("page", adError.getErrorCode()+"");
					Analytics.onEventWithParams("third_party_ad_http_request", param);
					
					// Forwards no-ad, click, tick and exposure to the registered AdEventListener,
					// if one is set.
					if (getAdListener() != null) {
						getAdListener().onNoAD(adError);
					}
					
					LogUtil.log("fetchSplashAD", "fetchSplashAD onNoAD:" + adError.getErrorMsg());
				}
				
				@Override
				public void onADLoaded(long expireTimestamp) {
					// Each listener caches the SplashAD built in the same loadGdtSplash call. It
					// is keyed by the SDK's expiry timestamp rather than by arrival time.
					if (loadedAd[0] != null) {
						HashMap<String, String> param = new HashMap<>();
						param.put("status", "1");
						param.put("content", "优量汇_2");
						Analytics.onEventWithParams("third_party_ad_http_request", param);
						
						gdtSplashCache.put(expireTimestamp, loadedAd[0]);
					}
				}
				
				@Override
				public void onADPresent() {
					LogUtil.log("fetchSplashAD", "fetchSplashAD onADPresent");
				}
				
				@Override
				public void onADClicked() {
					if (getAdListener() != null) {
						getAdListener().onADClicked();
					}
					LogUtil.log("fetchSplashAD", "fetchSplashAD onADClicked");
				}
				
				@Override
				public void onADTick(long millisUntilFinished) {
					if (getAdListener() != null) {
						getAdListener().onADTick(millisUntilFinished);
					}
				}
				
				@Override
				public void onADExposure() {
					if (getAdListener() != null) {
						getAdListener().onADExposure();
					}
					LogUtil.log("fetchSplashAD", "fetchSplashAD onADExposure");
				}
			};
			
			// The listener is handed to the constructor, so loadedAd[0] is assigned right after
			// construction and before fetchAdOnly starts the request.
			gdtSplashAd = new SplashAD(currentActivity, new View(currentActivity),
					"GDT_SPLASH_POS_ID", splashListener, 3000);
			loadedAd[0] = gdtSplashAd;
			
			if (gdtSplashAd != null) {
				// fetchAdOnly requests the ad without showing it. onADLoaded then caches it for
				// later display.
				gdtSplashAd.fetchAdOnly();
			}
		}
	}
	
	/**
	 * Loads GDT (优量汇) reward video ad
	 * @param context Context for loading
	 * @param loadRewardAd True to show the ad once loaded, false to cache it
	 */
	public void loadGdtRewardVideo(final Context context, final boolean loadRewardAd) {
		// Same one-slot pattern as loadGdtSplash. loadedAd[0] is set before loadAD, so onADLoad
		// can find the ad it belongs to.
		final RewardVideoAD[] loadedAd = new RewardVideoAD[1];
		RewardVideoADListener rewardListener = new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				// Each listener shows or caches the RewardVideoAD built in the same
				// loadGdtRewardVideo call.
				if (loadRewardAd) {
					// The ad shows as soon as it loads when loadRewardAd is true; otherwise it
					// goes to the cache.
					loadedAd[0].showAD();
				} else {
					gdtRewardCache.put(System.currentTimeMillis(), loadedAd[0]);
				}
			}
			
			@Override
			public void onVideoCached() {
				// Video cached
			}
			
			@Override
			public void onADShow() {
				rewarded = false;
			}
			
			@Override
			public void onADExpose() {
				// Ad exposed
			}
			
			@Override
			public void onReward() {
				// GDT reports the reward without a verdict flag, so reaching this callback alone
				// sets rewarded to true.
				rewarded = true;
				LogUtil.log("TTAdLoadManager", "onReward YLH");
			}
			
			@Override
			public void onADClick() {
				// Ad clicked
			}
			
			@Override
			public void onVideoComplete() {
				// Video completed
			}
			
			@Override
			public void onADClose() {
				// Ad closed
			}
			
			@Override
			public void onError(AdError adError) {
				// Error occurred
			}
		};
		
		gdtRewardAd = new RewardVideoAD(context, "GDT_REWARD_VIDEO_POS_ID", rewardListener, false);
		loadedAd[0] = gdtRewardAd;
		gdtRewardAd.loadAD();
	}
	
	/**
	 * Sets ad event listeners
	 * @param listener Listener for ad events
	 */
	public void setAdListener(AdEventListener listener) {
		// Stored statically, so one listener serves every instance and replaces any earlier one.
		adListener = listener;
	}
	
	/**
	 * Shows cached reward ad
	 * @param context Current context
	 * @param position Ad position identifier
	 */
	public void showCachedReward(Context context, String position) {
		// Runs reportCachedRewardAd, which already sends a cache-hit or cache-miss event before
		// anything is shown.
		Object ad = obtainCachedAd(position);
		
		try {
			if (ad != null) {
				// Reset before showing, so a reward from an earlier ad cannot carry over to this
				// one.
				rewarded = false;
				
				// TT ads get a fresh interaction listener that reports display and video errors
				// for this position before the ad is shown.
				if (ad instanceof TTRewardVideoAd) {
					TTRewardVideoAd rewardVideoAd = (TTRewardVideoAd) ad;
					rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
						@Override
						public void onAdShow() {
							try {
								HashMap<String, String> param = new HashMap<String, String>();
								param.put("type", "1");
								param.put("content", "穿山甲_1");
								
								switch (position) {
									case "head":
										Analytics.onEventWithParams("ad_h5_free_head_frame_ad_pop_result", param);
										break;
									case "diamond":
										Analytics.onEventWithParams("ad_h5_free_diamond_ad_pop_result", param);
										break;
									case "pop":
										Analytics.onEventWithParams("ad_h5_free_chat_bubble_ad_pop_result", param);
										break;
									case "mark":
										break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// Cleared again when the ad actually appears, since onRewardVerify may
							// have fired from an earlier show of another ad.
							rewarded = false;
						}
						
						@Override
						public void onAdVideoBarClick() {
							// Video clicked
						}
						
						@Override
						public void onAdClose() {
							// Ad closed
						}
						
						@Override
						public void onVideoComplete() {
							// Video completed
						}
						
						@Override
						public void onVideoError() {
							// A video error is reported as type 0 with label 0; a successful show
							// is type 1.
							try {
								HashMap<String, String> param = new HashMap<String, String>();
								param.put("type", "0");
								param.put("content", "穿山甲_1");
								param.put("label", "0");
								
								switch (position) {
									case "head":
										Analytics.onEventWithParams("ad_h5_free_head_frame_ad_pop_result", param);
										break;
									case "diamond":
										Analytics.onEventWithParams("ad_h5_free_diamond_ad_pop_result", param);
										break;
									case "pop":
										Analytics.onEventWithParams("ad_h5_free_chat_bubble_ad_pop_result", param);
										break;
									case "mark":
										break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onRewardVerify(boolean rewardVerify, int rewardAmount,
								String rewardName, int code, String msg) {
							rewarded = rewardVerify;
						}
						
						@Override
						public void onSkippedVideo() {
							// Video skipped
						}
					});
					// Same Activity precondition as loadTTRewardVideo. A ClassCastException here
					// is caught by the outer catch, and the refill below is then skipped.
					rewardVideoAd.showRewardVideoAd((Activity) context);
				} else if (ad instanceof RewardVideoAD) {
					RewardVideoAD gdtAd = (RewardVideoAD) ad;
					// For GDT the show-result event is sent right after showAD, not from a show
					// callback.
					gdtAd.showAD();
					
					try {
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("type", "1");
						param.put("content", "优量汇_2");
						
						switch (position) {
							case "head":
								Analytics.onEventWithParams("ad_h5_free_head_frame_ad_pop_result", param);
								break;
							case "diamond":
								Analytics.onEventWithParams("ad_h5_free_diamond_ad_pop_result", param);
								break;
							case "pop":
								Analytics.onEventWithParams("ad_h5_free_chat_bubble_ad_pop_result", param);
								break;
							case "mark":
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Refills the reward caches after every show, loading only the caches that hold
				// fewer than five ads.
				preloadRewardVideos(context, false);
			} else {
				// With nothing cached, the user is told to retry and a load starts at once, so a
				// later call may find an ad.
				ToastUtil.show("视频加载中，请稍后领取");
				preloadRewardVideos(context, false);
				
				try {
					// Both sources are reported as misses with label 2. This comes on top of the
					// label 1 events that reportCachedRewardAd already sent for this same lookup.
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("status", "0");
					param.put("content", "穿山甲_1");
					param.put("label", "2");
					
					switch (position) {
						case "head":
							Analytics.onEventWithParams("ad_h5_free_head_frame_get_cache_ad_result", param);
							break;
						case "diamond":
							Analytics.onEventWithParams("ad_h5_free_diamond_get_cache_ad_result", param);
							break;
						case "pop":
							Analytics.onEventWithParams("ad_h5_free_chat_bubble_get_cache_ad_result", param);
							break;
						case "mark":
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("status", "0");
					param.put("content", "优量汇_2");
					param.put("label", "2");
					
					switch (position) {
						case "head":
							Analytics.onEventWithParams("ad_h5_free_head_frame_get_cache_ad_result", param);
							break;
						case "diamond":
							Analytics.onEventWithParams("ad_h5_free_diamond_get_cache_ad_result", param);
							break;
						case "pop":
							Analytics.onEventWithParams("ad_h5_free_chat_bubble_get_cache_ad_result", param);
							break;
						case "mark":
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Catches failures from the show calls, so the caller never sees an exception from
			// this method.
			e.printStackTrace();
		}
	}
	
	/**
	 * Preloads splash ads when preloading is enabled
	 * @param context Context for loading
	 */
	public void preloadAds(Context context) {
		// No splash ads load unless preloadEnabled has been set to true.
		if (!preloadEnabled) {
			return;
		}
		
		if (ttSplashCache == null) {
			ttSplashCache = new AdCache<>();
		}
		// Each call requests at most one TT splash ad, and only while the cache holds fewer than
		// five.
		if (ttSplashCache.size() < 5) {
			loadTTSplash(context, false, "PANGLE_SPLASH_CODE_ID");
		}
		
		if (gdtSplashCache == null) {
			gdtSplashCache = new AdCache<>();
		}
		// clean() runs before the size check, so the limit of five is compared against what clean
		// leaves in the cache.
		gdtSplashCache.clean();
		if (gdtSplashCache.size() < 5) {
			loadGdtSplash();
		}
	}
	
	/**
	 * Preloads reward video ads
	 * @param context Context for loading
	 * @param refresh Whether to load regardless of the cache size
	 */
	public void preloadRewardVideos(Context context, boolean refresh) {
		// refresh true requests one ad from each SDK whatever the cache sizes.
		if (refresh) {
			loadTTRewardVideo(context, false);
			loadGdtRewardVideo(context, false);
		} else {
			if (ttRewardCache == null) {
				ttRewardCache = new AdCache<>();
			}
			// Without refresh, a source is loaded only while its cache holds fewer than five ads,
			// and GDT is cleaned first as in preloadAds.
			if (ttRewardCache.size() < 5) {
				loadTTRewardVideo(context, false);
			}
			
			if (gdtRewardCache == null) {
				gdtRewardCache = new AdCache<>();
			}
			gdtRewardCache.clean();
			if (gdtRewardCache.size() < 5) {
				loadGdtRewardVideo(context, false);
			}
		}
	}

	/**
	 * The two-argument overload preloads reward videos.
	 */
	public void preload(Context context, boolean refresh) { preloadRewardVideos(context, refresh); }

	/**
	 * The one-argument overload preloads splash ads and is subject to preloadEnabled.
	 */
	public void preload(Context context) { preloadAds(context); }
}
