package unnamed;

import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * Reads the content server's JSON files.
 */
public class RemoteContentClient {

    /**
     * The categories of a CategoryResponse whose result is OK, else null.
     */
    public static ArrayList<MediaCategory> fetchCategories(String url) {
        CategoryResponse response = get(url, CategoryResponse.class);
        return response != null && response.isSuccess() ? response.getCategories() : null;
    }

    /**
     * Gives null when the request fails or the body is not JSON of that type.
     */
    static <T> T get(String url, Class<T> type) {
        Response response = HttpClient.get(url);

        if (response == null)
            return null;

        try {
            return new Gson().fromJson(response.body().charStream(), type);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.close();
        }

        return null;
    }
}
