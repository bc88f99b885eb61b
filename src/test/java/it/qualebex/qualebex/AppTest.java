/*
 * Robolectric tests that drive the real SignActivity and UserController against a local Python
 * account server, waiting for each asynchronous reply by running the main looper. Every test
 * starts with a fresh account, and the start/check test reads the codes that the server prints.
 * The last tests check the onboarding pages and Author built from feed JSON, both directly and
 * after a Parcel round trip.
 */
package it.qualebex.qualebex;

import static it.qualebex.qualebex.core.models.content.details.Author.*;
import static it.qualebex.qualebex.dataControllers.UserController.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.lifecycle.*;
import it.qualebex.network.CoreController.ParsedResponse;
import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.qualebex.core.models.content.details.*;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.*;
import it.qualebex.qualebex.ui.activities.SignActivity;
import java.io.*;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.*;
import net.gotev.uploadservice.observer.request.RequestObserverDelegate;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The server's standard output: the first line is read at startup, and each later line is a
     * code printed after a start call.
     */
    private static BufferedReader printed;
    private UserController users;
    private String login;
    private UserModel made;

    /**
     * One object implements all three callback types, so any API call can report into value; null
     * means there is no answer yet.
     */
    private static final class Answer implements CoreResponseListener, ParsedResponse, RequestObserverDelegate {
        Object value;

        public void onResponse(Object response) { value = response; }
        public void onParsed(Object result) { value = result; }
        public void onSuccess(String response) { value = response; }
        public void onError(String error) { value = error; }
        /**
         * Upload failures are stored as their message, so tests can compare them with strings.
         */
        public void onError(Throwable exception) { value = exception.getMessage(); }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        // Starts stubs/account_server.py once for the class and shows its stderr in the test log;
        // the shutdown hook stops it when the JVM exits.
        final Process server = new ProcessBuilder("python3", "stubs/account_server.py").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        printed = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server prints its first line, which means it is ready; that line is not
        // otherwise used.
        printed.readLine();
    }

    @Before
    public void startTheAppAndSignUp() throws InterruptedException {
        // Confirms that the package's launcher activity is SignActivity before building it with
        // that same intent.
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("it.qualebex.qualebex");
        assertEquals(SignActivity.class.getName(), launch.getComponent().getClassName());
        users = Robolectric.buildActivity(SignActivity.class, launch).setup().get().userController;
        // System.nanoTime gives each test a new login, so a repeated sign-up happens only where a
        // test does it on purpose.
        made = user(signUp(login = "user" + System.nanoTime()));
    }

    /**
     * Polls at most 300 times with 10 ms sleeps, about 3 s plus looper work, idling the main
     * looper each time so Volley can deliver; it returns null if nothing arrives.
     */
    private Object call(Consumer<Answer> call) throws InterruptedException {
        final Answer answer = new Answer();
        call.accept(answer);
        for (int i = 0; i < 300 && answer.value == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.value;
    }

    /**
     * If the call gave an error string, the cast throws ClassCastException, which fails the test.
     */
    private UserModel user(Consumer<Answer> call) throws InterruptedException {
        return (UserModel) call(call);
    }

    private Consumer<Answer> signUp(String login) {
        // Arguments in order: type, login, password "pw", first and last name, four empty strings,
        // city "Firenze", then a null referrer.
        return a -> users.signUp("e_mail", login, "pw", "Ada", "Rossi", "", "", "", "", "Firenze", null, a);
    }

    private Consumer<Answer> signIn(String password) {
        return a -> users.signInWithEmailAndPassword(login, password, "e_mail", a);
    }

    @Test
    public void signUpFetchesATokenAndRefusesATakenLogin() throws Exception {
        // Expects the profile echoed back and a token cached by the sign-up that is 32 characters
        // long.
        assertEquals(login + " Ada Rossi Firenze 32", made.login + " " + made.firstName + " " + made.lastName + " " + made.city + " " + users.getToken().length());
        // Signing up the same login again must fail with USER_ALREADY_REGISTERED.
        assertEquals(USER_ALREADY_REGISTERED, call(signUp(login)));
    }

    @Test
    public void getUserDataAnswersInBothForms() throws Exception {
        // The caller's session id "s1" must appear on the model; the second line uses the listener
        // overload with an unknown id.
        assertEquals("s1", user(a -> users.getUserData(made.id, "s1", (ParsedResponse<UserModel>) a)).sessionId);
        assertEquals(USER_NOT_REGISTERED, call(a -> users.getUserData("x", "s", (CoreResponseListener<UserModel>) a)));
    }

    @Test
    public void startSendsACodeThatCheckAccepts() throws Exception {
        // For AUTH the address is "new" + login, an address not yet registered; every other
        // endpoint uses the registered login.
        for (final EndPoint endPoint : EndPoint.values()) {
            final String to = endPoint == EndPoint.AUTH ? "new" + login : login;
            call(a -> users.start("e_mail", endPoint, to, a));
            // Reads the code the server printed for this start; this relies on the server printing
            // exactly one line for each start.
            final String code = printed.readLine();
            // Adding a "0" makes the code wrong, so check must answer INVALID_FIELDS before the
            // right code passes.
            assertEquals(INVALID_FIELDS, call(a -> users.check("e_mail", endPoint, to, code + "0", a)));
            assertEquals("{\"valid\":true}", call(a -> users.check("e_mail", endPoint, to, code, a)).toString());
        }
    }

    @Test
    public void signUpAndUploadSendsThePicture() throws Exception {
        // A lifecycle that is always RESUMED, so tell never drops the delegate's callbacks.
        final Lifecycle resumed = new Lifecycle() {
            public void addObserver(LifecycleObserver observer) { }
            public void removeObserver(LifecycleObserver observer) { }
            public State getCurrentState() { return State.RESUMED; }
        };
        final Object answer = call(a -> users.signUpAndUpload(() -> resumed,
                APICtrl.fields("login", "u" + login, "image", "src/main/res/drawable/onboarding_notification.png"), a));
        // The upload passes only if the reply contains this exact fixed string.
        assertTrue(answer.toString().contains("4f854020687dfc591f68cb483c89567f1ea240e8"));
    }

    @Test
    public void signInOpensANewSession() throws Exception {
        // Signing in must create a session different from the one given at sign-up.
        assertNotEquals(made.sessionId, user(signIn("pw")).sessionId);
    }

    @Test
    public void socialAccountsSignUpAndIn() throws Exception {
        final UserModel facebook = user(a -> users.signupWithFacebook("f" + login, "Ada", "Rossi", "", "", "", "", "Firenze", null, a));
        assertEquals("f" + login + " Ada Rossi Firenze", facebook.login + " " + facebook.firstName + " " + facebook.lastName + " " + facebook.city);
        // Signing in with the same social id must return the account that was just created.
        assertEquals(facebook.id, user(a -> users.signInWithFacebook("f" + login, a)).id);
        final String google = user(a -> users.signupWithGoogle("g" + login, "", "", "", "", "", "", "", null, a)).id;
        assertEquals(google, user(a -> users.signInWithGoogle("g" + login, a)).id);
    }

    @Test
    public void recoverPasswordSetsTheNewPassword() throws Exception {
        // The recovery call is expected to set the password to "new", so the old password stops
        // working.
        call(a -> users.recoverPassword("e_mail", login, "new", "push", a));
        assertEquals(made.id, user(signIn("new")).id);
        // The old password is now rejected as INVALID_FIELDS.
        assertEquals(INVALID_FIELDS, call(signIn("pw")));
    }

    @Test
    public void deleteUserRemovesTheUser() throws Exception {
        // The delete reply contains the deleted user, and signing in afterwards finds no user.
        assertEquals(made.id, user(a -> users.deleteUser(made.id, made.sessionId, "t", a)).id);
        assertEquals(USER_NOT_REGISTERED, call(signIn("pw")));
    }

    @Test
    public void signUpTypesMapToTheServersValues() {
        // Fixes the server strings for each type, in the order the enum declares them.
        assertEquals("e_mail msisdn oauth_facebook oauth_google",
                Stream.of(SignActivity.SignUpType.values()).map(users::getSignUpType).collect(Collectors.joining(" ")));
    }

    /**
     * Feed JSON for the shared author object uses single quotes, which org.json's parser accepts.
     */
    private static final String AUTHOR = "'author': {'title': 'Bo', 'image': 'b', 'uri': 'u'}";
    /**
     * Loaded from the application's resources once for each test instance.
     */
    private final List<OnBoarding> pages = OnBoarding.getOnBoardingItemList(RuntimeEnvironment.getApplication());

    /**
     * Writes the model, rewinds the parcel so that reading starts at offset 0, and builds a copy
     * through the creator.
     */
    private static <T> T throughAParcel(Parcelable model, Parcelable.Creator<T> creator) {
        final Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /**
     * Joins the visible texts with the image size, or "no image", so two pages can be compared as
     * one string.
     */
    private static String shown(OnBoarding page) {
        return String.join("|", page.getTitle(), page.getDescription(), page.getConfirmBtnText(), page.getSkipBtnText(),
                page.getImage() == null ? "no image" : page.getImage().getIntrinsicWidth() + "x" + page.getImage().getIntrinsicHeight());
    }

    private static Author author(String url, String item, String autore) throws JSONException {
        // Wraps item in braces to form a JSON object and adds one Autore attribute with the given
        // value.
        return new Author(url, new JSONObject("{" + item + "}"), new Attributes(new JSONArray("[{'name': 'Autore', 'value': '" + autore + "'}]")));
    }

    private static String fields(Author author) {
        return String.join("|", author.getId(), author.getName(), author.getPictureUrl(), author.getMagazineUrl(), author.getAuthorUrl());
    }

    @Test
    public void listsTheOnBoardingPagesInDisplayOrder() {
        assertEquals(2, pages.size());
        assertTrue(shown(pages.get(0)).matches("(?s).*di notizie di Firenze\\|.*\\|no image"));
        assertTrue(shown(pages.get(1)).endsWith("|Attiva le notifiche|No, grazie|48x48"));
    }

    @Test
    public void buildsTheAuthorFromTheFeed() throws JSONException {
        // A "user" object supplies the id, name, picture and author URL, with no magazine URL.
        assertEquals("7|Ada|a|null|v", fields(author("", "'user': {'id': 7, 'title': 'Ada', 'image': 'a', 'uri': 'v'}, " + AUTHOR, "Bo")));
        // Without a user, "bO" still picks the shared author titled "Bo", so the name match
        // ignores case.
        assertEquals("null|Bo|b|" + MAGAZINE_URL + "|u", fields(author("", AUTHOR, "bO")));
        // A name that matches no author keeps the name but has only the magazine URL as its
        // picture.
        assertEquals("null|Carla|" + MAGAZINE_URL + "|null|null", fields(author("", AUTHOR, "Carla")));
        // With this portal URL and an empty feed object, the author is "Redazione" with the TODAY
        // magazine picture.
        assertEquals("null|Redazione|" + TODAY_MAGAZINE_URL + "|null|null", fields(author("https://www.main-portal.example/n", "", "")));
    }

    @Test
    public void bothModelsCrossAParcel() throws JSONException {
        for (final OnBoarding page : pages) {
            assertEquals(shown(page), shown(throughAParcel(page, OnBoarding.CREATOR)));
        }
        // After the round trip the author URL is expected as null, while the id, name, picture and
        // magazine URL are the same as before.
        assertEquals("null|Bo|b|" + MAGAZINE_URL + "|null", fields(throughAParcel(author("", AUTHOR, "Bo"), CREATOR)));
    }
}
