/*
 * Stand-in for Facebook's Graph API (a sign-in service that can't be reached here), compiled with
 * the tests. Set once as the JVM's https handler: a request for graph.facebook.com's "me" gets the
 * status and user JSON that the caller has set, and the URL it asked for is kept; every other https
 * request is refused, as on a machine without a network.
 */
package backend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

public final class FacebookGraphStub extends URLStreamHandler {
    private static FacebookGraphStub instance;

    private volatile int status;
    private volatile String me;
    private volatile String requested;

    /** Sets what "me" answers (setting the https handler the first time) and forgets the last request. */
    public static synchronized FacebookGraphStub answerMe(int status, String json) {
        if (instance == null) {
            instance = new FacebookGraphStub();
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? instance : null);
        }
        instance.status = status;
        instance.me = json;
        instance.requested = null;
        return instance;
    }

    /** The URL of the last "me" request (with its access_token), or null if none came. */
    public String requested() {
        return requested;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!"graph.facebook.com".equals(url.getHost()) || !url.getPath().endsWith("/me")) {
            throw new ConnectException("Connection refused: " + url.getHost() + url.getPath());
        }
        requested = url.toString();
        byte[] body = me.getBytes(StandardCharsets.UTF_8);
        return new HttpURLConnection(url) {
            @Override
            public void connect() {
                connected = true;
            }

            @Override
            public int getResponseCode() {
                return status;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                if (status >= 400) {
                    throw new IOException("Server returned HTTP response code: " + status);
                }
                return new ByteArrayInputStream(body);
            }

            @Override
            public InputStream getErrorStream() {
                return status >= 400 ? new ByteArrayInputStream(body) : null;
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}
