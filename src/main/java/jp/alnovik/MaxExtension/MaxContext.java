package jp.alnovik.MaxExtension;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.alnovik.MaxExtension.functions.CreateBanner;
import jp.alnovik.MaxExtension.functions.DestroyBanner;
import jp.alnovik.MaxExtension.functions.DisableCreativeDebugger;
import jp.alnovik.MaxExtension.functions.EnableCreativeDebugger;
import jp.alnovik.MaxExtension.functions.HideBanner;
import jp.alnovik.MaxExtension.functions.HideFooterBanner;
import jp.alnovik.MaxExtension.functions.InitializeFooterBanner;
import jp.alnovik.MaxExtension.functions.InitializeInterstitialAd;
import jp.alnovik.MaxExtension.functions.InitializeRewardedAd;
import jp.alnovik.MaxExtension.functions.InitializeSDK;
import jp.alnovik.MaxExtension.functions.IsInitializedSDK;
import jp.alnovik.MaxExtension.functions.IsMuted;
import jp.alnovik.MaxExtension.functions.IsReadyInterstitialAd;
import jp.alnovik.MaxExtension.functions.IsReadyRewardedAd;
import jp.alnovik.MaxExtension.functions.LoadInterstitialAd;
import jp.alnovik.MaxExtension.functions.LoadRewardedAd;
import jp.alnovik.MaxExtension.functions.Mute;
import jp.alnovik.MaxExtension.functions.SetBannerBackgroundColor;
import jp.alnovik.MaxExtension.functions.ShowBanner;
import jp.alnovik.MaxExtension.functions.ShowFooterBanner;
import jp.alnovik.MaxExtension.functions.ShowInterstitialAd;
import jp.alnovik.MaxExtension.functions.ShowMediationDebugger;
import jp.alnovik.MaxExtension.functions.ShowRewardedAd;
import jp.alnovik.MaxExtension.functions.UnMute;
import jp.alnovik.MaxExtension.functions.UpdateBannerPosition;
import jp.alnovik.MaxExtension.utils.FRELog;

/**
 * Bridges the AIR native extension to the AppLovin MAX SDK. This one object is the listener for
 * the interstitial, the rewarded ad and every banner, so each callback becomes a status event
 * whose code names the event and whose level field carries the text from makeMessage. The
 * ActionScript side has to tell ads apart by the AdUnitID in that text.
 */
public class MaxContext extends FREContext implements MaxAdListener, MaxRewardedAdListener, MaxAdViewAdListener {
    /**
     * Set only by initializeSDK. Every other method that reaches the SDK or adds views uses it, so
     * initializeSDK must run first.
     */
    private Activity activity = null;

    private final String TAG = "MaxExtension.Context";

    private Boolean isInitializedSDK = false;

    private MaxInterstitialAd interstitialAd = null;

    private MaxRewardedAd rewardedAd = null;

    private MaxAdView footerBannerView = null;

    private Map<String, MaxAdView> bannerMap = new HashMap<>();

    public MaxContext() {
        super();
        FRELog.d(TAG, "Constructor");
    }

    @Override
    public void dispose() {
        FRELog.d(TAG, "Dispose");

        // Every ad object is destroyed and dropped here. bannerMap ends up null, so no banner
        // method may run on this context after dispose.
        isInitializedSDK = false;

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;

        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        rewardedAd = null;

        if (footerBannerView != null) {
            footerBannerView.destroy();
        }
        footerBannerView = null;

        Set<String> keys = bannerMap.keySet();
        for (String adUnitId : keys) {
            MaxAdView banner = bannerMap.get(adUnitId);
            if (banner != null) {
                banner.destroy();
            }
        }
        bannerMap = null;
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        FRELog.d(TAG, "getFunctions");
        // The keys are the names the ActionScript side calls by. Renaming a key breaks that call
        // without any compile error.
        Map<String, FREFunction> functionMap = new HashMap<>();
        functionMap.put("GLGMaxInitialize", new InitializeSDK());
        functionMap.put("GLGMaxIsInitializeSdk", new IsInitializedSDK());
        functionMap.put("GLGMaxIsMuted", new IsMuted());
        functionMap.put("GLGMaxMute", new Mute());
        functionMap.put("GLGMaxUnmute", new UnMute());
        functionMap.put("GLGMaxShowMediationDebugger", new ShowMediationDebugger());
        functionMap.put("GLGMaxEnableCreativeDebugger", new EnableCreativeDebugger());
        functionMap.put("GLGMaxDisableCreativeDebugger", new DisableCreativeDebugger());
        functionMap.put("GLGMaxInitInterstitialAd", new InitializeInterstitialAd());
        functionMap.put("GLGMaxIsReadyInterstitialAd", new IsReadyInterstitialAd());
        functionMap.put("GLGMaxLoadInterstitialAd", new LoadInterstitialAd());
        functionMap.put("GLGMaxShowInterstitialAd", new ShowInterstitialAd());
        functionMap.put("GLGMaxInitRewardedAd", new InitializeRewardedAd());
        functionMap.put("GLGMaxIsReadyRewardedAd", new IsReadyRewardedAd());
        functionMap.put("GLGMaxLoadRewardedAd", new LoadRewardedAd());
        functionMap.put("GLGMaxShowRewardedAd", new ShowRewardedAd());
        functionMap.put("GLGMaxInitFooterBanner", new InitializeFooterBanner());
        functionMap.put("GLGMaxShowFooterBanner", new ShowFooterBanner());
        functionMap.put("GLGMaxHideFooterBanner", new HideFooterBanner());
        functionMap.put("GLGMaxCreateBanner", new CreateBanner());
        functionMap.put("GLGMaxUpdateBannerPosition", new UpdateBannerPosition());
        functionMap.put("GLGMaxShowBanner", new ShowBanner());
        functionMap.put("GLGMaxHideBanner", new HideBanner());
        functionMap.put("GLGMaxSetBannerBackgroundColor", new SetBannerBackgroundColor());
        functionMap.put("GLGMaxDestroyBanner", new DestroyBanner());
        return functionMap;
    }

