/*
 * Performs one blocking GET with 30-second connect and read timeouts, copies the body in 4 KB
 * chunks and decodes it as UTF-8. Any exception, including the IOException that getInputStream
 * throws for a status of 400 or more, is printed and turned into null. On Android it has to be
 * called off the main thread.
 */
package com.valvora.SirCRReddyCollege.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET helper: returns the response body as a string, or null when the request fails.
 */
public class HttpHandler {

    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs on success and on failure alike, so the connection is released whichever
                // path returns.
                conn.disconnect();
            }
        }
    }
}
