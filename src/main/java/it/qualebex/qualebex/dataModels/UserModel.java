/*
 * Immutable view of a user built from a JSON reply, with the session id supplied separately
 * because replies carry it in different ways.
 */
package it.qualebex.qualebex.dataModels;

import org.json.JSONObject;

public class UserModel {

    public final String id;
    public final String login;
    public final String firstName;
    public final String lastName;
    public final String city;
    public final String image;
    public final String sessionId;

    public UserModel(JSONObject json, String sessionId) {
        // optString turns a missing key into "" and a number into text, so an id of 7 becomes "7"
        // and no field is ever null; only sessionId can be null.
        this.id = json.optString("id");
        this.login = json.optString("login");
        this.firstName = json.optString("first_name");
        this.lastName = json.optString("last_name");
        this.city = json.optString("city");
        this.image = json.optString("image");
        this.sessionId = sessionId;
    }
}
