package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The response is returned whatever its status code; the caller reads and closes its body.
     * Gives null when the request cannot be made.
     */
    public static Response get(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            return client.newCall(request).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
