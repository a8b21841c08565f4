package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The shared executor runs short jobs such as file writes and small requests; the background
 * executor runs the screens' loads, each on its own thread when several are pending.
 */
public class AppExecutors {
    private static AppExecutors instance;

    private final Executor executor = Executors.newFixedThreadPool(3);
    private final Executor backgroundExecutor = Executors.newCachedThreadPool();

    public static synchronized AppExecutors getInstance() {
        if (instance == null)
            instance = new AppExecutors();

        return instance;
    }

    private AppExecutors() {

    }

    public Executor getExecutor() {
        return executor;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
