/*
 * Shared parser that turns a JSON user reply into a UserModel and hands it to the result consumer,
 * and optionally into users[0] as well.
 */
package callbacks;

import it.qualebex.qualebex.dataModels.UserModel;

import java.util.function.Consumer;

import org.json.JSONObject;

public class UserResponse extends ResponseListener<JSONObject> {

    public UserResponse(String sessionId, UserModel[] users, Consumer<UserModel> result, Consumer<String> error) {
        super(json -> {
            // A given sessionId wins: with "s1" the model gets "s1" whatever the reply holds, and
            // with null it takes session_id, or "" if that key is absent.
            final UserModel user = new UserModel(json, sessionId != null ? sessionId : json.optString("session_id"));
            if (users != null) {
                // users needs at least one slot; an empty array throws here, before result is
                // called.
                users[0] = user;
            }
            result.accept(user);
        }, error);
    }
}
