package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ListResponseParser {

    // "id" holds an object in search results and saved lists but a plain string in other
    // answers, so ResourceId needs the deserializer.
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ResourceId.class, new ResourceIdDeserializer())
            .create();

    /**
     * Gives null for a null reader or broken JSON. The reader is closed.
     */
    public static ListResponse parse(Reader reader) {
        return fromJson(reader, ListResponse.class);
    }

    /**
     * The JSON array of VideoItem that saveList writes.
     */
    public static ArrayList<VideoItem> parseTracks(Reader reader) {
        Type type = new TypeToken<ArrayList<VideoItem>>() {
        }.getType();

        return fromJson(reader, type);
    }

    static <T> T fromJson(Reader reader, Type type) {
        if (reader == null)
            return null;

        try {
            return gson.fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
