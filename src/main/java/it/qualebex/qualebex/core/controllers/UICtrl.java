/*
 * Owns the API client and caches the most recent token, so that synchronous readers can get it
 * after the asynchronous fetch has finished.
 */
package it.qualebex.qualebex.core.controllers;

import callbacks.ResponseListener;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.network.uielements.VolleyUi;
import it.qualebex.qualebex.core.rest.APICtrl;

public class UICtrl {

    public final CoreController rest;
    /**
     * Stays "" until the first successful getToken(listener) call.
     */
    private String token = "";

    public UICtrl(VolleyUi ui) {
        this.rest = new APICtrl(ui.getContext());
    }

    public String getToken() {
        return token;
    }

    /**
     * Each call fetches a fresh token and overwrites the cached one before it notifies the
     * listener, so getToken() inside the callback already returns the new value.
     */
    public void getToken(CoreResponseListener<String> response) {
        ((APICtrl) rest).getToken(new ResponseListener<>(json -> {
            // A reply without a "token" key stores and reports "".
            token = json.optString("token");
            response.onResponse(token);
        }, response::onError));
    }
}
