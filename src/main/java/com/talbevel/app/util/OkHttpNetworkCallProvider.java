package com.talbevel.app.util;

import com.talbevel.app.database.DBAdapter;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET requests through the app's OkHttp client.
 */
public class OkHttpNetworkCallProvider {

    /**
     * Returns the response body as text, whatever the status code.
     */
    public static String okHttpGetRequest(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        Response response = DBAdapter.getOkHttpClient().newCall(request).execute();
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
