/*
 * Shared sign-up callback: it is given a token, posts one signup request with the app package,
 * SDK, version and device id, and turns the JSON reply into a UserModel. A failure in either the
 * token step or the signup step reaches cb.onError.
 */
package callbacks;

import it.qualebex.network.CoreController.ParsedResponse;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;

public class SignUpResponse extends ResponseListener<String> {

    public SignUpResponse(UserController controller, String idDevice, String type, String login, String password, String firstName, String lastName, String birthDate, String sex, String zipCode, String province, String city, String referrer, ParsedResponse<UserModel> cb, UserModel[] users) {
        // The field names here are the keys the server reads, and fields pairs them in order, so
        // each name must stay directly before its own value.
        super(token -> ((APICtrl) controller.rest).signUp(token, "com.example.newsapp", controller.sdkVersion, "7.5.2", idDevice,
                APICtrl.fields("type", type, "login", login, "password", password, "first_name", firstName, "last_name", lastName,
                        "birth_date", birthDate, "sex", sex, "zip_code", zipCode, "province", province, "city", city, "referrer", referrer),
                new UserResponse(null, users, cb::onParsed, cb::onError)), cb::onError);
    }
}
