/*
 * Entry screen for signing in and up: it creates the UserController when the activity is created
 * and serves as its own Context for network code.
 */
package it.qualebex.qualebex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import it.qualebex.network.uielements.VolleyUi;
import it.qualebex.qualebex.dataControllers.UserController;

public class SignActivity extends Activity implements VolleyUi {

    public UserController userController;

    /**
     * Values passed to UserController.getSignUpType, which turns them into the type strings the
     * server expects.
     */
    public enum SignUpType { EMAIL, MSISDN, FACEBOOK, GOOGLE }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userController is null until onCreate runs, so it is read only after the activity is set
        // up.
        userController = new UserController(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
