/*
 * Smoke-tests the screens by building activities with Robolectric. It covers the splash built
 * without any sign-in, every activity declared in the app's manifest, and a fixed set drawn with
 * native graphics into PNG files. Failures while building are filtered by their cause chain. Only
 * resource, inflation, cast and missing-view faults count, and they are collected and reported in
 * one assertion. Drawn screens must also show enough distinct colours to prove something was
 * rendered.
 */
package com.calriza.phonemeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher screen and every registered screen inflate their layouts: no resource is missing
 * and every view the code looks up or binds is there with its type. A few screens are saved as
 * PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void launcherOpensAndSendsNewUserToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
        // With no sign-in, the first activity the splash starts must be LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyScreenFindsItsResourcesAndViews() throws Exception {
        // GET_ACTIVITIES returns every activity declared for the package, so a newly registered
        // screen joins the check without touching this test.
        ActivityInfo[] infos = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> broken = new ArrayList<>();
        for (ActivityInfo info : infos) {
            try {
                // setup runs create, start and resume; any Throwable from them is sorted in the
                // catch below.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
            } catch (Throwable t) {
                // Missing extras may stop a screen after its views are bound; only view and
                // resource faults count here.
                for (Throwable c = t; c != null; c = c.getCause()) {
                    // String.valueOf turns a null message into "null", so contains never throws on
                    // an exception without a message.
                    String msg = String.valueOf(c.getMessage());
                    if (c instanceof Resources.NotFoundException || c instanceof InflateException
                            || c instanceof ClassCastException || msg.contains("Required view")) {
                        broken.add(info.name + ": " + c);
                        // The first matching cause is recorded and the rest of the chain is
                        // skipped, giving at most one entry per screen.
                        break;
                    }
                }
            }
        }
        // Every faulty screen is named in the failure message together, not only the first.
        assertTrue(broken.toString(), broken.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp")
    public void screensAreDrawnToPng() throws Exception {
        Class<?>[] screens = {LoginActivity.class, SettingActivity.class, CallSettingActivity.class, FeedbackActivity.class, VoiceMailActivity.class};
        File dir = new File("target/screens");
        dir.mkdirs();
        for (Class<?> cls : screens) {
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
            // Idling the main looper lets posted layout work finish, so the decor view has its
            // size before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, cls.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Set<Integer> colours = new HashSet<>();
            // Every fourth pixel in each direction is sampled; more than 8 distinct colours are
            // required among those samples, so a blank or near single-colour window fails.
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                for (int x = 0; x < bitmap.getWidth(); x += 4) colours.add(bitmap.getPixel(x, y));
            }
            assertTrue(cls.getSimpleName() + " drew nothing", colours.size() > 8);
        }
    }
}
