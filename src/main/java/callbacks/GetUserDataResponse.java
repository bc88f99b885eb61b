/*
 * The ParsedResponse form of the user data callback: the reply becomes a UserModel tagged with the
 * given sessionId, and onParsed or onError receives the outcome.
 */
package callbacks;

import it.qualebex.network.CoreController.ParsedResponse;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;

public class GetUserDataResponse extends UserResponse {

    public GetUserDataResponse(UserController controller, String userId, String sessionId, ParsedResponse<UserModel> cb) {
        super(sessionId, null, cb::onParsed, cb::onError);
    }
}
