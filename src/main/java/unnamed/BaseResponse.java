/*
 * Gson-mapped reply that counts as success when its result field equals OK, in any case.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("result")
    private String result;

    public boolean isSuccess() {
        return !TextUtils.isEmpty(result) && result.equalsIgnoreCase("OK");
    }
}
