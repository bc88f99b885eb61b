/*
 * Builds the sign-up callback for a Google account: once a token arrives, SignUpResponse posts the
 * profile to the signup endpoint with the profile id as login and no password, and cb receives the
 * parsed UserModel.
 */
package app.auth;

import callbacks.SignUpResponse;

import it.qualebex.network.CoreController.ParsedResponse;
import it.qualebex.qualebex.core.controllers.GuestSessionCtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity.SignUpType;

public class GoogleSignUpResponse extends SignUpResponse {

    public GoogleSignUpResponse(UserController controller, String profileId, String lastName, String birthDate, String sex, String zipCode, String province, String city, String firstName, String referrer, ParsedResponse<UserModel> cb) {
        // The type string comes from getSignUpType(GOOGLE); the trailing null means only cb sees
        // the new user and no array is filled.
        super(controller, GuestSessionCtrl.getDeviceId(controller.context), controller.getSignUpType(SignUpType.GOOGLE),
                profileId, null, firstName, lastName, birthDate, sex, zipCode, province, city, referrer, cb, null);
    }
}
