/*
 * Checks the rate prompt. The first main-screen start shows none, and the next start shows it.
 * After its positive button is pressed, a further start leaves the same dialog as the latest.
 */
package com.zenbedex.free;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class RatePromptTest {
    private final Host host = new Host();

    @Test
    public void shownFromTheThirdOpenUntilRated() throws Exception {
        Screens.startMain(host);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // startMain already made two launches, help then main, so this is the third.
        assertTrue(Screens.start(host) instanceof NewMainActivityDB);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.start(host) instanceof NewMainActivityDB);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
