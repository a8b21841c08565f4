package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SuggestionParser {

    /**
     * Reads the suggest service's "toolbar" XML:
     * {@code <toplevel><CompleteSuggestion><suggestion data="..."/></CompleteSuggestion>...}.
     * Gives the data values in document order, or null when the XML cannot be read. The stream is
     * closed.
     */
    public static ArrayList<String> parse(InputStream stream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);

            ArrayList<String> list = new ArrayList<>();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "suggestion".equals(parser.getName())) {
                    String data = parser.getAttributeValue(null, "data");
                    if (data != null)
                        list.add(data);
                }
                event = parser.next();
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
