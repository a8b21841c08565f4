/*
 * Launch screen that runs a chain of checks before loading playlists and moving on. onResume runs
 * the Google Play services check once, and on success posts SplashCheckStorageRunnable five
 * seconds later on handler. checkStorage then needs a temp dir, the write-storage permission and,
 * from Android M, the overlay permission. Each permission step that has to ask returns true and
 * stops the chain. Its result handler, onRequestPermissionsResult for 1001 or onActivityResult for
 * 1002, then resumes the chain or finishes. Loading runs on the background executor, then returns
 * to the UI thread for an interstitial ad, and launchNextScreen picks the next activity.
 */
package com.zenbedex.free;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbedex.free.view.CircularProgressBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import unnamed.AppExecutors;
import unnamed.FileUtils;
import unnamed.HashKeyUtils;
import unnamed.Logger;
import unnamed.PlayerManager;
import unnamed.PrefsHelper;

public class SplashActivityDB extends FragmentActivityDBIDB {
    public static final String TAG = SplashActivityDB.class.getSimpleName();

    private GoogleApiAvailability apiAvailability;

    /**
     * Guards onResume so checkPlayServices runs once. It is cleared when a resolvable services
     * error dialog is shown or the storage settings are opened, so the check repeats on the next
     * resume.
     */
    boolean servicesChecked;
    /**
     * Created while the activity is constructed on the main thread, so the delayed storage check
     * runs on the UI thread. onDestroy drops whatever is still queued, so nothing fires after
     * destroy.
     */
    private Handler handler = new Handler();

    private CircularProgressBar progressBar;
    private ImageView logoView;
    /**
     * Stops scheduleSplashTimeout from queuing a second delayed storage check when the services
     * check runs again.
     */
    private boolean delayScheduled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        logoView = (ImageView) findViewById(R.id.img_logo);
        this.progressBar = (CircularProgressBar) findViewById(R.id.progressBar1);

        TextView tv = (TextView) findViewById(R.id.tv_loading);
        tv.setTypeface(robotoRegular);

        setTranslucentStatus(true);
        PrefsHelper.setOnline(this, true);
        Log.d(TAG, "=========>hashKey="+ HashKeyUtils.getHashKey(this));

        Logger.setEnabled(false);
        PlayerManager plm = PlayerManager.getInstance();
        // The open count rises only when PlayerManager holds no tracks, so reopening this screen
        // with a queue loaded does not add to it.
        if(!plm.hasTracks()) {
            PrefsHelper.setOpenAppCount(this, PrefsHelper.getOpenAppCount(this) + 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!servicesChecked) {
            servicesChecked = true;
            checkPlayServices();
        }

    }

    final void checkStorage() {
        // A null temp dir stops the chain here and shows a settings/cancel dialog in place of
        // loading.
        if (this.playlistManager.getTempDir() == null) {
            createMaterialDialog(-1, R.string.title_info, R.string.title_settings, R.string.title_cancel,
                    getString(R.string.info_error_sdcard), SplashStorageSettingsCallback.create(this),
                    SplashStorageExitCallback.create(this)).show();
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            // The && short-circuits, so the overlay request is made only once storage permission
            // is already held. Either request returning true leaves loading to its result handler.
            if(!requestStoragePermission() && !requestOverlayPermission())
                startLoading();
        }
    }

    // Opens the storage settings; the services check runs again on resume.
    static void openStorageSettings(SplashActivityDB activity) {
        activity.servicesChecked = false;
        // delayScheduled is reset too, so the repeated services check can queue a fresh delayed
        // storage check. Request code 0 has no case in onActivityResult.
        activity.delayScheduled = false;
        activity.startActivityForResult(new Intent("android.settings.MEMORY_CARD_SETTINGS"), 0);
    }

    static void exitFromStorageDialog(SplashActivityDB activity) {
        activity.cleanupBeforeExit();
        activity.finish();
    }

    private void startLoading() {
        // The playlist loading in loadListsInBackground reads storage, so it runs on the shared background
        // executor rather than the UI thread.
        AppExecutors.getInstance().getBackgroundExecutor().execute(SplashLoadListsRunnable.create(this));
    }

