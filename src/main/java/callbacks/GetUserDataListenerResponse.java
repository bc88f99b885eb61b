/*
 * Parses a user data reply into a UserModel that carries the caller's sessionId instead of any in
 * the reply, for callers that pass a CoreResponseListener.
 */
package callbacks;

import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.qualebex.dataModels.UserModel;

public class GetUserDataListenerResponse extends UserResponse {

    public GetUserDataListenerResponse(String userId, String sessionId, CoreResponseListener<UserModel> cb) {
        super(sessionId, null, cb::onResponse, cb::onError);
    }
}
