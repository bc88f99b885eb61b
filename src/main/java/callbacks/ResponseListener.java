/*
 * Adapts two lambdas to CoreResponseListener so that callers can write their success and error
 * handling inline. Each callback only forwards its argument, on whichever thread the caller
 * invokes it.
 */
package callbacks;

import it.qualebex.network.rest.CoreResponseListener;

import java.util.function.Consumer;

public class ResponseListener<T> implements CoreResponseListener<T> {

    private final Consumer<T> response;
    private final Consumer<String> error;

    /**
     * Neither consumer is checked; a null one throws only when its callback fires.
     */
    public ResponseListener(Consumer<T> response, Consumer<String> error) {
        this.response = response;
        this.error = error;
    }

    @Override
    public void onResponse(T response) {
        this.response.accept(response);
    }

    @Override
    public void onError(String error) {
        this.error.accept(error);
    }
}
