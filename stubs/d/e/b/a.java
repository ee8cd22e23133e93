// Stand-in for the static "POST JSON" call of an unidentified HTTP helper library that the app reaches
// under its shrunk name d.e.b.a.m (MainActivity's feedback post): sends the request for real with
// OkHttp and hands the response text to the d.e.a.l callback.
package d.e.b;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import d.e.a.l;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class a {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private a() {
    }

    /**
     * POSTs json to url asynchronously. The callback gets the response body on success, "HTTP <code>:
     * <body>" for an error status, or "error: <message>" when the request could not be made.
     */
    public static void m(String url, String json, final l callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json)).build();
        } catch (IllegalArgumentException e) {
            deliver(callback, "error: " + e.getMessage());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, "error: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    text = "error: " + e;
                }
                deliver(callback, response.isSuccessful() ? text : "HTTP " + response.code() + ": " + text);
            }
        });
    }

    private static void deliver(final l callback, final String result) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.b(result));
        }
    }
}
