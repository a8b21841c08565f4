/*
 * Each test makes one start condition fail and runs the splash until its checks have acted: play
 * services missing, storage unmounted, storage permission denied, or overlay permission refused.
 * splashAfterTimeout launches the app through host and idles the main looper six seconds, so the
 * checks have run before any assertion. Only the first test leaves out the PlayServicesPresent
 * shadow. The other tests set their failing condition before the launch.
 */
package com.zenbedex.free;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's checks: each failing one stops the start before any list is loaded. */
@RunWith(RobolectricTestRunner.class)
public class SplashBranchesTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    private Activity splashAfterTimeout() {
        Activity splash = host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return splash;
    }

    @Test
    public void missingPlayServicesShowsTheServicesDialogAndGoesNoFurther() throws Exception {
        Activity splash = splashAfterTimeout();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No second activity appears during a 2000 ms wait and the splash is not finishing, so the
        // start stays on the dialog.
        assertFalse(host.waitFor(() -> host.activities.size() > 1, 2000));
        assertFalse(splash.isFinishing());
    }

    @Test
    @Config(shadows = Host.PlayServicesPresent.class)
    public void noStorageOffersSettingsOrExit() {
        // Set before the launch, so the storage check sees unmounted media on its first run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity splash = splashAfterTimeout();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the memory card settings screen.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("android.settings.MEMORY_CARD_SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());
        // back from the settings, the storage is checked again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(splash);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(splash);
        // The idle lets the repeated check act; the dialog showing must be a new object, not the
        // first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the splash.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(shadows = Host.PlayServicesPresent.class)
    public void deniedStoragePermissionClosesTheSplash() {
        // Denied on the application before the launch, so the splash has to ask for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = splashAfterTimeout();
        // 1001 is the request code the splash asks with, and the answer below must carry the same
        // code.
        assertEquals(1001, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(splash.getString(R.string.info_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(shadows = Host.PlayServicesPresent.class)
    public void refusedOverlayClosesTheSplash() {
        // With overlays not allowed, the splash starts the overlay settings screen and waits for
        // its result.
        ShadowSettings.setCanDrawOverlays(false);
        Activity splash = splashAfterTimeout();
        Intent asked = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        // A cancelled result from that screen finishes the splash.
        shadowOf(splash).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }
}
