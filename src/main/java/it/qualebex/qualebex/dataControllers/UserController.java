/*
 * Sends the app's account requests (profile reads, field checks, sign-in, sign-up, password
 * recovery and deletion) through the APICtrl held in the inherited rest field. Each request that
 * reads the device id takes it from GuestSessionCtrl. Calls made directly also pass the value of
 * getToken(), the app id, the SDK level and a fixed app version. The sign-up and recovery calls
 * instead pass a response object, built with all their arguments, to the callback form of
 * getToken.
 */
package it.qualebex.qualebex.dataControllers;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import callbacks.GetUserDataListenerResponse;
import callbacks.GetUserDataResponse;
import callbacks.DeleteUserResponse;
import callbacks.SignUpResponse;
import callbacks.SignInWithEmailResponse;
import callbacks.SignInWithFacebookResponse;
import callbacks.SignInWithGoogleResponse;
import app.auth.SignUpAndUploadResponse;
import app.auth.PasswordRecoveryResponse;
import app.auth.FacebookSignUpResponse;
import app.auth.GoogleSignUpResponse;

import it.qualebex.qualebex.core.controllers.GuestSessionCtrl;
import it.qualebex.qualebex.core.controllers.UICtrl;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.network.uielements.VolleyUi;

import java.util.HashMap;

import net.gotev.uploadservice.observer.request.RequestObserverDelegate;

import org.json.JSONObject;

public class UserController extends UICtrl {

    public final Context context;
    /**
     * SDK level as a string, read once per controller and sent with every direct request.
     */
    public final String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

    public static String INVALID_FIELDS = "INVALID_FIELDS";
    public static String USER_ALREADY_REGISTERED = "USER_ALREADY_REGISTERED";
    public static String USER_ALREADY_REGISTERED_BY_OAUTH = "USER_ALREADY_REGISTERED_BY_OAUTH";
    public static String USER_NOT_REGISTERED = "USER_NOT_REGISTERED";

    public UserController(VolleyUi ui) {
        super(ui);
        // Kept so the device id can be looked up on each request.
        this.context = ui.getContext();
    }

    /**
     * The two overloads differ only in callback type; this one hands the caller's listener to
     * GetUserDataListenerResponse, while the next also passes the controller to
     * GetUserDataResponse.
     */
    public void getUserData(@NonNull String userId, @NonNull String sessionId, @NonNull CoreResponseListener<UserModel> cb) {
        ((APICtrl) rest).getUserData(
                userId,
                new GetUserDataListenerResponse(userId, sessionId, cb));
    }

    public void getUserData(@NonNull String userId, @NonNull String sessionId, CoreController.ParsedResponse<UserModel> cb) {
        ((APICtrl) rest).getUserData(
                userId,
                new GetUserDataResponse(this, userId, sessionId, cb));
    }