    // Runs on a background thread, then continues on the UI thread.
    static void loadListsInBackground(SplashActivityDB activity) {
        activity.playlistManager.loadList(1);
        activity.playlistManager.loadList(10);
        activity.playlistManager.loadList(5);
        // The playlists resolve their tracks from list 5, so they load after it.
        activity.playlistManager.loadPlaylists();
        // This hop to the UI thread is posted only after all four load calls have returned.
        activity.runOnUiThread(SplashShowAdRunnable.create(activity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the splash runs, so the user cannot leave mid-check. Every other
        // key gets the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showAdThenLaunch() {
        this.showInterstitialAd(SplashLaunchNextCallback.create(this));
    }

    final void launchNextScreen() {
        if (PlayerManager.getInstance().hasTracks()) {
            screenVisible = false;
        }
        progressBar.setVisibility(View.INVISIBLE);
        // isFirstTime returning false routes to HelpActivityDB and true to NewMainActivityDB.
        // finish removes the splash, so back from the next screen does not return here.
        boolean firstTime = PrefsHelper.isFirstTime(this);
        Intent intent;
        if (!firstTime) {
            intent = new Intent(this, HelpActivityDB.class);
        } else {
            intent = new Intent(this, NewMainActivityDB.class);
        }
        startActivity(intent);
        finish();
    }

    private void scheduleSplashTimeout() {
        if(!delayScheduled) {
            delayScheduled = true;
            handler.postDelayed(SplashCheckStorageRunnable.create(this), 5000);
        }
    }

    private void checkPlayServices() {
        apiAvailability = GoogleApiAvailability.getInstance();
        try {
            final int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
            if (resultCode == ConnectionResult.SUCCESS) {
                // Only SUCCESS and non-resolvable errors schedule the delayed storage check. A
                // non-resolvable error shows its text as a toast and continues anyway.
                scheduleSplashTimeout();
            } else if (apiAvailability.isUserResolvableError(resultCode)) {
                // onActivityResult has no case for request code 1000, so clearing the flag is what
                // makes the next onResume repeat the whole check.
                servicesChecked = false;
                apiAvailability.showErrorDialogFragment(SplashActivityDB.this, resultCode, 1000);
            } else {
                showToast(apiAvailability.getErrorString(resultCode));
                scheduleSplashTimeout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean requestStoragePermission() {
        try {
            // Before Marshmallow the permission is granted at install, so the method falls through
            // and returns false.
            if (FileUtils.isMarshmallowOrLater()) {
                int permission_granted = PackageManager.PERMISSION_GRANTED;
                String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (ContextCompat.checkSelfPermission(this, permission)
                        != permission_granted) {
                    // After an earlier denial the rationale dialog comes first, and its grant
                    // button requests the permission through requestWritePermission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        showConfirmDialogWithCallbacks(R.string.title_confirm,
                                String.format(getString(R.string.format_request_permision), getString(R.string.app_name)), R.string
                                        .title_grant,
                                R.string.title_cancel, SplashPermissionRequestCallback.create(this),
                                SplashPermissionExitCallback.create(this));
                    } else {
                        // Request code 1001 must match the case in onRequestPermissionsResult and
                        // the one in requestWritePermission.
                        ActivityCompat.requestPermissions(this, new String[]{permission}, 1001);
                    }
                    // True means a prompt is pending and the caller must wait for
                    // onRequestPermissionsResult. False, including after a caught exception, lets
                    // checkStorage go on.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static void requestWritePermission(SplashActivityDB activity) {
        // Uses the same permission and request code 1001 as requestStoragePermission, so the
        // result lands in the same case of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
    }

    static void exitFromPermissionDialog(SplashActivityDB activity) {
        activity.cleanupBeforeExit();
        activity.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            switch (requestCode) {
                case 1001: {
                    // A cancelled request delivers an empty grantResults array, which counts as a
                    // denial and finishes the splash.
                    if (grantResults != null && grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // With storage granted, the overlay step comes next, and loading starts
                        // here only when that step has nothing to ask.
                        if(!requestOverlayPermission()) startLoading();
                    } else {
                        showToastFromResource(R.string.info_permission_denied);
                        cleanupBeforeExit();
                        finish();
                    }
                    break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastFromResource(R.string.info_permission_denied);
            cleanupBeforeExit();
            finish();
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 1002: {
                // Request code 1002 comes from requestOverlayPermission. Returning without the overlay
                // permission closes the screen.
                if (!Settings.canDrawOverlays(this)) {
                    cleanupBeforeExit();
                    finish();
                } else {
                    startLoading();
                }
                break;

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestOverlayPermission() {
        // The version test comes first, so Settings.canDrawOverlays, added in API 23, is never
        // called on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(this)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));

                startActivityForResult(intent, 1002);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // False when below M, when already granted, or when the settings screen could not be
        // launched; the callers then start loading directly.
        return false;
    }
}
