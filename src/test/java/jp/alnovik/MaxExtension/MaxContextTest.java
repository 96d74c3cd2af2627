/*
 * Drives MaxContext through AirHost. Each test loads the extension, initializes the SDK, and then
 * calls functions by their ActionScript names with space-separated arguments. It then checks the
 * status events raised, the Robolectric log lines and the ad views left in the activity's content.
 * Because setUp has already run GLGMaxInitialize, host.events starts with one didInitializeSdk
 * event, and eventsOf clears it before collecting.
 */
package jp.alnovik.MaxExtension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adobe.fre.FREObject;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaxContextTest {
  /**
   * Common tail of each ad text in the expected status events; these ads report null for network,
   * placement and creative id.
   */
  private static final String AD = ", AdNetworkName:null, Placement:null, CreativeId:null";

  private final AirHost host = new AirHost();
  private MaxContext context;

  @Before
  public void setUp() {
    // load must come first because it sets host.context through createContext; the initialize call
    // then leaves exactly one didInitializeSdk event.
    host.load();
    context = (MaxContext) host.context;
    host.call("GLGMaxInitialize");
  }

  /**
   * Reads a query's boolean result; a function that caught an exception returns null, and
   * getAsBool on that would throw NullPointerException.
   */
  private boolean call(String line) {
    return host.call(line).getAsBool();
  }

  /**
   * Clears earlier events, runs each line asserting it returned null as every non-query function
   * does, then returns only the events those lines raised.
   */
  private List<String> eventsOf(String... lines) {
    host.events.clear();
    for (String line : lines) {
      assertNull(host.call(line));
    }
    return host.events;
  }

  /**
   * Counts log lines with exactly this message across the whole test, so a count includes lines
   * from every earlier call in the same test.
   */
  private long logged(String message) {
    return ShadowLog.getLogs().stream().filter(log -> log.msg.equals(message)).count();
  }

  /**
   * Indexes follow child order in the content view, so view(0) is the first ad view added.
   */
  private MaxAdView view(int index) {
    return host.adViews().get(index);
  }

  private int gravity(int index) {
    return ((FrameLayout.LayoutParams) view(index).getLayoutParams()).gravity;
  }

  /**
   * 25 is the size of the map getFunctions returns; this number must change whenever a function is
   * added or removed.
   */
  @Test
  public void loadingGivesAContextWithEveryFunction() {
    assertEquals(25, host.functions.size());
    assertFalse(host.functions.containsValue(null));
  }

  @Test
  public void initializeReportsTheSdkInitialized() {
    assertEquals(List.of("didInitializeSdk: "), host.events);
    assertTrue(call("GLGMaxIsInitializeSdk"));
  }

  @Test
  public void muteAndUnmuteChangeTheSetting() {
    host.call("GLGMaxMute");
    assertTrue(call("GLGMaxIsMuted"));
    host.call("GLGMaxUnmute");
    assertFalse(call("GLGMaxIsMuted"));
  }

  @Test
  public void debuggersReachTheSdk() {
    // eventsOf here only asserts that each call returns null; that each call reached the SDK is
    // checked through one log line per call.
    eventsOf("GLGMaxShowMediationDebugger", "GLGMaxEnableCreativeDebugger", "GLGMaxDisableCreativeDebugger");
    assertEquals(1, logged("Mediation debugger shown."));
    assertEquals(1, logged("Creative debugger enabled: true"));
    assertEquals(1, logged("Creative debugger enabled: false"));
  }

  @Test
  public void interstitialLoadsAndShows() {
    // didLoad comes only after the init call names the unit; the show then raises didDisplay and
    // didHide in that order and leaves the ad not ready.
    assertEquals(List.of("didLoad: AdUnitID:i1" + AD),
        eventsOf("GLGMaxInitInterstitialAd i1", "GLGMaxLoadInterstitialAd"));
    assertTrue(call("GLGMaxIsReadyInterstitialAd"));
    assertEquals(List.of("didDisplay: AdUnitID:i1" + AD, "didHide: AdUnitID:i1" + AD),
        eventsOf("GLGMaxShowInterstitialAd"));
    assertFalse(call("GLGMaxIsReadyInterstitialAd"));
  }

  @Test
  public void rewardedAdLoadsShowsAndRewards() {
    eventsOf("GLGMaxInitRewardedAd r1", "GLGMaxLoadRewardedAd");
    assertTrue(call("GLGMaxIsReadyRewardedAd"));
    // A rewarded show raises these five events in this fixed order, from display through start,
    // completion and reward to hide.
    assertEquals(List.of("didDisplay: AdUnitID:r1" + AD, "didStartRewardedVideo: AdUnitID:r1" + AD,
        "didCompleteRewardedVideo: AdUnitID:r1" + AD, "didRewardUser: AdUnitID:r1" + AD,
        "didHide: AdUnitID:r1" + AD), eventsOf("GLGMaxShowRewardedAd"));
  }

  @Test
  public void footerBannerIsFullWidthAndHidesAndShows() {
    // A footer banner raises didLoad as soon as it is created, without a separate load call.
    assertEquals(List.of("didLoad: AdUnitID:f1" + AD), eventsOf("GLGMaxInitFooterBanner f1"));
    assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, view(0).getLayoutParams().width);
    assertEquals(50, view(0).getLayoutParams().height);
    host.call("GLGMaxHideFooterBanner");
    assertEquals(View.GONE, view(0).getVisibility());
    host.call("GLGMaxShowFooterBanner");
    assertEquals(View.VISIBLE, view(0).getVisibility());
  }

  @Test
  public void bannersArePlacedShownColouredAndDestroyed() {
    host.call("GLGMaxCreateBanner b1 top_left");
    assertEquals("b1", view(0).getAdUnitId());
    host.call("GLGMaxUpdateBannerPosition b1 bottom_center");
    assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(0));
    host.call("GLGMaxHideBanner b1");
    assertEquals(View.GONE, view(0).getVisibility());
    host.call("GLGMaxShowBanner b1");
    assertEquals(View.VISIBLE, view(0).getVisibility());
    // An argument written 0x... reaches the function as an int parsed as unsigned hex, so
    // 0xFF00FF00 keeps its alpha byte instead of overflowing Integer.parseInt.
    host.call("GLGMaxSetBannerBackgroundColor b1 0xFF00FF00");
    assertEquals(0xFF00FF00, ((ColorDrawable) view(0).getBackground()).getColor());
    host.call("GLGMaxDestroyBanner b1");
    assertEquals(1, logged("Destroyed ad b1"));
    // After destroy the id is unknown, so showing it only logs the not-found line.
    host.call("GLGMaxShowBanner b1");
    assertEquals(1, logged("Not found banner. AdUnitId:b1"));
  }

  @Test
  public void adCallbacksBecomeStatusEvents() {
    // Callbacks are invoked directly; each becomes one status event appended after the initial
    // didInitializeSdk.
    MaxAd ad = new MaxAd(null);
    context.onAdClicked(ad);
    context.onAdExpanded(ad);
    context.onAdCollapsed(ad);
    context.onAdDisplayFailed(ad, new MaxError(-23, "Showing."));
    String text = "AdUnitID:null" + AD;
    assertEquals(List.of("didInitializeSdk: ", "didClick: " + text, "didAdExpanded: " + text,
        "didAdCollapsed: " + text, "didFailToDisplay: " + text + ", ErrorCode:-23, ErrorMessage:Showing."),
        host.events);
    // Called through the map rather than host.call, because host.call splits on spaces and cannot
    // pass an empty string argument.
    host.functions.get("GLGMaxInitInterstitialAd").call(context, new FREObject[] {FREObject.newObject("")});
    assertEquals(List.of("didFailToLoad: AdUnitID:, ErrorCode:204, ErrorMessage:No ad for an empty ad unit id."),
        eventsOf("GLGMaxLoadInterstitialAd"));
    assertFalse(call("GLGMaxIsReadyInterstitialAd"));
  }

  @Test
  public void disposeDestroysEveryAd() {
    // One ad of each kind, so the four Destroyed lines show that dispose reaches every kind.
    eventsOf("GLGMaxInitInterstitialAd i1", "GLGMaxInitRewardedAd r1", "GLGMaxInitFooterBanner f1",
        "GLGMaxCreateBanner b1 centered");
    context.dispose();
    for (String id : new String[] {"i1", "r1", "f1", "b1"}) {
      assertEquals(1, logged("Destroyed ad " + id));
    }
    // dispose also leaves the SDK reported as not initialized.
    assertFalse(context.isInitializedSDK());
  }

  @Test
  public void errorCodesHaveLabels() {
    // Each entry is a code and a label separated by one space, so a label must hold no space; for
    // example, 204 must give NoFill.
    String[] labels = {"-5601 ExpiredAd", "-5201 InvalidInternalState", "-5001 MediationAdapterLoadFailed",
        "-2051 NotConnectedVPN(ChinaOnly)", "-23 FullscreenAdAlreadyShowing", "-1 UnspecifiedError",
        "-103 NotConnectedInternet", "-102 RequestTimedOut", "204 NoFill", "0 Undefined"};
    for (String label : labels) {
      String[] codeAndLabel = label.split(" ");
      assertEquals(codeAndLabel[1], context.convertErrorCodeToMessage(Integer.parseInt(codeAndLabel[0])));
    }
  }

  @Test
  public void positionsGiveTheirGravity() {
    String[] positions = {"top_left", "top_right", "top_center", "bottom_left", "bottom_right",
        "bottom_center", "center_left", "center_right", "centered", "nowhere"};
    // Same order as positions; the unsupported name nowhere gives gravity -1 and one log line.
    int[] gravities = {Gravity.START | Gravity.TOP, Gravity.END | Gravity.TOP,
        Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.START | Gravity.BOTTOM, Gravity.END | Gravity.BOTTOM,
        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.START | Gravity.CENTER_VERTICAL,
        Gravity.END | Gravity.CENTER_VERTICAL, Gravity.CENTER, -1};
    for (int i = 0; i < positions.length; i++) {
      // Each position gets a fresh id b0 to b9, and the check relies on banner i being child i of
      // the content.
      host.call("GLGMaxCreateBanner b" + i + " " + positions[i]);
      assertEquals(gravities[i], gravity(i));
    }
    assertEquals(1, logged("Not supported position. Position:nowhere"));
  }

  @Test
  public void bannersMoveWhenCreatedAgainOrUpdated() {
    host.call("GLGMaxCreateBanner b1 top_left");
    // A second create with the same id moves the existing view rather than adding another, so only
    // one view remains.
    host.call("GLGMaxCreateBanner b1 bottom_right");
    assertEquals(1, host.adViews().size());
    assertEquals(Gravity.END | Gravity.BOTTOM, gravity(0));
    // Idles the main looper so that work posted there runs before getTop is read.
    shadowOf(Looper.getMainLooper()).idle();
    host.call("GLGMaxUpdateBannerPosition b1 top_center");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, view(0).getTop());
  }

  @Test
  public void unknownBannerIdsOnlyLog() {
    // Five calls on an id that was never created each log the same not-found line, five lines in
    // all.
    eventsOf("GLGMaxUpdateBannerPosition b9 centered", "GLGMaxShowBanner b9", "GLGMaxHideBanner b9",
        "GLGMaxSetBannerBackgroundColor b9 0", "GLGMaxDestroyBanner b9");
    assertEquals(5, logged("Not found banner. AdUnitId:b9"));
  }

  @Test
  public void fullScreenAdsLogCallsBeforeInitAndShowsBeforeLoad() {
    // Per kind, the ready query, the load and the show before init make three null lines; after
    // init, a show before load makes one not-ready line and no events.
    for (String kind : new String[] {"Interstitial", "Rewarded"}) {
      assertFalse(call("GLGMaxIsReady" + kind + "Ad"));
      eventsOf("GLGMaxLoad" + kind + "Ad", "GLGMaxShow" + kind + "Ad", "GLGMaxInit" + kind + "Ad a1",
          "GLGMaxShow" + kind + "Ad");
      assertEquals(3, logged(kind + "Ad is null."));
      assertEquals(1, logged(kind + "Ad is not ready."));
      assertTrue(host.events.isEmpty());
    }
  }

  @Test
  public void footerBannerShowsAndHidesOnce() {
    // Before any footer banner exists, show only logs.
    host.call("GLGMaxShowFooterBanner");
    assertEquals(1, logged("FooterBannerView is null."));
    // A show right after init and each repeated hide or show changes nothing, so auto refresh
    // stops once and starts once.
    eventsOf("GLGMaxInitFooterBanner f1", "GLGMaxShowFooterBanner", "GLGMaxHideFooterBanner",
        "GLGMaxHideFooterBanner", "GLGMaxShowFooterBanner", "GLGMaxShowFooterBanner");
    assertEquals(1, logged("Auto refresh stopped: f1"));
    assertEquals(1, logged("Auto refresh started: f1"));
  }

  @Test
  public void missingOrMistypedArgumentsOnlyLog() {
    // A missing position, an int where a string is expected and a missing id each throw inside the
    // function, which logs and returns null, so no view appears.
    eventsOf("GLGMaxCreateBanner b1", "GLGMaxCreateBanner 7 top_left", "GLGMaxInitInterstitialAd");
    assertTrue(host.adViews().isEmpty());
    host.call("GLGMaxCreateBanner b1 top_left");
    // The word red is not a number, so it arrives as a string, the int read throws, and the colour
    // stays 0; that makes the fourth logged exception.
    host.call("GLGMaxSetBannerBackgroundColor b1 red");
    assertEquals(0, ((ColorDrawable) view(0).getBackground()).getColor());
    assertEquals(4, logged("Exception throws in call method."));
  }
}
