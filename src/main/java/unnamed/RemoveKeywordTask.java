/*
 * Background job that deletes a search word from the manager's keyword list. Only when something
 * was removed does it rewrite the keyword file and call back. ArrayList.remove uses
 * SearchKeyword.equals, so any entry with the same word ignoring case matches, not just the same
 * object, and only the first such entry goes.
 */
package unnamed;

final class RemoveKeywordTask implements Runnable{
            private final PlaylistManager manager;
            private final SearchKeyword searchKeyword;
            private final Callback callback;

            private RemoveKeywordTask(PlaylistManager manager
                    , final SearchKeyword searchKeyword
                    , final Callback callback) {
                this.manager = manager;
                this.searchKeyword = searchKeyword;
                this.callback = callback;
            }

            public static Runnable create(PlaylistManager manager
                    , SearchKeyword searchKeyword
                    , Callback callback) {
                return new RemoveKeywordTask(manager, searchKeyword, callback);
            }

            @Override
            public void run() {
                if (manager.keywords != null) {
                    // Holds the same lock as AddKeywordTask, so a removal cannot interleave with
                    // an add's duplicate check and trim.
                    synchronized (manager.keywords) {
                        boolean removed = manager.keywords.remove(searchKeyword);

                        Logger.d(PlaylistManager.TAG, "=========>Remove keyword=" + removed);

                        if (removed) {
                            manager.saveList(11);

                            if (callback != null) {
                                callback.call();
                            }

                        }
                    }
                }
            }
        }
