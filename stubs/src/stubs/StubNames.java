package stubs;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Stand-in for the phone's name lookup, for tests here: opens the app's two https addresses
 * (driverapp.example and uploads.example) as http://127.0.0.1:&lt;port&gt; with the same path, so
 * that they reach StubServer. A URL stream handler factory can be set only once per JVM and each
 * Robolectric sandbox loads its own copy of this class, so the port and the installed flag live in
 * system properties.
 */
public final class StubNames {

    public static void pointAt(int port) {
        System.setProperty("stubs.port", String.valueOf(port));
        if (System.getProperty("stubs.installed") == null) {
            System.setProperty("stubs.installed", "true");
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new Handler() : null);
        }
    }

    static class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (url.getHost().equals("driverapp.example") || url.getHost().equals("uploads.example")) {
                return new URL("http", "127.0.0.1", Integer.getInteger("stubs.port"), url.getFile()).openConnection();
            }
            try {
                // Any other https address goes to the JDK's own handler.
                URLStreamHandler https = (URLStreamHandler) Class.forName("sun.net.www.protocol.https.Handler").getDeclaredConstructor().newInstance();
                return new URL(null, url.toExternalForm(), https).openConnection();
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
    }
}
