/*
 * Waits for a token and then posts a sign-up built from a map of fields, first turning a local
 * image path into inline picture data. Every outcome goes through tell, so the delegate hears
 * nothing once the lifecycle owner is destroyed.
 */
package app.auth;

import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import callbacks.ResponseListener;

import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import net.gotev.uploadservice.observer.request.RequestObserverDelegate;

public class SignUpAndUploadResponse extends ResponseListener<String> {

    public SignUpAndUploadResponse(UserController controller, LifecycleOwner owner, String idDevice, HashMap<String, String> data, RequestObserverDelegate delegate) {
        super(token -> {
            // The map is copied because removing "image" below would otherwise change the caller's
            // map.
            final HashMap<String, String> fields = new HashMap<>(data);
            try {
                if (fields.containsKey("image")) {
                    // remove returns the file path and drops the key, so the server gets only
                    // "picture": the whole file in Base64 on a single line (NO_WRAP), and never
                    // the raw path.
                    fields.put("picture", Base64.encodeToString(Files.readAllBytes(Paths.get(fields.remove("image"))), Base64.NO_WRAP));
                }
                ((APICtrl) controller.rest).signUp(token, "com.example.newsapp", controller.sdkVersion, "7.5.2", idDevice, fields, new ResponseListener<>(
                        json -> tell(owner, () -> delegate.onSuccess(json.toString())), error -> tell(owner, () -> delegate.onError(new Exception(error)))));
            } catch (IOException e) {
                // A missing or unreadable file reports the IOException and sends no request.
                tell(owner, () -> delegate.onError(e));
            }
        }, error -> tell(owner, () -> delegate.onError(new Exception(error))));
    }

    /**
     * Drops the call when the owner is DESTROYED, so a reply that arrives after the screen is gone
     * does not touch it; every other state, even CREATED, lets it run.
     */
    private static void tell(LifecycleOwner owner, Runnable call) {
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            call.run();
        }
    }
}
