package com.zenbedex.free;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out: the replacement server of stubs/ as the HTTP
 * proxy, a phone with storage, permissions and Play services, and the activities and services
 * that the app starts brought up for real.
 */
public final class Host {
    private static Process server;

    /** Play services present, as on a phone that has them. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(android.content.Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    public final List<Activity> activities = new ArrayList<>();
    public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    /** Starts the replacement server once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized void startServer() throws Exception {
        if (server != null) return;
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        int httpsPort;
        try (ServerSocket s = new ServerSocket(0)) {
            httpsPort = s.getLocalPort();
        }
        String bin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
        // a throwaway key for the hosts that the app asks over HTTPS, trusted by this JVM only;
        // each sandbox starts its own server, and all of them share the JVM's first key
        String trusted = System.getProperty("javax.net.ssl.trustStore");
        File keystore = trusted != null ? new File(trusted)
                : new File(Files.createTempDirectory("stub-tls").toFile(), "stub.p12");
        keystore.deleteOnExit();
        if (trusted == null && new ProcessBuilder(bin + "keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                "-dname", "CN=proxy.example", "-ext", "SAN=dns:proxy.example", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "stubserver")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        server = new ProcessBuilder(bin + "java", "stubs/server/StubServer.java", String.valueOf(port),
                "stubs/server/catalog.json", String.valueOf(httpsPort), keystore.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(100)) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end || !server.isAlive()) throw e;
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(httpsPort));
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
    }

    /** What a phone has: mounted storage, the storage and overlay permissions. */
    public static void preparePhone() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowApplication shadow = shadowOf(app);
        shadow.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** A fresh test: the server, the phone, and the app's singletons dropped. */
    public static void prepare() throws Exception {
        startServer();
        preparePhone();
        resetAppState();
    }

    /** Drops what the app's singletons kept from an earlier test in the same sandbox. */
    public static void resetAppState() {
        unnamed.PlaylistManager.getInstance().release();
        unnamed.PlayerManager.getInstance().reset();
    }

    /** Starts the launcher activity through the manifest's MAIN/LAUNCHER intent. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper and brings up what the app started, until nothing new comes. Returns
     * the last activity brought up, or null.
     */
    @SuppressWarnings("unchecked")
    public Activity pump() {
        Application app = RuntimeEnvironment.getApplication();
        Activity last = null;
        for (boolean more = true; more; ) {
            shadowOf(Looper.getMainLooper()).idle();
            more = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                ComponentName c = intent.getComponent();
                if (c == null || !c.getPackageName().equals(app.getPackageName())) continue;
                last = start(intent);
                more = true;
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> controller = services.get(name);
                try {
                    if (controller == null) {
                        controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                        services.put(name, controller);
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                controller.withIntent(intent).startCommand(0, 1);
                more = true;
            }
        }
        return last;
    }

    /** Pumps until the condition holds (background threads run for real), or the time is up. */
    public boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            pump();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }
}
