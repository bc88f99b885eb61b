/*
 * Parses an email sign-in reply into a UserModel with the reply's session_id, puts it in users[0]
 * when users is not null, then hands it to cb; failures go to errors.
 */
package callbacks;

import it.qualebex.network.CoreController.ParsedResponse;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;

public class SignInWithEmailResponse extends UserResponse {

    public SignInWithEmailResponse(UserController controller, ParsedResponse<UserModel> cb, UserModel[] users, String email, ParsedResponse<UserModel> errors) {
        super(null, users, cb::onParsed, errors::onError);
    }
}
