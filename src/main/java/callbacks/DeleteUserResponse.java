/*
 * Parses the reply to a delete request into a UserModel, using the reply's own session_id; success
 * goes to cb, and any failure goes to the separate errors listener.
 */
package callbacks;

import it.qualebex.network.CoreController.ParsedResponse;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;

public class DeleteUserResponse extends UserResponse {

    public DeleteUserResponse(UserController controller, ParsedResponse<UserModel> cb, ParsedResponse<UserModel> errors) {
        super(null, null, cb::onParsed, errors::onError);
    }
}
