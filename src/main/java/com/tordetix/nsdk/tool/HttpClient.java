/*
 * Sends a string as a POST body and returns the status code and response text in an HttpResponse
 * instead of throwing. A static initializer installs a TLS socket factory as the process-wide
 * default for HttpsURLConnection before the first request.
 */
package com.tordetix.nsdk.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class HttpClient {
    private static SSLContext sslContext = null;
    
    static {
        // Any failure here is ignored, which leaves the platform's existing default socket factory
        // in place.
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Platform default trust managers, so server certificates are still verified
            sslContext.init(null, null, new SecureRandom());
            
            if (sslContext != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            }
        } catch (Exception e) {
        }
    }

    public static HttpResponse post(String url, String data) {
        return post(url, data, "UTF-8");
    }

    /**
     * Connect and read each time out after 10 seconds. On any exception, message holds the
     * exception's message, and code is set only if the response code was read before the failure.
     */
    public static HttpResponse post(String url, String data, String charset) {
        InputStream inputStream = null;
        HttpResponse response = new HttpResponse();
        OutputStream outstream = null;
        HttpURLConnection connection = null;

        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            outstream = connection.getOutputStream();
            outstream.write(data.getBytes(charset));
            outstream.flush();
            response.code = connection.getResponseCode();

            // Status codes of 400 and above are read from the error stream, so the server's error
            // body is still returned as message.
            if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset));
            StringBuilder buffer = new StringBuilder("");
            String str = "";
            // readLine strips line endings, so a multi-line body is joined into one line with no
            // separators.
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
            }

            response.message = buffer.toString();
        } catch (Exception e) {
            NSdkLogger.getInstance().error("POST请求时异常：", e);
            response.message = e.getMessage();
        } finally {
            if (outstream != null) {
                try {
                    outstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }
}
