/*
 * Builds an author record for a content item from its JSON and its attribute set, and carries it
 * between Android components as a Parcelable. The constructor first looks for a "user" object;
 * without one it compares the "author" object's title with the "Autore" attribute, and falls back
 * to the attribute or to "Redazione" with a network avatar. Only name, pictureUrl and magazineUrl
 * are written to the parcel, so a restored instance has null id and authorUrl.
 */
package it.qualebex.qualebex.core.models.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Author implements Parcelable {

    public static final String MAGAZINE_URL = "https://images.example/~shared/images/v2015/avatars/network-" + "LocalEdition".toLowerCase() + ".png";
    public static final String TODAY_MAGAZINE_URL = "https://images.example/~shared/images/v2015/avatars/network-main.png";

    public String id;
    public final String name;
    public final String pictureUrl;
    public String authorUrl;
    public String magazineUrl;

    // parcelable code

    public Author(Parcel in) {
        this.name = in.readString();
        this.pictureUrl = in.readString();
        this.magazineUrl = in.readString();
    }

    public Author(String url, JSONObject jo, Attributes attributes) {
        // Picks the avatar from the source url: any url containing the main portal host gets
        // TODAY_MAGAZINE_URL, every other url gets MAGAZINE_URL.
        final String magazineUrl = url.contains("https://www.main-portal.example") ? TODAY_MAGAZINE_URL : MAGAZINE_URL;
        final JSONObject rawUser = jo.optJSONObject("user");
        if (rawUser != null) {
            this.id = rawUser.optString("id", "");
            this.name = rawUser.optString("title", "");
            this.pictureUrl = rawUser.optString("image", "");
            this.authorUrl = rawUser.optString("uri", "");
        } else {
            // An absent "Autore" attribute becomes an empty string, so the comparison below never
            // sees null.
            final String rawAuthor = attributes.hasName("Autore") ? attributes.getStringByName("Autore") : "";
            final JSONObject author = jo.optJSONObject("author");
            // The match ignores case, so an author title of "Mario Rossi" and an attribute of
            // "mario rossi" take the else branch and use the author object.
            if (author == null || !author.optString("title", "").toLowerCase().equals(rawAuthor.toLowerCase())) {
                // In this branch magazineUrl stays null and the picture is the network avatar
                // itself.
                this.name = rawAuthor.isEmpty() ? "Redazione" : rawAuthor;
                this.pictureUrl = magazineUrl;
            } else {
                this.name = author.optString("title", "");
                this.pictureUrl = author.optString("image", "");
                this.magazineUrl = magazineUrl;
                this.authorUrl = author.optString("uri", "");
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getMagazineUrl() {
        return magazineUrl;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(pictureUrl);
        out.writeString(magazineUrl);
    }

    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
