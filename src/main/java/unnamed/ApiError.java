package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The API's "error" object. ListResponse only checks that it is present.
 */
public class ApiError {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;
}
