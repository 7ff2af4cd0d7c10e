/*
 * Runs the editor's four gated sticker buttons and its save button with no usable interstitial:
 * either a fresh InterstitialAd that has not loaded, or null. It checks that each click starts
 * exactly one activity: Sticker_Selection with the matching "type" extra, or PhotoShare for save.
 * The gate's inputs are the static fields Spash_Screen.timeCompleted and Spash_Screen.adCount, so
 * every case sets them through noAdLoaded before a new editor is opened. Each case then opens a
 * picker, presses Back, and checks that neither field has changed.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.noAdLoaded;
import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.ManStyles;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.PhotoShare;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.Sticker_Selection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdGatesTest {

    /**
     * GATED and TYPES are parallel: the click on GATED[i] must start the picker with TYPES[i] as
     * its "type" extra, so the two arrays have to keep the same order.
     */
    private static final int[] GATED = {R.id.hair_styles, R.id.mustache, R.id.beard, R.id.tattoo};
    private static final String[] TYPES = {"Hair", "Mustache", "Beard", "Tattoo"};

    /** With the stand-in's interstitial, which never loads. */
    private static void gatesOpenDirectly(boolean timeCompleted, int adCount) {
        // The statics are set before gatesOpenOnce builds its editor, so the whole run uses these
        // values.
        noAdLoaded(timeCompleted, adCount);
        gatesOpenOnce(timeCompleted, adCount);
    }

    /** Every gated action opens its screen exactly once when no ad is loaded. */
    private static void gatesOpenOnce(boolean timeCompleted, int adCount) {
        ManStyles editor = openEditor(200, 300, Color.GRAY);
        for (int i = 0; i < GATED.length; i++) {
            editor.findViewById(GATED[i]).performClick();
            Intent picker = shadowOf(editor).getNextStartedActivity();
            assertEquals(Sticker_Selection.class.getName(), picker.getComponent().getClassName());
            assertEquals(TYPES[i], picker.getStringExtra("type"));
            // getNextStartedActivity removes the intent it returns, so a null here proves a single
            // click started exactly one activity.
            assertNull(shadowOf(editor).getNextStartedActivity());
        }
        editor.findViewById(R.id.image_edit_save).performClick();
        assertEquals(PhotoShare.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // The picker is built by hand because the intent the editor started is recorded but never
        // launched.
        Sticker_Selection picker = Robolectric.buildActivity(Sticker_Selection.class,
                new Intent().putExtra("type", "Hair")).setup().get();
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // Comparing against the values passed in shows that neither the clicks nor the picker's
        // Back changed the gate's counters.
        assertEquals(timeCompleted, Spash_Screen.timeCompleted);
        assertEquals(adCount, Spash_Screen.adCount);
    }

    @Test
    public void gatesOpenTheirScreensWithNoAdLoaded() {
        gatesOpenDirectly(false, 0);
    }

    @Test
    public void gateBranchesAllOpenTheirScreens() {
        // Timed out with an ad shown: the other side of the show condition.
        gatesOpenDirectly(true, 1);
        // Neither side holds: the direct branch.
        gatesOpenDirectly(true, 0);
        // Not timed out, but with an ad count of 2.
        gatesOpenDirectly(false, 2);
    }

    @Test
    public void gatesOpenTheirScreensOnceWithNoInterstitial() {
        noAdLoaded(true, 0);
        // Cleared after noAdLoaded so that the gates meet a null interstitial instead of one that
        // has not loaded.
        Spash_Screen.interstitial = null;
        gatesOpenOnce(true, 0);
        // The interstitial stays null and adCount stays 0 here, because gatesOpenOnce does not
        // call noAdLoaded.
        Spash_Screen.timeCompleted = false;
        gatesOpenOnce(false, 0);
    }
}
