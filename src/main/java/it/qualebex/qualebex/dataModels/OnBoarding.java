/*
 * Holds the text and optional image of one onboarding screen, and builds the fixed list of two
 * screens: a welcome screen with no image and a notification-permission screen with a drawable.
 * The screens can be parcelled. The four strings travel as they are. The image travels only when
 * it is a BitmapDrawable and is rebuilt from its bitmap when read back.
 */
package it.qualebex.qualebex.dataModels;

import strings.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import it.qualebex.qualebex.R;

import java.util.ArrayList;

public class OnBoarding implements Parcelable {

    private final String title;
    private final String description;
    private final String confirmBtnText;
    private final String skipBtnText;
    private Drawable image;
    private Context context;

    /**
     * Returns a new list on every call, with the welcome screen first and the notification screen
     * second.
     */
    public static ArrayList<OnBoarding> getOnBoardingItemList(final Context context) {
        final ArrayList<OnBoarding> items = new ArrayList<>();

        items.add(new OnBoarding(
                context,
                StringUtils.concat("Benvenuto nell\u2019app\ndi notizie di ", "f".toUpperCase(), "irenze"),
                "Leggi le ultime notizie dalla tua citt\u00e0 e dal tuo quartiere, scopri nuovi eventi e contribuisci con le tue segnalazioni",
                "Continua",
                "La tua citt\u00e0 in diretta",
                null
        ));

        items.add(new OnBoarding(
                context,
                "Resta al passo con le notizie in tempo reale della tua zona e della tua citt\u00e0",
                "Attiva le notifiche. Puoi modificare questa impostazione in un secondo momento nelle impostazioni del tuo dispositivo",
                "Attiva le notifiche",
                "No, grazie",
                ContextCompat.getDrawable(context, R.drawable.onboarding_notification)
        ));

        return items;
    }

    public OnBoarding(final Context context, final String title, final String description, final String confirmBtnText, final String skipBtnText, @Nullable final Drawable image) {
        this.title = title;
        this.description = description;
        this.confirmBtnText = confirmBtnText;
        this.skipBtnText = skipBtnText;
        this.image = image;
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSkipBtnText() {
        return skipBtnText;
    }

    public String getConfirmBtnText() {
        return confirmBtnText;
    }

    public Drawable getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(description);
        out.writeString(confirmBtnText);
        out.writeString(skipBtnText);
        // Any drawable that is not a BitmapDrawable, such as a vector drawable, is written as null
        // and comes back as a null image.
        out.writeParcelable(image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null, flags);
    }

    public static final Creator<OnBoarding> CREATOR = new Creator<OnBoarding>() {
        @Override
        public OnBoarding createFromParcel(Parcel in) {
            return new OnBoarding(in);
        }

        @Override
        public OnBoarding[] newArray(int size) {
            return new OnBoarding[size];
        }
    };

    /**
     * The strings are read in the order writeToParcel wrote them, followed by the bitmap. The
     * context field stays null on a rebuilt instance.
     */
    public OnBoarding(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.confirmBtnText = in.readString();
        this.skipBtnText = in.readString();

        // the context is not parcelled, so the drawable is rebuilt without resources
        final Bitmap source = in.readParcelable(Bitmap.class.getClassLoader());
        // A null bitmap, which is what non-bitmap images were written as, gives a null image
        // rather than an empty drawable.
        this.image = source != null ? new BitmapDrawable(null, source) : null;
    }
}