    /**
     * The endpoint name comes from EndPoint, for example "authenticate" for AUTH, and the fixed
     * action "check" comes before field, login and value.
     */
    public void check(@NonNull String field, @NonNull EndPoint endPoint, @NonNull String login, String value, CoreResponseListener<JSONObject> cb) {
        final String id_device = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).check(getToken(), EndPoint.getValue(endPoint), "com.example.newsapp", sdkVersion, "7.5.2", id_device, "check", field, login, value, cb);
    }

    public void signUp(@NonNull String type, @NonNull String login, String password, @NonNull String firstName, @NonNull String lastName, @NonNull String birthDate, @NonNull String sex, @NonNull String zipCode, @NonNull String province, @NonNull String city, String referrer, CoreController.ParsedResponse<UserModel> cb) {
        final String id_device = GuestSessionCtrl.getDeviceId(context);
        // Passes every field plus an empty one-element UserModel array to SignUpResponse instead
        // of calling the API here.
        getToken(new SignUpResponse(this, id_device, type, login, password, firstName, lastName, birthDate, sex, zipCode, province, city, referrer, cb, new UserModel[1]));
    }

    public void signUpAndUpload(LifecycleOwner owner, HashMap<String, String> data, RequestObserverDelegate delegate) {
        final String id_device = GuestSessionCtrl.getDeviceId(context);
        getToken(new SignUpAndUploadResponse(this, owner, id_device, data, delegate));
    }

    public void signInWithFacebook(@NonNull String facebookTokenId, CoreController.ParsedResponse<UserModel> cb) {
        final String idDevice = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).signIn(getToken(), "com.example.newsapp", sdkVersion, "7.5.2", idDevice, "oauth_facebook", facebookTokenId, "", new SignInWithFacebookResponse(this, cb, new UserModel[1], cb));
    }

    public void signInWithGoogle(@NonNull String serverAuthCode, CoreController.ParsedResponse<UserModel> cb) {
        final String idDevice = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).signIn(getToken(), "com.example.newsapp", sdkVersion, "7.5.2", idDevice, "oauth_google", serverAuthCode, "", new SignInWithGoogleResponse(this, cb, new UserModel[1], cb));
    }

    public void signInWithEmailAndPassword(@NonNull String email, @NonNull String password, @NonNull String type, CoreController.ParsedResponse<UserModel> cb) {
        // Unlike the OAuth calls, this passes a two-element UserModel array and the email a second
        // time to the response object.
        final String idDevice = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).signIn(getToken(), "com.example.newsapp", sdkVersion, "7.5.2", idDevice, email, password, type, new SignInWithEmailResponse(this, cb, new UserModel[2], email, cb));
    }

    /**
     * Uses the same endpoint and device parameters as check, but without an action name or value.
     */
    public void start(@NonNull String field, @NonNull EndPoint endPoint, @NonNull String login, CoreResponseListener<JSONObject> cb) {
        final String id_device = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).start(getToken(), EndPoint.getValue(endPoint), "com.example.newsapp", sdkVersion, "7.5.2", id_device, field, login, cb);
    }

    public void recoverPassword(@NonNull String field, @NonNull String email, @NonNull String credUser, String pushToken, CoreResponseListener<JSONObject> cb) {
        final String id_device = GuestSessionCtrl.getDeviceId(context);
        getToken(new PasswordRecoveryResponse(this, id_device, field, email, pushToken, credUser, cb));
    }

    public void deleteUser(@NonNull String id_user, @NonNull String sessionId, @NonNull String token, CoreController.ParsedResponse<UserModel> cb) {
        final String id_device = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).deleteUser(getToken(), "com.example.newsapp", sdkVersion, "7.5.2", id_device, id_user, sessionId, token, new DeleteUserResponse(this, cb, cb));
    }

    public void signupWithFacebook(@NonNull String socialId, @NonNull String firstName,
                                   @NonNull String lastName, @NonNull String birthDate,
                                   @NonNull String sex, @NonNull String zipCode,
                                   @NonNull String province, @NonNull String city,
                                   @Nullable String referrer,
                                   CoreController.ParsedResponse<UserModel> cb) {

        // The social sign-ups read no device id here and pass only the profile fields to the
        // response object.
        getToken(new FacebookSignUpResponse(this, socialId, lastName, birthDate,
                sex, zipCode, province, city, firstName, referrer, cb));
    }

    public void signupWithGoogle(@NonNull String profileId, @NonNull String firstName,
                                 @NonNull String lastName, @NonNull String birthDate,
                                 @NonNull String sex, @NonNull String zipCode,
                                 @NonNull String province, @NonNull String city,
                                 @Nullable String referrer,
                                 CoreController.ParsedResponse<UserModel> cb) {

        getToken(new GoogleSignUpResponse(this, profileId, lastName, birthDate,
                sex, zipCode, province, city, firstName, referrer, cb));
    }

    /**
     * Maps each endpoint to the path name that check and start send; getValue returns that name.
     */
    public enum EndPoint {
        AUTH("authenticate"), RECOVER("recover");
        private final String value;

        EndPoint(String value) {
            this.value = value;
        }

        public static String getValue(EndPoint endPoint) {
            return endPoint.value;
        }
    }

    /**
     * Returns the type string the server expects; "oauth_facebook" and "oauth_google" match the
     * values sent by the OAuth sign-in calls. Any other constant gives "", and a null type throws
     * NullPointerException when the switch runs.
     */
    public String getSignUpType(SignActivity.SignUpType type) {
        switch (type) {
            case EMAIL:
                return "e_mail";
            case MSISDN:
                return "msisdn";
            case FACEBOOK:
                return "oauth_facebook";
            case GOOGLE:
                return "oauth_google";
            default:
                return "";
        }
    }
}
