/*
 * Background job that puts a new search word at the front of the manager's keyword history,
 * skipping empty words and words already stored (compared ignoring case). Past 50 entries it drops
 * the last one, then rewrites the keyword file and only then calls back.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

final class AddKeywordTask implements Runnable {
    private final PlaylistManager manager;
    private final String word;
    private final Callback callback;

    private AddKeywordTask(PlaylistManager manager, String word, Callback callback) {
        this.manager = manager;
        this.word = word;
        this.callback = callback;
    }

    public static Runnable create(PlaylistManager manager, String word, Callback callback) {
        return new AddKeywordTask(manager, word, callback);
    }

    @Override
    public void run() {
        ArrayList<SearchKeyword> keywords = manager.keywords;

        if (keywords == null || TextUtils.isEmpty(word))
            return;

        // RemoveKeywordTask takes the same lock, so the duplicate check, insert and trim cannot
        // interleave with a removal.
        synchronized (keywords) {
            SearchKeyword keyword = manager.findKeyword(word);

            if (keyword != null)
                return;

            keyword = new SearchKeyword(keywords.size() + 1, word);
            keywords.add(0, keyword);

            if (keywords.size() > 50) {
                keywords.remove(keywords.size() - 1);
            }

            manager.saveList(11);

            if (callback != null) {
                callback.call();
            }
        }
    }
}