    public void initializeSDK() {
        activity = getActivity();
        // Stays false from here until the SDK calls back, so isInitializedSDK reports false while
        // initialization is still pending.
        isInitializedSDK = false;

        // The mediation provider is set on the instance before initializeSdk is called.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration sdkConfiguration) {
                FRELog.i(TAG, "AppLovin SDK is initialized, start loading ads.");
                isInitializedSDK = true;

                dispatchStatusEventAsync("didInitializeSdk", "");
            }
        });
    }

    public boolean isInitializedSDK() {
        return isInitializedSDK;
    }

    public boolean isMuted() {
        return AppLovinSdk.getInstance(activity).getSettings().isMuted();
    }

    public void mute() {
        AppLovinSdk.getInstance(activity).getSettings().setMuted(true);
    }

    public void unMute() {
        AppLovinSdk.getInstance(activity).getSettings().setMuted(false);
    }

    public void showMediationDebugger() {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    public void enableCreativeDebugger() {
        AppLovinSdk.getInstance(activity).getSettings().setCreativeDebuggerEnabled(true);
    }

    public void disableCreativeDebugger() {
        AppLovinSdk.getInstance(activity).getSettings().setCreativeDebuggerEnabled(false);
    }

    public void initializeInterstitialAd(String adUnitId) {
        // Destroys and replaces any earlier interstitial. The listener is attached before any load,
        // so load callbacks reach this context.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(this);
    }

    public boolean isReadyInterstitialAd() {
        if (interstitialAd == null) {
            FRELog.i(TAG, "InterstitialAd is null.");
            return false;
        }
        return interstitialAd.isReady();
    }

    public void loadInterstitialAd() {
        if (interstitialAd == null) {
            FRELog.i(TAG, "InterstitialAd is null.");
            return;
        }

        interstitialAd.loadAd();
    }

    public void showInterstitialAd() {
        if (interstitialAd == null) {
            FRELog.i(TAG, "InterstitialAd is null.");
            return;
        }

        // Showing before a load has finished only logs. No status event is dispatched in that
        // case.
        if (!interstitialAd.isReady()) {
            FRELog.i(TAG, "InterstitialAd is not ready.");
            return;
        }

        interstitialAd.showAd();
    }

    public void initializeRewardedAd(String adUnitId) {
        // Obtained through getInstance rather than constructed. dispose still destroys it.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(this);
    }

    public boolean isReadyRewardedAd() {
        if (rewardedAd == null) {
            FRELog.i(TAG, "RewardedAd is null.");
            return false;
        }
        return rewardedAd.isReady();
    }

    public void loadRewardedAd() {
        if (rewardedAd == null) {
            FRELog.i(TAG, "RewardedAd is null.");
            return;
        }
        rewardedAd.loadAd();
    }

    public void showRewardedAd() {
        if (rewardedAd == null) {
            FRELog.i(TAG, "RewardedAd is null.");
            return;
        }

        // Same rule as the interstitial: if the ad is not ready, it logs and dispatches nothing.
        if (!rewardedAd.isReady()) {
            FRELog.i(TAG, "RewardedAd is not ready.");
            return;
        }

        rewardedAd.showAd();
    }

    /**
     * A banner already registered for this adUnitId is reused. Only a new one gets a listener, so
     * each id keeps one listener registration.
     */
    public void createBanner(String adUnitId, String position) {
        FRELog.i(TAG, "Create banner. AdUnitId:" + adUnitId + ", Position:" + position);
        MaxAdView banner = findBannerByAdUnitIdFromMap(adUnitId);
        if (banner == null) {
            banner = new MaxAdView(adUnitId, activity);
            banner.setListener(this);
        }

        // Full width, with the height read from the banner_height dimension resource, already in
        // pixels.
        int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                heightPx);

        bannerLayoutParams.gravity = convertPositionToGravity(position);

        // Starts transparent until setBannerBackgroundColor is called.
        banner.setBackgroundColor(Color.TRANSPARENT);
        if (banner.getParent() == null) {
            activity.addContentView(banner, bannerLayoutParams);
        } else {
            banner.setLayoutParams(bannerLayoutParams);
        }
        banner.loadAd();

        // Keeps a single map entry per adUnitId. The first view stored for an id stays the stored
        // one.
        if (!bannerMap.containsKey(adUnitId)) {
            bannerMap.put(adUnitId, banner);
        }
    }

    public void updateBannerPosition(String adUnitId, String position) {
        MaxAdView banner = findBannerByAdUnitIdFromMap(adUnitId);
        if (banner == null) {
            FRELog.w(TAG, "Not found banner. AdUnitId:" + adUnitId);
            return;
        }
        // The cast holds because createBanner attached the view with FrameLayout.LayoutParams. The
        // params are set again so that the view is laid out anew.
        FrameLayout.LayoutParams bannerLayoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        bannerLayoutParams.gravity = convertPositionToGravity(position);
        banner.setLayoutParams(bannerLayoutParams);
    }

    public void showBanner(String adUnitId) {
        MaxAdView banner = findBannerByAdUnitIdFromMap(adUnitId);
        if (banner == null) {
            FRELog.w(TAG, "Not found banner. AdUnitId:" + adUnitId);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Auto refresh runs only while the banner is shown. hideBanner stops it, and this restarts
        // it.
        banner.startAutoRefresh();
    }

    public void hideBanner(String adUnitId) {
        MaxAdView banner = findBannerByAdUnitIdFromMap(adUnitId);
        if (banner == null) {
            FRELog.w(TAG, "Not found banner. AdUnitId:" + adUnitId);
            return;
        }

        // GONE also takes the view out of layout, not only out of sight.
        banner.setVisibility(View.GONE);
        banner.stopAutoRefresh();
    }

    public void setBannerBackgroundColor(String adUnitId, int color) {
        MaxAdView banner = findBannerByAdUnitIdFromMap(adUnitId);
        if (banner == null) {
            FRELog.w(TAG, "Not found banner. AdUnitId:" + adUnitId);
            return;
        }

        banner.setBackgroundColor(color);
    }

    public void destroyBanner(String adUnitId) {
        MaxAdView banner = findBannerByAdUnitIdFromMap(adUnitId);
        if (banner == null) {
            FRELog.w(TAG, "Not found banner. AdUnitId:" + adUnitId);
            return;
        }

        // Removed from the map and the content before destroy, so later calls with this id log
        // "Not found" instead of reaching a destroyed view.
        bannerMap.remove(adUnitId);
        ((ViewGroup) banner.getParent()).removeView(banner);
        banner.destroy();
    }

    /**
     * Returns null for an unknown id, and every public banner method treats null as "log and
     * return".
     */
    private MaxAdView findBannerByAdUnitIdFromMap(String adUnitId) {
        if (!bannerMap.containsKey(adUnitId)) {
            return null;
        }

        return bannerMap.get(adUnitId);
    }

    /**
     * position must not be null, because a switch on a null String throws NullPointerException.
     * START and END follow layout direction, so left and right swap in right-to-left layouts.
     * Unknown names are logged and return -1, which callers assign as the gravity unchanged.
     */
    private int convertPositionToGravity(String position) {
        switch (position) {
            case "top_left":
                return Gravity.START | Gravity.TOP;
            case "top_right":
                return Gravity.END | Gravity.TOP;
            case "top_center":
                return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            case "bottom_left":
                return Gravity.START | Gravity.BOTTOM;
            case "bottom_right":
                return Gravity.END | Gravity.BOTTOM;
            case "bottom_center":
                return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            case "center_left":
                return Gravity.START | Gravity.CENTER_VERTICAL;
            case "center_right":
                return Gravity.END | Gravity.CENTER_VERTICAL;
            case "centered":
                return Gravity.CENTER;
        }

        FRELog.w(TAG, "Not supported position. Position:" + position);
        return -1;
    }

    public void initializeFooterBanner(String adUnitId) {
        if (footerBannerView != null) {
            ((ViewGroup) footerBannerView.getParent()).removeView(footerBannerView);
            footerBannerView.destroy();
        }
        footerBannerView = new MaxAdView(adUnitId, activity);
        footerBannerView.setListener(this);

        // No gravity is set here, so placement follows the FrameLayout default. The margins are
        // raw pixels, for example 50 px to the left on every screen density.
        int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                heightPx);

        bannerLayoutParams.leftMargin = 50;
        bannerLayoutParams.topMargin = 10;
        footerBannerView.setLayoutParams(bannerLayoutParams);
        footerBannerView.setBackgroundColor(Color.TRANSPARENT);
        activity.addContentView(footerBannerView, bannerLayoutParams);
        footerBannerView.loadAd();
    }

    public void showFooterBanner() {
        if (footerBannerView == null) {
            FRELog.i(TAG, "FooterBannerView is null.");
            return;
        }

        // A newly created view is already VISIBLE, so this returns before startAutoRefresh until
        // hideFooterBanner has run once. The check also keeps startAutoRefresh from being called
        // twice.
        if (footerBannerView.getVisibility() == View.VISIBLE) {
            return;
        }

        footerBannerView.setVisibility(View.VISIBLE);
        footerBannerView.startAutoRefresh();
    }

    public void hideFooterBanner() {
        if (footerBannerView == null) {
            FRELog.i(TAG, "FooterBannerView is null.");
            return;
        }

        // Returning early when already GONE avoids a second stopAutoRefresh.
        if (footerBannerView.getVisibility() == View.GONE) {
            return;
        }

        footerBannerView.setVisibility(View.GONE);
        footerBannerView.stopAutoRefresh();
    }

    /**
     * Produces text like "AdUnitID:abc, AdNetworkName:X, Placement:null, CreativeId:123". A null
     * field is written as the text "null" by string concatenation.
     */
    public String makeMessage(MaxAd ad) {
        String adUnitId = ad.getAdUnitId();
        String placement = ad.getPlacement();
        String creativeId = ad.getCreativeId();
        String adNetworkName = ad.getNetworkName();
        return "AdUnitID:" + adUnitId
                + ", AdNetworkName:" + adNetworkName
                + ", Placement:" + placement
                + ", CreativeId:" + creativeId;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onAdLoaded. " + message);

        // 広告の読み込み処理が完了した場合
        dispatchStatusEventAsync("didLoad", message);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        int error_code = error.getCode();
        String error_message = error.getMessage();
        String message = "AdUnitID:" + adUnitId
                + ", ErrorCode:" + error_code
                + ", ErrorMessage:" + error_message;

        FRELog.e(TAG, "onAdLoadFailed. " + message + ", Info:" + error.getAdLoadFailureInfo());

        // 広告の読み込みに失敗した場合 / 読み込めなかった場合
        dispatchStatusEventAsync("didFailToLoad", message);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onAdDisplayed. " + message);

        // 広告がユーザーに表示された際の通知
        dispatchStatusEventAsync("didDisplay", message);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        int error_code = error.getCode();
        String error_message = error.getMessage();
        String message = makeMessage(ad)
                + ", ErrorCode:" + error_code
                + ", ErrorMessage:" + error_message;

        FRELog.e(TAG, "onAdDisplayFailed. " + message + ", Info:" + error.getAdLoadFailureInfo());

        // 広告の表示に失敗した場合 / 表示できなかった場合
        dispatchStatusEventAsync("didFailToDisplay", message);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onAdHidden. " + message);

        // 広告を閉じた際の通知
        dispatchStatusEventAsync("didHide", message);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onAdClicked. " + message);

        // 広告をクリックした場合
        dispatchStatusEventAsync("didClick", message);
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onRewardedVideoStarted. " + message);

        // Rewarded広告の動画再生が開始された時の通知
        dispatchStatusEventAsync("didStartRewardedVideo", message);
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onRewardedVideoCompleted. " + message);

        // Rewarded広告の動画再生が終了した時の通知
        dispatchStatusEventAsync("didCompleteRewardedVideo", message);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onUserRewarded. " + message);

        // ユーザーに報酬が付与された場合
        dispatchStatusEventAsync("didRewardUser", message);
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onAdExpanded. " + message);

        dispatchStatusEventAsync("didAdExpanded", message);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        String message = makeMessage(ad);
        FRELog.d(TAG, "onAdCollapsed. " + message);

        dispatchStatusEventAsync("didAdCollapsed", message);
    }

    /**
     * Maps SDK error codes to short labels. Any code not listed returns "Undefined".
     */
    public String convertErrorCodeToMessage(int errorCode) {
        switch (errorCode) {
            case -5601:
                return "ExpiredAd";
            case -5201:
                return "InvalidInternalState";
            case -5001:
                return "MediationAdapterLoadFailed";
            case -2051:
                return "NotConnectedVPN(ChinaOnly)";
            case -23:
                return "FullscreenAdAlreadyShowing";
            case -1:
                return "UnspecifiedError";
            case -103:
                return "NotConnectedInternet";
            case -102:
                return "RequestTimedOut";
            case 204:
                return "NoFill";
            default:
                return "Undefined";
        }
    }
}
