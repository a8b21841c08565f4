package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads what savePlaylists and saveList(11) write: plain Gson arrays.
 */
public class PlaylistJsonParser {

    /**
     * Gives null for null content or broken JSON.
     */
    public static ArrayList<Playlist> parsePlaylists(String content) {
        try {
            return new Gson().fromJson(content, new TypeToken<ArrayList<Playlist>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The keyword.dat array of SearchKeyword. Gives null for broken JSON. The reader is closed.
     */
    public static ArrayList<SearchKeyword> parseKeywords(Reader reader) {
        return ListResponseParser.fromJson(reader, new TypeToken<ArrayList<SearchKeyword>>() {
        }.getType());
    }
}
