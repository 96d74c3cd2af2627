package jp.alnovik.MaxExtension;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Example host: does the AIR runtime's part under Robolectric and runs the calls in the system
 * property "calls", e.g. mvn -q test -Dtest=AirHost -Dcalls="GLGMaxInitialize; GLGMaxIsInitializeSdk"
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  final MaxExtension extension = new MaxExtension();
  final List<String> events = new ArrayList<>();
  boolean printing;
  FREContext context;
  Map<String, FREFunction> functions;

  /** Loads the extension as the AIR runtime does and hands its context this activity. */
  void load() {
    extension.initialize();
    context = extension.createContext("");
    context.setHost(activity, (code, level) -> {
      events.add(code + ": " + level);
      if (printing) {
        System.out.println("event " + code + ": " + level);
      }
    });
    functions = context.getFunctions();
  }

  /** Calls a function by name; the words after it are its arguments, an integer one as an int. */
  FREObject call(String line) {
    String[] words = line.trim().split(" +");
    FREFunction function = functions.get(words[0]);
    if (function == null) {
      System.out.println("unknown function " + words[0]);
      return null;
    }
    FREObject[] args = new FREObject[words.length - 1];
    for (int i = 1; i < words.length; i++) {
      try {
        args[i - 1] = FREObject.newObject(words[i].startsWith("0x")
            ? Integer.parseUnsignedInt(words[i].substring(2), 16) : Integer.parseInt(words[i]));
      } catch (NumberFormatException e) {
        args[i - 1] = FREObject.newObject(words[i]);
      }
    }
    return function.call(context, args);
  }

  /** The ad views that stand in the activity's content. */
  List<MaxAdView> adViews() {
    ViewGroup content = activity.findViewById(android.R.id.content);
    List<MaxAdView> views = new ArrayList<>();
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof MaxAdView) {
        views.add((MaxAdView) content.getChildAt(i));
      }
    }
    return views;
  }

  @Test
  public void run() {
    ShadowLog.stream = System.out;
    printing = true;
    load();
    for (String line : System.getProperty("calls", "").split(";")) {
      if (!line.isBlank()) {
        System.out.println("> " + line.trim());
        System.out.println("= " + call(line));
      }
    }
    for (MaxAdView view : adViews()) {
      System.out.printf("ad view %s: visibility %s, gravity 0x%x, height %dpx, background #%08X%n",
          view.getAdUnitId(), new String[] {"VISIBLE", "INVISIBLE", "GONE"}[view.getVisibility() / 4],
          ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity, view.getLayoutParams().height,
          ((ColorDrawable) view.getBackground()).getColor());
    }
    context.dispose();
    extension.dispose();
  }
}
