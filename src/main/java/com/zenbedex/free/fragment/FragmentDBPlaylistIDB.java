/*
 * Shows the user's playlists in a list, with a header holding add-playlist, favorites and history
 * buttons and counts of favorite and recent tracks. loadContent binds the views and builds the
 * header, and it must run first: the adapter receives headerView, and every step reads the
 * activity field. loadData sets the busy flag and hands a PlaylistLoadTask to the background
 * executor. loadInBackground takes the playlists from the activity's playlistManager, loading them
 * if none are cached, and posts PlaylistUpdateItemsTask to the UI thread. Each playlist row has a
 * menu to play, rename or delete it, and delete first asks for confirmation through
 * showConfirmDialog.
 */
package com.zenbedex.free.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.zenbedex.free.NewMainActivityDB;
import com.zenbedex.free.R;
import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.view.CircularProgressBar;
import com.zenbedex.free.view.InfoStatusLayout;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.ImageLoader;
import unnamed.Playlist;
import unnamed.PlaylistAdapter;
import unnamed.VideoItem;

public class FragmentDBPlaylistIDB extends FragmentDBIDB implements View.OnClickListener {
    public static final String TAG = FragmentDBPlaylistIDB.class.getSimpleName();

    /*Declare variables*/
    NewMainActivityDB activity;
    private RecyclerView recyclerView;
    private InfoStatusLayout statusLayout;
    private CircularProgressBar progressBar;
    private View headerView;
    private TextView favoriteCountView;
    private TextView recentCountView;
    /**
     * Last list given to showPlaylists. It may be null, in which case no adapter is built for it.
     */
    private ArrayList<Playlist> playlists;
    /**
     * Null until showPlaylists receives a non-null list. reload and notifyPlaylistsChanged check
     * it for null before refreshing.
     */
    PlaylistAdapter adapter;
    /**
     * Shows the thumbnail of the first favorite track. It is hidden with GONE when there are no
     * favorites.
     */
    private ImageView favoriteImage;
    /**
     * Placeholder shown only while there are no favorites. It is made INVISIBLE, not GONE, so its
     * space is kept.
     */
    private View favoriteIcon;

