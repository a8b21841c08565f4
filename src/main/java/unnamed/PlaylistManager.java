/*
 * Process-wide holder of the app's media data: user playlists, the favorites, all-tracks and
 * history lists, the search keyword history, and the home and radio category trees fetched over
 * the network. Lists are read from JSON files in a temp folder on external storage, edited in
 * memory, and written back by saveList or savePlaylists, often on the shared executor. Playlists
 * store only ids, and loadPlaylists resolves them against the all-tracks list, so loadList(5) must
 * run first. Adding a track to a playlist also adds it to all tracks, and removing it from its
 * last playlist takes it out.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.ListIterator;

public class PlaylistManager {
    public static final String TAG = PlaylistManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and cleared by release, so the next getInstance after a
     * release builds a fresh, unloaded manager.
     */
    private static PlaylistManager instance;

    private ArrayList<Playlist> playlists;
    private ArrayList<VideoItem> favorites;
    /**
     * The all-tracks list (id 5). Playlist ids are resolved against it on load, and playlist edits
     * add entries to it and prune them from it.
     */
    private ArrayList<VideoItem> tracks;
    private ArrayList<VideoItem> history;
    private Playlist currentPlaylist;
    private ArrayList<MediaCategory> homeCategories;
    private ArrayList<MediaCategory> radioCategories;
    private MediaCategory currentCategory;
    private boolean online;
    /**
     * Package-visible so the keyword tasks can lock and edit it directly. It stays null until
     * loadList(11) runs.
     */
    ArrayList<SearchKeyword> keywords;

    public static PlaylistManager getInstance() {
        if (instance == null)
            instance = new PlaylistManager();

        return instance;
    }

    private PlaylistManager() {

    }

    /**
     * Each list is emptied before being dropped, so code still holding the same list object sees
     * it empty too. Nulling instance makes the next getInstance return a new manager that must be
     * loaded again.
     */
    public void release() {
        if (playlists != null) {
            playlists.clear();
            playlists = null;
        }

        if (favorites != null) {
            favorites.clear();
            favorites = null;
        }

        if (history != null) {
            history.clear();
            history = null;
        }

        if (homeCategories != null) {
            homeCategories.clear();
            homeCategories = null;
        }

        if (radioCategories != null) {
            radioCategories.clear();
            radioCategories = null;
        }

        if (keywords != null) {
            keywords.clear();
            keywords = null;
        }

        instance = null;
    }

    public ArrayList<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
    }

    /**
     * Ignored until playlists exists, which happens after loadPlaylists or setPlaylists. The add
     * happens under the manager's lock, and the rewrite of playlists.dat is queued on the
     * executor, so the caller does not wait for the disk.
     */
    public void addPlaylist(final Playlist playlist) {
        if (playlists != null && playlist != null) {
            synchronized (this) {
                playlists.add(playlist);
            }
            AppExecutors.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    savePlaylists();
                }
            });
        }
    }

    public boolean containsPlaylist(String name) {
        if (StringUtils.isEmpty(name))
            return false;

        if (playlists == null || playlists.size() <= 0)
            return false;

        for (Playlist p : playlists) {
            if (p.getName().equals(name))
                return true;
        }

        return false;
    }

    /**
     * Renames the object in place and queues a rewrite of playlists.dat. The new name reaches the
     * file only if this object is one of those held in playlists; duplicate names are not checked
     * here.
     */
    public void renamePlaylist(Playlist playlist, String newName) {
        if (playlists == null || playlist == null || StringUtils.isEmpty(newName))
            return;

        playlist.setName(newName);

        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                savePlaylists();
            }
        });

    }

    /**
     * Drops the playlist, then prunes from all tracks each of its videos that no remaining
     * playlist holds. For example, removing a playlist of A and B while another playlist holds B
     * takes only A out of all tracks. The files are written afterwards on the executor, and
     * tracks.dat only when something was pruned.
     */
    public synchronized void removePlaylist(Playlist playlist) {
        if (playlists == null || playlists.size() <= 0)
            return;

        playlists.remove(playlist);

        ArrayList<VideoItem> pis = playlist.getTracks();

        boolean removeFromAll = false;

        if (pis != null && pis.size() > 0) {
            for (VideoItem p : pis) {
                boolean orphaned = true;

                for (Playlist playlist2 : playlists) {
                    if (playlist2.containsTrack(p.getVideoId())) {
                        orphaned = false;
                        break;
                    }
                }

                if (orphaned) {
                    // By id: another playlist's copy may be the entry the all-tracks list holds.
                    removeTrackById(tracks, p.getVideoId());
                    removeFromAll = true;
                }

            }

            // Empties only the removed playlist's resolved list; its trackIds stay as they were.
            pis.clear();
        }

        // Copied to a final local because removeFromAll is reassigned, so the Runnable below
        // cannot capture it.
        final boolean innerRemoveFromAll = removeFromAll;

        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                savePlaylists();

                if (innerRemoveFromAll)
                    saveList(5);
            }
        });

    }

    /**
     * Serializes every playlist to playlists.dat in the temp folder. Only ids and names are
     * written, because the resolved tracks field is transient. Nothing is written when storage is
     * unavailable or playlists was never set.
     */
    public synchronized void savePlaylists() {
        File tmpPath = getTempDir();

        if (tmpPath == null)
            return;

        if (playlists != null) {
            Gson gson = new GsonBuilder().create();

            Type typePlaylist = new TypeToken<ArrayList<Playlist>>() {
            }.getType();

            String content = gson.toJson(playlists, typePlaylist);

            Logger.d(TAG, "=============>savePlaylistObjects=" + content + "==>path=" + tmpPath.getAbsolutePath());

            FileUtils.writeString(

                    // path
                    tmpPath.getAbsolutePath(),

                    // file
                    "playlists.dat",

                    // content
                    content
            );

        }

    }

    /**
     * Returns the first entry of that list whose id matches ignoring case. It returns null for an
     * unknown list id, an empty list or an empty videoId.
     */
    public VideoItem findTrack(int playlistId, String videoId) {
        ArrayList<VideoItem> tracks = getTrackList(playlistId);

        if (tracks != null && tracks.size() > 0 && !StringUtils.isEmpty(videoId)) {
            for (VideoItem p : tracks) {
                if (p.getVideoId() != null
                        && p.getVideoId().equalsIgnoreCase(videoId))
                    return p;
            }
        }

        return null;
    }

    /**
     * Returns the first stored keyword equal to word ignoring case, or null. AddKeywordTask uses
     * it to skip duplicates.
     */
    public SearchKeyword findKeyword(String word) {
        if (keywords != null && keywords.size() > 0 && !TextUtils.isEmpty(word)) {
            for (SearchKeyword p : keywords) {
                if (p.getKeyword().equalsIgnoreCase(word))
                    return p;
            }
        }

        return null;
    }

    /**
     * Returns at once; the list edit, the save and the callback all happen later inside the queued
     * task.
     */
    public void addTrack(final int playlistId
            , final VideoItem video
            , final Callback callback) {

        AppExecutors.getInstance().getExecutor().execute(AddTrackTask.create(this, playlistId, video, callback));

    }

    /**
     * Queues an AddKeywordTask; the callback fires only when the word was non-empty and new.
     */
    public void addKeyword(final String keyword, final Callback callback) {
        AppExecutors.getInstance().getExecutor().execute(AddKeywordTask.create(this, keyword, callback));
    }

    /**
     * The queued task calls back only when a matching keyword was actually removed.
     */
    public void removeKeyword(final SearchKeyword searchKeyword, final Callback callback) {
        AppExecutors.getInstance().getExecutor().execute(RemoveKeywordTask.create(this, searchKeyword, callback));
    }

    public void removeFavorite(final VideoItem video, final Callback callback) {
        AppExecutors.getInstance().getExecutor().execute(RemoveFavoriteTask.create(this, video, callback));
    }

    /**
     * Runs through RemoveFavoriteTask. Under the favorites lock it drops the matching entry,
     * clears the marked flag on the same id in all tracks, and rewrites favorite.dat. The callback
     * fires even when no favorite matched, but not when favorites is unloaded or video is null.
     */
    void doRemoveFavorite(VideoItem video, Callback callback) {
        if (favorites != null && video != null) {

            synchronized (favorites) {
                // 1. remove from favorite
                String videoId = video.getVideoId();

                // findTrack(1, …) searches favorites, so item2 is the stored entry, which may be a
                // different object from video.
                VideoItem item2 = findTrack(1,
                        video.getVideoId());

                if (item2 != null)
                    favorites.remove(item2);

                // 2. remove favorite flag
                setFavoriteFlag(tracks, videoId, false);

                // 3. save it
                saveList(1);

                if (callback != null)
                    callback.call();
            }
        }
    }

    /**
     * Removes only the first entry whose id matches ignoring case and reports whether one was
     * removed. It locks the given list, the same lock AddTrackTask holds while editing it.
     */
    public boolean removeTrackById(ArrayList<VideoItem> tracks, String videoId) {
        if (tracks == null || tracks.size() <= 0 || StringUtils.isEmpty(videoId))
            return false;

        synchronized (tracks) {
            ListIterator<VideoItem> it = tracks.listIterator();

            VideoItem vi;
            while (it.hasNext()) {
                vi = it.next();

                if (vi.getVideoId() == null)
                    continue;

                if (vi.getVideoId().equalsIgnoreCase(videoId)) {
                    it.remove();
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Scans favorites by id, ignoring case. Any exception during the scan, such as a concurrent
     * modification, is logged and read as not favorite.
     */
    public boolean isFavorite(String videoId) {
        try {
            if (favorites == null || favorites.size() <= 0)
                return false;

            if (StringUtils.isEmpty(videoId))
                return false;

            for (VideoItem vi : favorites) {
                if (vi.getVideoId() != null
                        && vi.getVideoId().equalsIgnoreCase(videoId))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads playlists.dat and installs the parsed list, or an empty list when the parser yields
     * nothing. It then fills each playlist's tracks from all tracks, so call loadList(5) first or
     * nothing resolves. When storage is unavailable it returns early and leaves playlists as it
     * was.
     */
    public void loadPlaylists() {
        File tmpPath = getTempDir();

        if (tmpPath == null)
            return;

        String content = FileUtils.readString(tmpPath.getAbsolutePath(), "playlists.dat");

        ArrayList<Playlist> list = PlaylistJsonParser.parsePlaylists(content);

        if (list != null && list.size() > 0) {
            setPlaylists(list);
        } else {
            list = new ArrayList<Playlist>();
            setPlaylists(list);
        }

        if (list != null && list.size() > 0) {
            for (Playlist p : list) {
                resolveTracks(p);
            }
        }

    }

    /**
     * Returns the app folder at the root of external storage, creating it if needed. It returns
     * null when external storage is absent or the lookup throws.
     */
    public File getExternalDir() {
        File mainPath = null;

        if (DeviceHelper.hasExternalStorage()) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory(), "playtubeplus");

                if (!dir.exists())
                    dir.mkdirs();

                mainPath = dir;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mainPath;
    }

    /**
     * The hidden .temp subfolder that holds every saved list. It is null whenever the app folder
     * is, which turns every load and save here into a no-op.
     */
    public File getTempDir() {
        File mainPath = getExternalDir();

        if (mainPath != null) {
            mainPath = new File(mainPath, ".temp");
            if (!mainPath.exists())
                mainPath.mkdirs();
        }

        return mainPath;
    }

    // list ids: 1 = favorites, 5 = all tracks, 10 = history, 11 = keywords
    public ArrayList<VideoItem> getTrackList(int playlistId) {
        // Id 11 and unknown ids give null, because keywords are SearchKeyword objects kept in
        // their own field.
        ArrayList<VideoItem> tracks = null;

        if (playlistId == 1) {
            tracks = favorites;
        } else if (playlistId == 5) {
            tracks = this.tracks;
        } else if (playlistId == 10) {
            tracks = history;
        }

        return tracks;
    }

    /**
     * Gives null for any id other than 1, 5, 10 and 11.
     */
    public String getFileName(int playlistId) {
        String fileName = null;

        if (playlistId == 1) {
            fileName = "favorite.dat";
        } else if (playlistId == 5) {
            fileName = "tracks.dat";
        } else if (playlistId == 10) {
            fileName = "history.dat";
        } else if (playlistId == 11) {
            fileName = "keyword.dat";
        }

        return fileName;
    }

    public void setTrackList(int playlistId, ArrayList<VideoItem> tracks) {
        if (playlistId == 1) {
            this.favorites = tracks;
        } else if (playlistId == 5) {
            this.tracks = tracks;
        } else if (playlistId == 10) {
            this.history = tracks;
        }
    }

    /**
     * Reads a list from its file only while the in-memory list is null or empty, so a repeat call
     * does not overwrite edits. For id 11, getTrackList is always null, so keywords are re-read on
     * every call. A non-empty parsed track list is installed and returned at once, with every
     * favorite marked. Otherwise, including a missing file or an I/O error, an empty list is
     * installed so later adds have a list to modify. Keywords are assigned straight from the
     * parser and are set to an empty list only if still null.
     */
    public void loadList(int playlistId) {
        ArrayList<VideoItem> tracks = getTrackList(playlistId);

        if (tracks == null || tracks.size() <= 0) {
            File tmpPath = getTempDir();

            if (tmpPath == null)
                return;

            File file = new File(tmpPath, getFileName(playlistId));

            boolean exist = file != null && file.exists() && file.isFile();

            if (exist) {
                try (FileInputStream fis = new FileInputStream(file)) {

                    if (playlistId == 11) {
                        keywords = PlaylistJsonParser.parseKeywords(new InputStreamReader(fis));
                    } else {
                        tracks = ListResponseParser.parseTracks(new InputStreamReader(fis));

                        if (tracks != null && tracks.size() > 0) {
                            setTrackList(playlistId, tracks);

                            if (playlistId == 1) {
                                for (VideoItem vi2 : tracks) {
                                    vi2.setMarked(true);
                                }
                            }

                            return;
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (playlistId != 11) {
                tracks = new ArrayList<VideoItem>();
                setTrackList(playlistId, tracks);
            } else {
                if (keywords == null)
                    keywords = new ArrayList<>();
            }


        }

    }

    /**
     * For each stored id in order, appends the first all-tracks entry with that id, ignoring case,
     * without adding another id. Ids with no entry are skipped, so ids [A, B, C] with only A and C
     * in all tracks resolve to [A, C].
     */
    private void resolveTracks(Playlist playlist) {
        if (tracks == null || tracks.size() <= 0)
            return;

        ArrayList<String> trackIds = playlist.getTrackIds();

        if (trackIds == null || trackIds.size() <= 0)
            return;

        for (String videoId : trackIds) {
            for (VideoItem track : tracks) {
                if (videoId != null
                        && track.getVideoId() != null
                        && track.getVideoId().equalsIgnoreCase(videoId)) {

                    playlist.addTrack(track, false);
                    break;
                }
            }
        }
    }

    /**
     * Adds video.copy() to the playlist as both id and resolved track, unless the playlist already
     * has that id; in that case only existCallback runs. The copy also joins all tracks when no
     * entry there has the id, so resolveTracks finds it after a restart. All tracks must be
     * loaded, since it is iterated directly. callback runs on the calling thread before the queued
     * writes of playlists.dat and tracks.dat.
     */
    public synchronized void addTrackToPlaylist(VideoItem video
            , Playlist playlist
            , Callback existCallback
            , Callback callback) {

        if (video == null || playlist == null)
            return;

        if (playlist.containsTrack(video.getVideoId())) {
            if (existCallback != null)
                existCallback.call();

            return;
        }

        boolean missingFromTracks;

        VideoItem vi = video.copy();

        playlist.addTrack(vi, true);

        missingFromTracks = true;

        for (VideoItem vi2 : tracks) {
            if (vi2.getVideoId().equalsIgnoreCase(vi.getVideoId())) {
                missingFromTracks = false;
                break;
            }
        }

        if (missingFromTracks)
            tracks.add(vi);

        if (callback != null)
            callback.call();

        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                savePlaylists();
                saveList(5);
            }
        });

    }

    /**
     * Returns true only when no playlist still holds the id and the track was taken out of tracks.
     * With saveNow the playlists are written; the all-tracks list is written only in that case.
     * callback fires before any write.
     */
    public synchronized boolean removeTrackFromPlaylist(VideoItem video
            , Playlist playlist
            , Callback callback
            , boolean saveNow) {

        if (video == null || playlist == null)
            return false;

        playlist.removeTrack(video);

        boolean orphaned = true;

        // The given playlist is still in playlists, so a second copy of the id left in it also
        // counts, because removeTrack takes out only the first.
        for (Playlist p2 : playlists) {
            if (p2.containsTrack(video.getVideoId())) {
                orphaned = false;
                break;
            }
        }

        if (callback != null)
            callback.call();

        Logger.d(TAG, "============>removeTrackToPlaylist=" + orphaned);

        if (saveNow)
            savePlaylists();

        if (orphaned) {
            removeTrackById(tracks, video.getVideoId());

            if (saveNow) {
                saveList(5);
            }
        }

        return orphaned;

    }

    /**
     * Only queues the task, so the lock is held briefly here. The removal takes the lock again
     * when it runs on the executor.
     */
    public synchronized void removeTrackFromPlaylistAsync(final VideoItem video
            , final Playlist playlist
            , final Callback callback) {

        AppExecutors.getInstance().getExecutor().execute(RemoveTrackFromPlaylistTask.create(this, video, playlist, callback));

    }

    public Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    public void setCurrentPlaylist(Playlist currentPlaylist) {
        this.currentPlaylist = currentPlaylist;
    }

    /**
     * Fetches the home tree only while none is cached and the device is connected; offline, the
     * field is left as it was. A null fetch result is stored as an empty list, which a later call
     * retries because empty counts as not loaded.
     */
    public void loadHomeCategories(Context context) {
        if (homeCategories == null || homeCategories.size() <= 0) {
            if (NetworkUtils.isConnected(context)) {
                homeCategories = RemoteContentClient.fetchCategories("http://content.example/apiv8/home_datas.json");

                if (homeCategories == null)
                    homeCategories = new ArrayList<MediaCategory>();
            }
        }
    }

    /**
     * Same rules as loadHomeCategories, for the radio tree.
     */
    public void loadRadioCategories(Context context) {
        if (radioCategories == null || radioCategories.size() <= 0) {
            if (NetworkUtils.isConnected(context)) {
                radioCategories = RemoteContentClient.fetchCategories("http://content.example/apiv8/radio_datas.json");
                if (radioCategories == null)
                    radioCategories = new ArrayList<MediaCategory>();
            }
        }
    }

    /**
     * Rewrites one list's file from memory. An unloaded or empty list writes an empty JSON array,
     * which overwrites the file. For track lists, entries whose isLoaded is true are left out, and
     * Gson serializes the filtered copy rather than the live list. Keywords (11) are written in
     * full.
     */
    public synchronized void saveList(int playlistId) {
        File tmpPath = getTempDir();

        if (tmpPath == null)
            return;

        String content = "[]";

        if (playlistId != 11) {

            ArrayList<VideoItem> tracks2 = getTrackList(playlistId);

            if (tracks2 != null && tracks2.size() > 0) {
                Gson gson = new GsonBuilder().create();

                ArrayList<VideoItem> list = new ArrayList<VideoItem>();

                try {
                    // A failure mid-scan writes nothing, so the file keeps its last whole list.
                    ListIterator li = tracks2.listIterator();
                    VideoItem vi;
                    while (li.hasNext()) {
                        vi = (VideoItem) li.next();
                        if (!vi.isLoaded())
                            list.add(vi);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                Type typePlaylist = new TypeToken<ArrayList<VideoItem>>() {
                }.getType();

                content = gson.toJson(list, typePlaylist);
            }

        } else {

            if (keywords != null && keywords.size() > 0) {
                Gson gson = new GsonBuilder().create();

                Type typePlaylist = new TypeToken<ArrayList<SearchKeyword>>() {
                }.getType();

                content = gson.toJson(keywords, typePlaylist);
            }
        }

        FileUtils.writeString(

                // path
                tmpPath.getAbsolutePath(),

                // file
                getFileName(playlistId),

                // content
                content
        );

    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Sets each item's marked flag to whether its id is in favorites, which also clears it for
     * items that are not favorites. With favorites empty or unloaded, nothing is changed at all.
     */
    public void updateFavoriteFlags(ArrayList<VideoItem> list) {
        if (favorites == null || favorites.size() <= 0
                || list == null || list.size() <= 0)
            return;

        for (VideoItem p : list) {
            p.setMarked(isFavorite(p.getVideoId()));
        }
    }

    /**
     * Sets the flag on the first entry whose id matches ignoring case, then stops. A null videoId
     * matches nothing.
     */
    public void setFavoriteFlag(ArrayList<VideoItem> tracks, String videoId, boolean marked) {
        if (tracks == null || tracks.size() <= 0)
            return;

        for (VideoItem t : tracks) {
            if (t.getVideoId() != null
                    && t.getVideoId().equalsIgnoreCase(videoId)) {

                t.setMarked(marked);
                return;
            }
        }
    }

    /**
     * Works on any list. Calling equalsIgnoreCase on videoId tolerates entries with a null id. Any
     * exception during the scan is logged and read as absent.
     */
    public static boolean containsTrackId(ArrayList<VideoItem> tracks, String videoId) {
        try {
            if (tracks == null || tracks.size() <= 0)
                return false;

            if (StringUtils.isEmpty(videoId))
                return false;

            for (VideoItem vi : tracks) {
                if (videoId.equalsIgnoreCase(vi.getVideoId()))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A null video throws here, before containsTrackId's catch applies.
     */
    public static boolean containsTrack(ArrayList<VideoItem> tracks, VideoItem video) {
        return containsTrackId(tracks, video.getVideoId());
    }

    public ArrayList<MediaCategory> getHomeCategories() {
        return homeCategories;
    }

    public ArrayList<MediaCategory> getRadioCategories() {
        return radioCategories;
    }

    public MediaCategory getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(MediaCategory category) {
        this.currentCategory = category;
    }

    public ArrayList<SearchKeyword> getKeywords() {
        return keywords;
    }
}
