/*
 * Gson deserializer that turns an "id" element into a ResourceId and sets its kind from which key
 * is present. An object is checked for channelId, then playlistId, then videoId, and only the
 * first key found is used. Any other element is read as a bare video id string.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ResourceIdDeserializer implements JsonDeserializer<ResourceId> {

    @Override
    public ResourceId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseResourceId(json, typeOfT, context);
    }

    public ResourceId parseResourceId(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ResourceId resourceId = new ResourceId();

        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            // Only key presence picks the branch: an object with both channelId and videoId
            // becomes kind 3 with only the channel id set. If the chosen key holds JSON null, the
            // later keys are not tried and the result keeps kind 1 with all ids null.
            if (jsonObject.has("channelId")) {
                JsonElement channelIdElement = jsonObject.get("channelId");
                if (channelIdElement != null && !channelIdElement.isJsonNull()) {
                    String channelId = channelIdElement.getAsString();
                    resourceId.setChannelId(channelId);
                    resourceId.setKind(3);
                }
            } else if (jsonObject.has("playlistId")) {
                JsonElement playlistIdElement = jsonObject.get("playlistId");
                if (playlistIdElement != null && !playlistIdElement.isJsonNull()) {
                    String playlistId = playlistIdElement.getAsString();
                    resourceId.setPlaylistId(playlistId);
                    resourceId.setKind(2);
                }
            } else if (jsonObject.has("videoId")) {
                JsonElement videoIdElement = jsonObject.get("videoId");
                if (videoIdElement != null && !videoIdElement.isJsonNull()) {
                    String videoId = videoIdElement.getAsString();
                    resourceId.setVideoId(videoId);
                    resourceId.setKind(1);
                }
            }
        } else {
            // A plain string such as "abc123" becomes a kind 1 id with videoId "abc123".
            String videoId = json.getAsString();
            resourceId.setVideoId(videoId);
            resourceId.setKind(1);
        }

        return resourceId;
    }
}
