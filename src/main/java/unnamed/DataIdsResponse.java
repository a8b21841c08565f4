/*
 * Reply that adds a list of id strings, read from datas, to the result status.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataIdsResponse extends BaseResponse {
    @SerializedName("datas")
    private ArrayList<String> dataIds;

    public ArrayList<String> getDataIds() {
        return dataIds;
    }
}
