/*
 * Builds the settings screen from parallel arrays of resource ids. Each icon and label pair
 * becomes an inflated row in either the help section or the general section. Each row's click goes
 * through a callback created with the row's index, and onHelpItemSelected and
 * onGeneralItemSelected forward an index to the matching click handler. The index picks the
 * action: help dialog, email, store page, share chooser, social page or developer listing. The
 * back key and the up button both finish through closeSettings.
 */
package com.zenbedex.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.Callback;
import unnamed.IntentUtils;
import unnamed.NetworkUtils;

/**
 * Settings screen,
 * from here we can be redirected to help, share dialogs
 */
public class SettingActivityDB extends FragmentActivityDBIDB implements FragmentActivityDBIDB.ConnectivityListener {
    public static final String TAG = SettingActivityDB.class.getSimpleName();
    private LinearLayout helpLayout, generalLayout;
    /**
     * helpIcons and helpTitles are parallel: entry i of each makes row i, and addHelpItems loops
     * over helpIcons' length, so both arrays must keep the same length and order.
     */
    public static final int[] helpIcons = new int[]{
            R.string.icon_help,
            R.string.icon_email
    };

    public static final int[] helpTitles = new int[]{
            R.string.title_help,
            R.string.title_feedback
    };

    /**
     * Parallel with shareLabels in the same way; the order also fixes the position numbers that
     * onGeneralItemClick handles.
     */
    public static final int[] shareIcons = new int[]{
            R.string.icon_star,
            R.string.icon_share,
            R.string.icon_fb,
            R.string.icon_more
    };

    public static final int[] shareLabels = new int[]{
            R.string.info_rate_us,
            R.string.info_share,
            R.string.info_visit_fb,
            R.string.info_more_apps
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        setupToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        removeActionBarElevation();
        setActionBarColor(getResources().getColor(R.color.white_deviders));
        setTranslucentStatus(true);
        setActionBarTitleFromResource(R.string.title_settings);
        ((TextView) findViewById(R.id.tv_help_feedback)).setTypeface(robotoBold);
        helpLayout = (LinearLayout) findViewById(R.id.layout_help);
        generalLayout = (LinearLayout) findViewById(R.id.layout_general);

        ((TextView) findViewById(R.id.tv_general)).setTypeface(robotoBold);
        loadBannerAd();
        addHelpItems();
        addGeneralItems();
        if (NetworkUtils.isOnline(this)) {
            showInterstitialAd(this);
        }
    }

    private void addHelpItems() {

        for (int i = 0; i < helpIcons.length; i++) {
            // SettingHelpItemCallback keeps its own copy of the index, so each row reports its own position.
            final int position = i;
            addItem(helpLayout, helpIcons[i], helpTitles[i], SettingHelpItemCallback.create(this, position));
        }
    }

    static void onHelpItemSelected(SettingActivityDB activity, int position) {
        activity.onHelpItemClick(position);
    }

    /**
     * Position 0 shows the help dialog and 1 starts an email through IntentUtils; any other
     * position is ignored.
     */
    private void onHelpItemClick(int position) {
        if (position == 0) {
            showMessageDialog(R.string.title_help, "");
        } else if (position == 1) {
            IntentUtils.sendEmail(this, "", "", "");
        }
    }


    private void addGeneralItems() {
        for (int i = 0; i < shareIcons.length; i++) {
            final int position = i;
            addItem(generalLayout, shareIcons[i], shareLabels[i], SettingGeneralItemCallback.create(this, position));
        }
    }

    static void onGeneralItemSelected(SettingActivityDB activity, int position) {
        activity.onGeneralItemClick(position);
    }

    /**
     * Positions follow the shareLabels order: 0 opens the store page for this package, 1 sends
     * share text through a chooser, 2 opens the social page and 3 opens the developer listing.
     */
    private void onGeneralItemClick(int position) {
        if (position == 0) {
            IntentUtils.openUrl(this, String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName()));
        } else if (position == 1) {
            // The info_share_app format receives the app name and then the store link for this
            // package.
            String text = String.format(getString(R.string.info_share_app), getString(R.string.app_name),
                    String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName()));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.info_share)));
        } else if (position == 2) {
            openFacebookPage();
        } else if (position == 3) {
            IntentUtils.openUrl(this, "https://play.google.com/store/apps/developer?id=");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                closeSettings();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the inherited screenVisible flag before finishing, the same way
     * SearchActivityDB.goBack does.
     */
    private void closeSettings() {
        screenVisible = false;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeSettings();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            loadBannerAd();
        }
    }

    public void openFacebookPage() {
        // If no app handles the fb scheme, startActivity throws ActivityNotFoundException; it is
        // caught and logged, so the tap does nothing.
        try {
            Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addItem(LinearLayout layout, int icon, int title, Callback callback) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The row is inflated with no parent, so its root layout params are set explicitly when it
        // is added below.
        View container = inflater.inflate(R.layout.item_setting, null);
        ((TextView) container.findViewById(R.id.img_icon)).setText(Html.fromHtml(getString(icon)));
        TextView saveName = (TextView) container.findViewById(R.id.tv_name_options);
        saveName.setTypeface(robotoRegular);
        saveName.setText(title);
        container.findViewById(R.id.layout_root).setOnClickListener(SettingItemClickListener.create(callback));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layout.addView(container, new LinearLayout.LayoutParams(-1, -2));
    }

    static void runItemCallback(Callback callback, View view) {
        // A null callback makes the click a no-op; the view argument is not used.
        if (callback != null) {
            callback.call();
        }
    }
}
