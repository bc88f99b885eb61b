/*
 * Two-outcome callback used across the API: a parsed response or an error message.
 */
package it.qualebex.network.rest;

public interface CoreResponseListener<T> {

    void onResponse(T response);

    void onError(String error);
}
