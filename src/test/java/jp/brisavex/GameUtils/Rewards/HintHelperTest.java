package jp.brisavex.GameUtils.Rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mobbanana.xprpy.MainActivity;
import com.twitter.TwitterServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import jp.brisavex.Social.TwitterOAuthLogInActivity;

@RunWith(RobolectricTestRunner.class)
public class HintHelperTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        TwitterServer.start();
        TwitterServer.tweets.clear();
        ShadowHintHelper.completed.clear();
        // Cleared so that nothing HintHelper kept from an earlier test carries into this one.
        HintHelper.tweet_hlp = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Asks for a hint on stage 3 and picks one of the two choices. */
    public static void choose(Activity activity, int which) throws Exception {
        File image = File.createTempFile("stage", ".png");
        Files.write(image.toPath(), new byte[100]);
        HintHelper.showHintAlert(activity, image.getPath(), 3);
        // Item 0 shares and item 1 declines.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /** Signs in on the login screen that the share opened, as the user would, and hands its result back. */
    public static void signIn(Activity activity) throws Exception {
        // The share must have started the login activity for a result, with the authentication URL
        // in its URL extra.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TwitterOAuthLogInActivity.class.getName(), login.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(TwitterOAuthLogInActivity.class, login).setup().get();
        WebView web = (WebView) shadowOf(page).getContentView();
        assertEquals(login.getStringExtra("URL"), shadowOf(web).getLastLoadedUrl());
        HttpURLConnection signInPage = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        signInPage.setInstanceFollowRedirects(false);
        // Handing that URL to the page's client ends the login as a real redirect would, finishing
        // the page with RESULT_OK and the URL as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signInPage.getHeaderField("Location")));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Returns the login's result to MainActivity, which passes it to HintHelper.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** Presses OK on the result dialog and returns all that the native side has got. */
    public static List<Boolean> pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowHintHelper.completed;
    }

    @Test
    public void decliningSendsFalse() throws Exception {
        choose(activity, 1);
        assertEquals(List.of(false), ShadowHintHelper.completed);
    }

    @Test
    public void shareSignsInOnceThenTweetsAtOnce() throws Exception {
        choose(activity, 0);
        signIn(activity);
        assertEquals(List.of(true), pressOk());
        // (?s) lets .* cross line breaks in the tweet.
        assertTrue(TwitterServer.tweets.get(0), TwitterServer.tweets.get(0).matches(
                "(?s).*BrainQuiz ステージ3.*#BrainQuiz.* \\[image: 100 bytes\\]"));

        choose(activity, 0);
        // The first login's stored token is reused, so no login screen opens.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of(true, true), pressOk());
        assertEquals(2, TwitterServer.tweets.size());
    }

    @Test
    public void refusedLoginSendsFalse() throws Exception {
        activity.getSharedPreferences("twitter", 0).edit()
                .putString("token", "unknown").putString("token_secret", "unknown").commit();
        choose(activity, 0);
        assertEquals(List.of(false), pressOk());
        assertTrue(TwitterServer.tweets.isEmpty());
    }
}
