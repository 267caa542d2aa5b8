package com.tencent.ysdk.framework.request;

import android.app.Activity;
import android.os.Handler;

import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.config.ConfigLoader;
import com.tencent.ysdk.libware.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 在YSDK工作线程上把请求以 HTTP POST(JSON) 发往YSDK后台，回包解析后交给请求的回调
 */
public class RequestDispatcher {
    public static final String LOG_TAG = "RequestDispatcher";
    private static final int TIMEOUT = 15 * 1000;

    private static volatile RequestDispatcher instance = null;
    private Handler handler = null;

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher();
                }
            }
        }
        return instance;
    }

    public void init(Activity act) {
        handler = new Handler(YsdkCore.getInstance().getLooper(1));
    }

    public void sendRequest(final BaseRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = execute(request);
                Logger.debug(LOG_TAG, request.getPath() + " -> " + response.toString());
                if (request.getCallback() != null) {
                    request.getCallback().onResponse(response);
                }
            }
        });
    }

    private BaseResponse execute(BaseRequest request) {
        BaseResponse response = request.createResponse();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(ConfigLoader.getInstance().getServerUrl() + request.getPath());
            byte[] body = request.getParams().toString().getBytes("UTF-8");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                response.setError(eFlag.HttpSatutsError, "http status " + status);
                return response;
            }
            String text = read(conn.getInputStream());
            if (text.trim().length() == 0) {
                response.setError(eFlag.HttpRespNull, "empty response");
                return response;
            }
            response.parse(new JSONObject(text));
        } catch (SocketTimeoutException e) {
            response.setError(eFlag.NetWorkTimeout, "timeout: " + e.getMessage());
        } catch (IOException e) {
            response.setError(eFlag.NetWorkException, "network: " + e.getMessage());
        } catch (JSONException e) {
            response.setError(eFlag.HttpRespParseError, "parse: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
