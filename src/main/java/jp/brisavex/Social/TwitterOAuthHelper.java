package jp.brisavex.Social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.mobbanana.xprpy.R;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.brisavex.GameUtils.Rewards.HintHelper;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Tweets for HintHelper through twitter4j, keeping the login in the "twitter" preferences.
 * HintHelper calls from the UI thread, where Android forbids network calls, so each Twitter call
 * runs on a worker thread and is waited for.
 */
public class TwitterOAuthHelper
{
    private static final String TAG = "TwitterOAuthHelper";
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final Activity mActivity;
    private final SharedPreferences mLogin;
    private final Twitter mTwitter = new TwitterFactory().getInstance();
    private RequestToken mRequestToken;

    public TwitterOAuthHelper(Activity activity)
    {
        mActivity = activity;
        mLogin = activity.getSharedPreferences("twitter", Context.MODE_PRIVATE);
        mTwitter.setOAuthConsumer(activity.getString(R.string.twitter_consumer_key),
                activity.getString(R.string.twitter_consumer_secret));
        if (verify_logindata())
        {
            mTwitter.setOAuthAccessToken(new AccessToken(mLogin.getString("token", null),
                    mLogin.getString("token_secret", null)));
        }
    }

    public boolean verify_logindata()
    {
        return mLogin.contains("token") && mLogin.contains("token_secret");
    }

    /**
     * Gets a request token for the callback URL; onActivityResult needs it later.
     */
    public String get_AuthenticationURL() throws Exception
    {
        mRequestToken = onWorker(() -> mTwitter.getOAuthRequestToken(mActivity.getString(R.string.twitter_callback_url)));
        return mRequestToken.getAuthenticationURL();
    }

    /**
     * Posts the tweet with the image at path; false when Twitter refuses it or can't be reached.
     */
    public boolean Send_Tweet(String tweet, String path)
    {
        try
        {
            onWorker(() -> mTwitter.updateStatus(new StatusUpdate(tweet).media(new File(path))));
            return true;
        }
        catch (Exception e)
        {
            Log.d(TAG, "Send_Tweet failed", e);
            return false;
        }
    }

    /**
     * Takes the login screen's callback URL, stores the access token for its verifier and tweets.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, String tweet, String path)
    {
        if (requestCode != HintHelper.REQUEST_CODE_TWITTER || resultCode != Activity.RESULT_OK)
        {
            return false;
        }
        try
        {
            String verifier = data.getData().getQueryParameter("oauth_verifier");
            AccessToken token = onWorker(() -> mTwitter.getOAuthAccessToken(mRequestToken, verifier));
            mLogin.edit().putString("token", token.getToken())
                    .putString("token_secret", token.getTokenSecret()).commit();
        }
        catch (Exception e)
        {
            Log.d(TAG, "login failed", e);
            return false;
        }
        return Send_Tweet(tweet, path);
    }

    private static <T> T onWorker(Callable<T> call) throws Exception
    {
        return worker.submit(call).get();
    }
}
