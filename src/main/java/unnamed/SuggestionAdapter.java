package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbedex.free.R;

import java.util.ArrayList;

/**
 * Suggestion rows for the support SearchView. The cursor's row i holds suggestions.get(i); the
 * text is read from the list by the cursor's position.
 */
public class SuggestionAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> suggestions;

    public SuggestionAdapter(Context context, Cursor cursor, ArrayList<String> suggestions) {
        super(context, cursor, false);
        inflater = LayoutInflater.from(context);
        this.suggestions = suggestions;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.row_suggestion, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(R.id.tv_suggestion);
        textView.setText(suggestions.get(cursor.getPosition()));
    }
}
