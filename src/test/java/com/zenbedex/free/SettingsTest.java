/*
 * Opens the settings screen and presses, in turn, the two help rows and the four general rows. For
 * each it checks either the help dialog or the intent the row asks to start. started takes the
 * next intent the application recorded and checks its action, so the calls must follow the clicks
 * one for one and in the same order.
 */
package com.zenbedex.free;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachRowFiresItsIntentOrDialog() {
        SettingActivityDB settings = (SettingActivityDB) new Host().start(new Intent(app, SettingActivityDB.class));
        LinearLayout help = settings.findViewById(R.id.layout_help);
        LinearLayout general = settings.findViewById(R.id.layout_general);
        // The store page for this package, expected from the first general row and inside the
        // shared text.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        // Help's row 0 shows a dialog instead of starting an activity, so started is not called
        // for it.
        help.getChildAt(0).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.title_help), dialog.getTitleView().getText().toString());
        help.getChildAt(1).performClick();
        assertEquals("mailto:", started(Intent.ACTION_SENDTO).getData().toString());

        general.getChildAt(0).performClick();
        assertEquals(store, started(Intent.ACTION_VIEW).getData().toString());
        general.getChildAt(1).performClick();
        // Sharing goes through a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));
        general.getChildAt(2).performClick();
        assertTrue(started(Intent.ACTION_VIEW).getData().toString().startsWith("fb://"));
        general.getChildAt(3).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=", started(Intent.ACTION_VIEW).getData().toString());
    }

    private Intent started(String action) {
        // getNextStartedActivity removes the intent it returns, so each call sees the one after.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }
}
