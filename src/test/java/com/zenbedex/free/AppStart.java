package com.zenbedex.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.PlaylistManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does (not a test: `mvn test` leaves it out; the README's start
 * command runs it). It starts the replacement server, launches the app twice from a fresh state
 * (help on the first run, the main screen after it), and prints and draws each screen reached
 * into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.PlayServicesPresent.class)
public class AppStart {
    private final Host host = new Host();
    private int shown;

    @Test
    public void start() throws Exception {
        Host.startServer();
        Host.preparePhone();
        run();
        run();
    }

    private void run() throws Exception {
        Activity splash = host.launch();
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        host.waitFor(() -> last() != splash, 20000);
        if (last() instanceof NewMainActivityDB) {
            host.waitFor(() -> PlaylistManager.getInstance().getHomeCategories() != null, 20000);
            host.waitFor(() -> false, 1500);
        }
        show(last());
    }

    private Activity last() {
        return host.activities.get(host.activities.size() - 1);
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen: " + name);
        View view = activity.getWindow().getDecorView();
        int w = Math.max(view.getWidth(), 480), h = Math.max(view.getHeight(), 800);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shown) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
