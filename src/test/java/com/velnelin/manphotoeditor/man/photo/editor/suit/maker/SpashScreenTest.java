/*
 * Robolectric tests for the splash screen. They check that it is the launcher activity, that its
 * progress text reaches "100 %" and opens the home screen exactly once, and that back leaves
 * without opening home. They also check that the background animation brings in the logo and
 * title, and how being online or offline sets sleepDelay and the static nativeAdsList. Tests that
 * check nativeAdsList first set it to null, so they see only what their own splash did.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpashScreenTest {

    /** Runs the splash's counter in real time until it shows 100 %. */
    static void runToHundred(Spash_Screen splash) throws InterruptedException {
        // Moves the main looper's clock 800 ms ahead and runs the work that is due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TextView progress = splash.findViewById(R.id.progress_txt);
        // Polls every 10 ms for up to 20 000 ms. If the text never reaches "100 %", the caller's
        // asserts fail.
        for (int waited = 0; !progress.getText().toString().equals("100 %") && waited < 20000; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ticks still queued when the count ended must not open the home screen again.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherSplashCountsToHundredAndOpensHomeOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent must name the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Spash_Screen.class.getName(), launch.getComponent().getClassName());

        Spash_Screen splash = Robolectric.buildActivity(Spash_Screen.class, launch).setup().get();
        runToHundred(splash);

        assertEquals("100 %", ((TextView) splash.findViewById(R.id.progress_txt)).getText().toString());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity_main.class.getName(), home.getComponent().getClassName());
        // A second started activity would mean home was opened twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheCountLeavesWithoutOpeningHome() throws Exception {
        ActivityController<Spash_Screen> controller = Robolectric.buildActivity(Spash_Screen.class).setup();
        Spash_Screen splash = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Takes the splash through pause, stop and destroy before letting any remaining counter
        // ticks run.
        controller.pause().stop().destroy();
        runToHundred(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onlineSplashAnimatesAndPreparesFiveNativeAdHolders() {
        Spash_Screen.nativeAdsList = null;
        // Stops short of visible(), so the background zoom is still pending and the logo and title
        // are still hidden.
        ActivityController<Spash_Screen> controller = Robolectric.buildActivity(Spash_Screen.class).create().start().resume();
        Spash_Screen splash = controller.get();
        assertNotNull(splash.findViewById(R.id.image_bg).getAnimation());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.image_splash).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.pager_title_splash).getVisibility());
        // Once shown, the background's zoom plays and its end brings in the logo and the title.
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        // A finished animation is cleared from the view.
        assertNull(splash.findViewById(R.id.image_bg).getAnimation());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.image_splash).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.pager_title_splash).getVisibility());

        // Online, the counter waits 42 per step, against 22 offline.
        assertEquals(42, splash.sleepDelay);
        assertEquals(5, Spash_Screen.nativeAdsList.size());
        for (NativeAds holder : Spash_Screen.nativeAdsList) {
            // Five holders are created, but none has a loaded ad yet.
            assertFalse(holder.isUnifiedNativeAppAdLoaded());
        }
    }

    @Test
    public void offlineSplashAsksForNoAdsCountsFasterAndOpensHomeOnce() throws Exception {
        Spash_Screen.nativeAdsList = null;
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash treats the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Spash_Screen splash = Robolectric.buildActivity(Spash_Screen.class).setup().get();
        assertEquals(22, splash.sleepDelay);
        // Offline, no ad holders are created.
        assertNull(Spash_Screen.nativeAdsList);

        runToHundred(splash);
        assertEquals("100 %", ((TextView) splash.findViewById(R.id.progress_txt)).getText().toString());
        assertEquals(StartActivity_main.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
