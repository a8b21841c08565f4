package unnamed;

import org.junit.Test;

import java.io.StringReader;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** ResourceIdDeserializer's kinds and VideoItem's ISO 8601 durations, as the API's answers bring them. */
public class VideoItemRulesTest {

    @Test
    public void resourceIdKindsPickTheMatchingId() {
        // search results: the id object names its kind by the field it holds
        ArrayList<VideoItem> found = ListResponseParser.parse(new StringReader("{\"items\": ["
                + "{\"id\": {\"kind\": \"youtube#video\", \"videoId\": \"vid01\"}},"
                + "{\"id\": {\"kind\": \"youtube#playlist\", \"playlistId\": \"PL_piano\"}},"
                + "{\"id\": {\"kind\": \"youtube#channel\", \"channelId\": \"UC_lumen\"}},"
                // playlist items: a plain string id, the video in the snippet's resourceId
                + "{\"id\": \"PL_piano_0\", \"snippet\": {\"resourceId\": {\"videoId\": \"vid04\"}}}]}")).getItems();
        int[] kinds = {1, 2, 3, 1};
        String[] ids = {"vid01", "PL_piano", "UC_lumen", "vid04"};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], found.get(i).getKind());
            assertEquals(ids[i], found.get(i).getVideoId());
        }
        // a saved list read back keeps its kinds
        ArrayList<VideoItem> saved = ListResponseParser.parseTracks(new StringReader(
                "[{\"id\": {\"playlistId\": \"PL_jazz\"}}, {\"id\": {\"videoId\": \"vid07\"}}]"));
        assertEquals(2, saved.get(0).getKind());
        assertEquals("PL_jazz", saved.get(0).getVideoId());
        assertEquals("vid07", saved.get(1).getVideoId());
    }

    @Test
    public void isoDurationsBecomeClockText() {
        String[][] cases = {{"PT3M12S", "03:12", "192000"}, {"PT1H2M10S", "1:02:10", "3730000"},
                {"P1DT2H", "26:00:00", "93600000"}, {"P0D", "00:00", "0"}};
        for (String[] c : cases) {
            VideoItem item = ListResponseParser.parseTracks(new StringReader(
                    "[{\"id\": {\"videoId\": \"v\"}, \"contentDetails\": {\"duration\": \"" + c[0] + "\"}}]")).get(0);
            assertEquals(c[1], item.getDurationText());
            assertEquals(Long.parseLong(c[2]), item.getDurationMillis());
        }
    }
}
