/*
 * Maps each server action to a POST path and its field names. Most calls need a token from
 * getToken first, which is sent in the common fields together with the package, SDK, version and
 * device id before the call's own fields. The actual sending happens in CoreController.post, and
 * all replies arrive as raw JSON.
 */
package it.qualebex.qualebex.core.rest;

import android.content.Context;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.qualebex.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class APICtrl extends CoreController {

    public APICtrl(Context context) {
        // The base URL is read from the api_url string resource, so it is set at build time rather
        // than in code.
        super(context, context.getString(R.string.api_url));
    }

    /**
     * Needs no token or device fields, since it is the call that obtains the token.
     */
    public void getToken(CoreResponseListener<JSONObject> cb) {
        post("token", fields(), cb);
    }

    /**
     * Sends only id_user, with no token or common fields.
     */
    public void getUserData(String idUser, CoreResponseListener<JSONObject> cb) {
        post("user", fields("id_user", idUser), cb);
    }

    /**
     * Equivalent to check with action "start" and no value, so the server receives value as null;
     * the caller supplies the path.
     */
    public void start(String token, String path, String pkg, String sdk, String version, String idDevice, String field, String login, CoreResponseListener<JSONObject> cb) {
        check(token, path, pkg, sdk, version, idDevice, "start", field, login, null, cb);
    }

    /**
     * The path is chosen by the caller rather than fixed here, so the same action fields can go to
     * different endpoints.
     */
    public void check(String token, String path, String pkg, String sdk, String version, String idDevice, String action, String field, String login, String value, CoreResponseListener<JSONObject> cb) {
        post(path, token, pkg, sdk, version, idDevice, fields("action", action, "field", field, "login", login, "value", value), cb);
    }

    public void signIn(String token, String pkg, String sdk, String version, String idDevice, String login, String password, String type, CoreResponseListener<JSONObject> cb) {
        post("signin", token, pkg, sdk, version, idDevice, fields("login", login, "password", password, "type", type), cb);
    }

    /**
     * The fields map is sent as given, so callers choose the keys; SignUpAndUploadResponse, for
     * example, adds "picture".
     */
    public void signUp(String token, String pkg, String sdk, String version, String idDevice, Map<String, String> fields, CoreResponseListener<JSONObject> cb) {
        post("signup", token, pkg, sdk, version, idDevice, fields, cb);
    }

    public void recoverPassword(String token, String pkg, String sdk, String version, String idDevice, String field, String login, String credUser, String pushToken, CoreResponseListener<JSONObject> cb) {
        post("password", token, pkg, sdk, version, idDevice, fields("field", field, "login", login, "cred_user", credUser, "push_token", pushToken), cb);
    }

    public void deleteUser(String token, String pkg, String sdk, String version, String idDevice, String idUser, String sessionId, String userToken, CoreResponseListener<JSONObject> cb) {
        post("delete", token, pkg, sdk, version, idDevice, fields("id_user", idUser, "session_id", sessionId, "user_token", userToken), cb);
    }

    /**
     * The common fields go in first and the call's fields are merged over them, so a call field
     * with the same key, such as "token", replaces the common value.
     */
    private void post(String path, String token, String pkg, String sdk, String version, String idDevice, Map<String, String> fields, CoreResponseListener<JSONObject> cb) {
        final Map<String, String> all = fields("token", token, "package", pkg, "sdk", sdk, "version", version, "id_device", idDevice);
        all.putAll(fields);
        post(path, all, cb);
    }

    /**
     * Reads pairs as key, value, key, value. fields("a", "1", "b", null) gives {a=1, b=null}. A
     * repeated key keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. The map it returns can be changed, which post relies on.
     */
    public static HashMap<String, String> fields(String... pairs) {
        final HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
