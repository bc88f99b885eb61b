package callbacks;

import it.qualebex.network.CoreController.ParsedResponse;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;

/**
 * Parses a Google sign-in reply into a UserModel with the reply's session_id, puts it in users[0]
 * if an array is given, then passes it to cb; errors go to errors.
 */
public class SignInWithGoogleResponse extends UserResponse {

    public SignInWithGoogleResponse(UserController controller, ParsedResponse<UserModel> cb, UserModel[] users, ParsedResponse<UserModel> errors) {
        super(null, users, cb::onParsed, errors::onError);
    }
}
