/*
 * Waits for a token and then posts a password recovery to the password endpoint, sending email as
 * the login along with the app package, SDK and version; a failed token fetch reaches cb.onError
 * unchanged.
 */
package app.auth;

import callbacks.ResponseListener;

import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;

import org.json.JSONObject;

public class PasswordRecoveryResponse extends ResponseListener<String> {

    public PasswordRecoveryResponse(UserController controller, String idDevice, String field, String email, String pushToken, String credUser, CoreResponseListener<JSONObject> cb) {
        super(token -> ((APICtrl) controller.rest).recoverPassword(token, "com.example.newsapp", controller.sdkVersion, "7.5.2", idDevice, field, email, credUser, pushToken, cb), cb::onError);
    }
}
