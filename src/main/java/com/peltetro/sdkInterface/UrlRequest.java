/*
 * Fetches a URL with a blocking HTTP GET and returns the body as UTF-8 text, turning error
 * statuses into IOExceptions. Call it off Android's main thread, which refuses network access.
 */
package com.peltetro.sdkInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlRequest {

    /**
     * An HTTP GET of url. Returns the response body as text and throws on a failed connection or
     * an error status.
     */
    public static String request(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds for connecting and ten for each read, so an unreachable or stalled host ends
        // in an exception instead of blocking forever.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            // Any 4xx or 5xx status, such as 500, becomes an IOException that names the code and
            // the URL; a refused connection already throws from getResponseCode.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on every throw, so the connection is released either way.
            conn.disconnect();
        }
    }
}
