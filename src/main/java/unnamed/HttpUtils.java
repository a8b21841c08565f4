package unnamed;

import java.io.InputStream;

import okhttp3.Response;

public class HttpUtils {

    /**
     * The body of a successful GET; the caller closes it. Gives null on failure or an error status.
     */
    public static InputStream getInputStream(String url) {
        Response response = HttpClient.get(url);

        if (response == null)
            return null;

        if (response.isSuccessful())
            return response.body().byteStream();

        response.close();
        return null;
    }
}