    /*Create view*/

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the returned view is not added to container here.
        return inflater.inflate(R.layout.fragment_list_datas, container, false);
    }

    /**
     * Needs rootView to be set already. The cast assumes the host is NewMainActivityDB and throws
     * ClassCastException for any other activity.
     */
    @Override
    public void loadContent() {
        /*Init activity*/
        activity = (NewMainActivityDB) getActivity();
        /*Init RecyclerView*/
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_datas);
        statusLayout = (InfoStatusLayout) rootView.findViewById(R.id.layout_result);
        progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar1);

        /*Init header*/
        initHeader();

        activity.setupRecyclerView(recyclerView, (Drawable) null);
    }

    @Override
    public void loadData() {
        // The busy flag stops a second call from starting another load while one runs. Before
        // loadContent, activity is null, so an early call does nothing beyond super.loadData.
        super.loadData();
        if (!isBusy()) {
            if (activity != null) {
                setBusy(true);
                loadPlaylists();
            }
        }
    }

    private void loadPlaylists() {
        // The spinner is shown here and hidden in showPlaylists.
        progressBar.setVisibility(View.VISIBLE);
        AppExecutors.getInstance().getBackgroundExecutor().execute(PlaylistLoadTask.create(this));
    }

    /**
     * Static, so the fragment is passed in explicitly. It reads fragment.activity, so it must not
     * run before loadContent. Cached playlists are reused. Only a null list triggers loadList(5)
     * and loadPlaylists, after which getPlaylists is read again and may still return null.
     */
    static void loadInBackground(FragmentDBPlaylistIDB fragment) {
        NewMainActivityDB activity = fragment.activity;
        ArrayList<Playlist> list = activity.playlistManager.getPlaylists();
        if (list == null) {
            /*Read playlists from the database when not loaded yet*/
            activity.playlistManager.loadList(5);
            activity.playlistManager.loadPlaylists();
            list = activity.playlistManager.getPlaylists();
        }
        // This method runs on the background executor, so the view update is posted with
        // runOnUiThread.
        activity.runOnUiThread(PlaylistUpdateItemsTask.create(fragment, list));
    }

    public void initHeader() {
        /*View*/
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent, so the header stays a detached view until showPlaylists
        // hands it to the adapter.
        headerView = inflater.inflate(R.layout.item_header_playlist, null);
        /*Set title button*/
        TextView titleText = (TextView) headerView.findViewById(R.id.tv_my_playlist);
        titleText.setTypeface(activity.robotoBold);
        // titleText is reused for each label. Only the count views and favorite images are kept in
        // fields, because updateCounts changes them later.
        titleText = (TextView) headerView.findViewById(R.id.tv_history);
        titleText.setTypeface(activity.robotoBold);
        /*Count*/
        favoriteCountView = (TextView) headerView.findViewById(R.id.tv_number_favorite);
        favoriteCountView.setTypeface(activity.robotoRegular);
        favoriteImage = (ImageView) headerView.findViewById(R.id.img_real_favorite);
        favoriteIcon = headerView.findViewById(R.id.img_favorite);
        recentCountView = (TextView) headerView.findViewById(R.id.tv_number_recent_add);
        recentCountView.setTypeface(activity.robotoRegular);
        /*Title*/
        titleText = (TextView) headerView.findViewById(R.id.tv_add_new_playlist);
        titleText.setTypeface(activity.robotoBold);
        titleText = (TextView) headerView.findViewById(R.id.tv_my_favorite);
        titleText.setTypeface(activity.robotoBold);
        titleText = (TextView) headerView.findViewById(R.id.tv_recent_add);
        titleText.setTypeface(activity.robotoBold);
        /*Events*/
        headerView.findViewById(R.id.btn_add_playlist).setOnClickListener(this);
        headerView.findViewById(R.id.btn_favorite).setOnClickListener(this);
        headerView.findViewById(R.id.btn_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_playlist:
                // Opens the playlist dialog in create mode: false, with no playlist.
                // PlaylistFinishCallback receives the outcome.
                activity.showPlaylistDialog(false, null, PlaylistFinishCallback.create(this));
                break;
            case R.id.btn_favorite:
                activity.openFavorites();
                break;
            case R.id.btn_history:
                activity.openHistory();
                break;
        }
    }

    /**
     * Must run on the UI thread because it touches views. Each non-null list gets a new
     * PlaylistAdapter with the header, replacing any earlier adapter. A null list leaves the old
     * adapter in place, and the counts are refreshed either way.
     */
    public void showPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        progressBar.setVisibility(View.GONE);
        if (playlists != null) {
            adapter = new PlaylistAdapter(activity, this.playlists, headerView,
                    activity.robotoBold, activity.robotoRegular);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new PlaylistAdapter.PlaylistListener() {
                @Override
                public void onItemClick(Playlist playlist) {
                    // Stores the tapped playlist as current in playlistManager before asking the
                    // activity for page 12.
                    activity.playlistManager.setCurrentPlaylist(playlist);
                    activity.showPage(12);
                }

                @Override
                public void onMenuClick(View anchor, Playlist playlist) {
                    showPlaylistMenu(playlist);
                }
            });
        }
        updateCounts();
    }

    final void updateCounts() {
        try {
            // Returns early until loadContent and initHeader have set activity and the count
            // views. Any later exception is printed and swallowed, which can leave the header
            // partly updated.
            if (activity == null || favoriteCountView == null || recentCountView == null) {
                return;
            }
            /*Favorite*/
            ArrayList<VideoItem> favorites = activity.playlistManager.getTrackList(1);
            // A null track list counts as zero.
            int favoriteCount = favorites != null ? favorites.size() : 0;
            setCountText(favoriteCount, favoriteCountView);
            favoriteIcon.setVisibility(favoriteCount > 0 ? View.INVISIBLE : View.VISIBLE);
            favoriteImage.setVisibility(favoriteCount > 0 ? View.VISIBLE : View.GONE);
            if (favoriteCount > 0) {
                // favorites cannot be null here because favoriteCount > 0. The first favorite's
                // thumbnail stands for the whole list, and icon_rect_music_default is passed as
                // the default drawable.
                String imageUrl = favorites.get(0).getThumbnailUrl();
                ImageLoader.display(activity, favoriteImage, imageUrl,
                        R.drawable.icon_rect_music_default);
            }
            /*Recent*/
            ArrayList<VideoItem> recents = activity.playlistManager.getTrackList(10);
            int recentCount = recents != null ? recents.size() : 0;
            setCountText(recentCount, recentCountView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setCountText(int count, TextView countText) {
        // Picks the singular format for 0 and 1 and the plural format for anything larger. For
        // example, 0 gives format_number_video filled with "0", and 3 gives format_number_videos
        // filled with "3".
        if (count <= 1) {
            countText.setText(String.format(activity.getString(R.string.format_number_video), String.valueOf(count)));
        } else {
            countText.setText(String.format(activity.getString(R.string.format_number_videos), String.valueOf(count)));
        }
    }

    @Override
    public void onDataChanged(String dataType, boolean isClear) {
        // Posts PlaylistCompleteTask to the UI thread instead of touching views here. dataType and
        // isClear are not used.
        if (activity != null) {
            activity.runOnUiThread(PlaylistCompleteTask.create(this));
        }
    }

    @Override
    public void reload() {
        // Refreshes the existing adapter in place rather than reading playlists again from
        // playlistManager, then recomputes the header counts.
        super.reload();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateCounts();
    }

    public void showPlaylistMenu(final Playlist playlist) {
        if (activity != null) {
            // Each sheet id matches a case in onPlaylistMenuItemClick. Nothing is shown when
            // activity is null.
            BottomSheet.Builder bottomSheet = new BottomSheet.Builder(activity,
                    R.style.BottomSheet_StyleDialog);
            bottomSheet.title(R.string.title_menus);
            bottomSheet.sheet(R.id.action_play_all, R.drawable.icon_play_arrow_black_24dp,
                    R.string.title_play_playlist);
            bottomSheet.sheet(R.id.action_rename_playlist, R.drawable.icon_mode_edit_black_24dp,
                    R.string.title_rename_playlist);
            bottomSheet.sheet(R.id.action_delete_playlist, R.drawable.icon_delete_black_24dp,
                    R.string.title_delete_playlist);
            /*Event*/
            bottomSheet.listener(PlaylistMenuItemClickListener.create(this, playlist));
            /*Show*/
            bottomSheet.build().show();
        }
    }

    /**
     * Always returns true, so the click counts as handled. Play all passes the first track plus
     * the full track list to playSongList. A null or empty track list shows info_nosong_playlist
     * instead.
     */
    boolean onPlaylistMenuItemClick(Playlist playlist, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_play_all:
                if (playlist != null) {
                    ArrayList<VideoItem> videos = playlist.getTracks();
                    if (videos != null && videos.size() > 0) {
                        activity.playSongList(videos.get(0), videos);
                        // This break skips the no-songs toast below.
                        break;
                    }
                    activity.showToastFromResource(R.string.info_nosong_playlist);
                }
                break;
            case R.id.action_rename_playlist:
                if (playlist != null) {
                    // Opens the same dialog used for creating a playlist, here in rename mode
                    // (true) with the existing playlist.
                    activity.showPlaylistDialog(true, playlist, PlaylistLoadCallback.create(this));
                }
                break;
            case R.id.action_delete_playlist:
                if (playlist != null) {
                    confirmDeletePlaylist(playlist);
                }
                break;
            default:
                break;
        }
        return true;
    }

    void notifyPlaylistsChanged() {
        // Refreshes the list only; the header counts are not recomputed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void confirmDeletePlaylist(Playlist playlist) {
        // getString needs the fragment to be attached. The title and the button labels are passed
        // as resource ids.
        activity.showConfirmDialog(R.string.title_confirm, getString(R.string.info_delete_playlist),
                R.string.title_ok, R.string.title_cancel,
                PlaylistMenuCallback.create(this, playlist));
    }

    static void onDeleteConfirmed(FragmentDBPlaylistIDB fragment, Playlist playlist) {
        // The playlist is removed before reload, so the refreshed adapter and the recomputed
        // counts reflect the removal.
        fragment.activity.playlistManager.removePlaylist(playlist);
        fragment.reload();
    }
}
