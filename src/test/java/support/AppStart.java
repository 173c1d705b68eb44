/*
 * A walkthrough test of a first launch. It starts the backend, resolves the manifest's launcher
 * activity and, if that activity starts another for a result, builds it, pages to its end, presses
 * enter and feeds the result back. It then advances the clock until the splash starts the hub,
 * dismisses the hub's overlay, waits for two dialogs, switches to the mine tab and idles five
 * seconds. Along the way each screen's visible texts are printed and its view drawn to a PNG.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltalio.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The app's start on the host (README "Start"): with the backend stand-in running, the launcher of
 * the manifest starts as on a first launch, through the guide and the splash to the hub; each screen's
 * texts are printed and its picture written to target/start-*.png. Run with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The finally block stops the backend even when a step throws, so later tests do not meet
        // a running server.
        Backend backend = TestSupport.startBackend();
        try {
            run();
        } finally {
            backend.stop();
            System.out.println("[start] backend stopped");
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        TestSupport.installPlainSignature();

        // The query is limited to the app's own package; get(0) takes the first match and throws
        // if the manifest has no launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The explicit component lets activityClass load the launcher class by name.
        launcher.setClassName(app, info.activityInfo.name);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        System.out.println("[start] launcher " + info.activityInfo.name);

        // Null when the launcher started nothing for a result, in which case the guide steps are
        // skipped.
        ShadowActivity.IntentForResult guideIntent = shadowOf(splash.get()).getNextStartedActivityForResult();
        if (guideIntent != null) {
            // The for-result start is also queued as a plain start; taking it here keeps the peek
            // loop below from treating it as the hub.
            shadowOf(splash.get()).getNextStartedActivity();
            // The splash goes through pause and stop while covered, then restart, result delivery
            // and resume, in the order a returning activity sees them.
            splash.pause().stop();
            ActivityController<? extends Activity> guide = Robolectric.buildActivity(activityClass(guideIntent.intent),
                    guideIntent.intent).setup();
            show("guide", guide.get());
            ViewPager pager = guide.get().findViewById(R.id.view_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            show("guide-welcome", guide.get());
            guide.get().findViewById(R.id.tv_go_main).performClick();
            System.out.println("[start] guide returns " + shadowOf(guide.get()).getResultCode());
            splash.restart();
            shadowOf(splash.get()).receiveResult(guideIntent.intent, shadowOf(guide.get()).getResultCode(),
                    shadowOf(guide.get()).getResultIntent());
            splash.resume();
        }

        Activity main = splash.get();
        TestSupport.waitFor(() -> main.findViewById(R.id.skip).getVisibility() == View.VISIBLE
                || shadowOf(main).peekNextStartedActivity() != null);
        show("splash", main);
        // Each step advances the main looper's clock by 500 ms and prints the countdown text; the
        // loop has no limit and ends only when the splash starts something.
        while (shadowOf(main).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            System.out.println("[start] splash " + ((TextView) main.findViewById(R.id.tv_skip)).getText());
        }

        Intent hubIntent = shadowOf(main).getNextStartedActivity();
        System.out.println("[start] splash opens " + hubIntent.getComponent().getClassName() + " " + hubIntent.getExtras());
        // Reports window focus to the hub as a shown window would receive.
        Activity hub = Robolectric.buildActivity(activityClass(hubIntent), hubIntent).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        show("hub", hub);
        // a first launch shows the hub's guide overlay; its button goes on to the update checks
        java.lang.reflect.Field overlay = hub.getClass().getDeclaredField("shelterView");
        overlay.setAccessible(true);
        View shelter = (View) overlay.get(hub);
        if (shelter != null) {
            print("hub-overlay", shelter);
            png("hub-overlay", shelter);
            shelter.findViewById(R.id.img_know).performClick();
        }
        // the backend's system notice, and the alert of the signature check (the host's signature is not the app's)
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() >= 2);
        int n = 0;
        // Only dialogs still showing are printed, and n counts only those, so files are numbered
        // 1, 2, … without gaps.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                print("hub-dialog-" + ++n, dialog.getWindow().getDecorView());
                png("hub-dialog-" + n, dialog.getWindow().getDecorView());
            }
        }
        hub.findViewById(R.id.foot_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show("hub-mine", hub);
        // Advances the looper clock five seconds so delayed work scheduled by the hub runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("[start] 5 s later the signature check has closed the hub: " + hub.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] screen " + name + " (" + activity.getClass().getName() + ")");
        print(name, root);
        png(name, root);
    }

    /**
     * Texts are joined with " | " in depth-first order.
     */
    private static void print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[start]   " + name + " shows: " + String.join(" | ", texts));
    }

    /**
     * Invisible and gone views are skipped along with their whole subtree; newlines are replaced
     * so each text prints on one line.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void png(String name, View root) throws Exception {
        // A view never laid out has zero size, which createBitmap rejects; it is measured at 720 ×
        // 1280 px, which is 360 × 640 dp at the xhdpi factor of 2 set in @Config.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode lets draw render real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The name gives files such as target/start-hub.png; the target directory must already
        // exist for the stream to open.
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   picture " + file.getPath());
    }
}
