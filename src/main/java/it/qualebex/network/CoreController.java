/*
 * Sends every API call as a JSON POST on one Volley queue and sends each outcome to a
 * CoreResponseListener. A reply with an "error" key counts as a failure even on HTTP success.
 */
package it.qualebex.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import it.qualebex.network.rest.CoreResponseListener;

import java.util.Map;

import org.json.JSONObject;

public class CoreController {

    private final RequestQueue queue;
    private final String baseUrl;

    /**
     * Callback shape for replies that are already parsed into a model, as opposed to raw JSON.
     */
    public interface ParsedResponse<T> {

        void onParsed(T result);

        void onError(String error);
    }

    public CoreController(Context context, String baseUrl) {
        this.queue = Volley.newRequestQueue(context);
        this.baseUrl = baseUrl;
    }

    public void post(String path, Map<String, String> fields, CoreResponseListener<JSONObject> cb) {
        queue.add(new JsonObjectRequest(Request.Method.POST, baseUrl + path, new JSONObject(fields),
                response -> {
                    // An error reply that still has HTTP 200 is caught here, and its message goes
                    // to onError instead of being treated as data.
                    if (response.has("error")) {
                        cb.onError(response.optString("error"));
                    } else {
                        cb.onResponse(response);
                    }
                }, error -> cb.onError(error.toString())));
    }
}
