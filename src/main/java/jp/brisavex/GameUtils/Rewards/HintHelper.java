/*
 * Offers the player a hint in return for posting a prepared tweet about the current stage, and
 * passes the outcome to native code through hintNormCompleted. showHintAlert stores the activity,
 * image path and stage in static fields and builds the tweet. Choosing share runs launchTwitter.
 * It tweets at once when logged in, or opens TwitterOAuthLogInActivity and finishes in
 * onActivityResult, which the host activity must forward. didNormCompleted shows a result dialog
 * whose OK button reports to hintNormCompleted. The static state allows one request at a time, and
 * each call overwrites the previous one.
 */
package jp.brisavex.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.mobbanana.xprpy.R;

import jp.brisavex.Social.TwitterOAuthHelper;
import jp.brisavex.Social.TwitterOAuthLogInActivity;

public class HintHelper {

	private static final String TAG = "HintHelper";
	public static TwitterOAuthHelper tweet_hlp;
	private static Activity mActivity;
	private static String mFilePath;
	private static int mCurrentStage;
	public static String tweet = "";

	public static final int REQUEST_CODE_TWITTER = 1001;


	public static void showHintAlert(final Activity activity,final String path,int stage)
	{
		Log.d(TAG, "showHintAlert()");

		mActivity = activity;
		mFilePath = path;
		mCurrentStage = stage;
        // Spaces are removed so the app name also works as a hashtag in the tweet.
        String appName = activity.getResources().getString(R.string.app_name).replaceAll(" ", "");

			tweet = "だれか、この問題教えて！！！\nAndroidゲーム 「" +appName + " ステージ" + mCurrentStage + "」\n" +
					"https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n" +
					"#" + appName +  " #ExampleGames";

    	if ( mActivity != null )
    	{
    		mActivity.runOnUiThread(new Runnable(){
		        public void run()
		        {
		        	final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		        	builder.setTitle("ヒントをもらう？");

		        	// Item 0 starts the share flow. Item 1 reports failure to native code at once,
		        	// with no result dialog.
		        	CharSequence items[] = new CharSequence[]{"シェアしてヒントをもらう", "いらない"};

		        	builder.setItems(items, new DialogInterface.OnClickListener(){
			    		public void onClick(final DialogInterface dialog, final int which)
			    		{
			    			switch ( which )
			    			{
			    			case 0:
			    				launchTwitter();
			    				break;

			    			case 1:
			    				hintNormCompleted(false);
			    				break;

			    			default:
			    				break;
			    			}
		        		}
		        	});

		        	// With cancel and outside touch disabled, the dialog closes only through an
		        	// item, so every request ends in one of the two reporting paths.
		        	builder.setCancelable(false);

		        	final AlertDialog dialog = builder.create();
		        	dialog.setCanceledOnTouchOutside(false);
		        	dialog.show();
		        }
		    });
    	}
	}
	
	
	
	
    private static void onTriggerVideo()
    {
    	Log.d(TAG, "onTriggerVideo()");
    }
    
    
    
    private static void launchTwitter()
    {
		Log.d(TAG, "launchTwitter()");

		// The helper is created lazily and reused. onActivityResult nulls it after a login result,
		// so the next share builds a fresh one.
		if(tweet_hlp==null)
        {// Twitter オブジェクトのインスタンス化
        	tweet_hlp = new TwitterOAuthHelper(mActivity); }
        
        if ( mActivity != null )
        {
            mActivity.runOnUiThread(new Runnable(){
                public void run()
                {
                    try{
                    	
                    	
                        if( tweet_hlp.verify_logindata() )
                        {// ログイン済みの時は，自動的にツイートする
                            // The boolean from Send_Tweet decides which result dialog appears.
                            didNormCompleted( tweet_hlp.Send_Tweet(tweet, mFilePath));
                        }
                        else
                        {// ログインしていない時はログイン画面を開き，結果は onActivityResult で受け取る
                    	
                            Intent myIntent = new Intent(mActivity, TwitterOAuthLogInActivity.class);
                            myIntent.putExtra("URL", tweet_hlp.get_AuthenticationURL());
                            // The result returns through the host activity to onActivityResult
                            // below, which hands requestCode to the helper without checking it.
                            mActivity.startActivityForResult(myIntent, REQUEST_CODE_TWITTER);
                        }
                    }
                    catch (Exception e)
                    {
                    	// Any exception in the flow, including one from building the login intent,
                    	// is shown as a failed hint.
                    	didNormCompleted(false);
                        e.printStackTrace();
                        Log.d(TAG, "Twitter起動失敗 Error");
                    }
                }
            });
        }			
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	if (tweet_hlp == null)
    	{
    		// No share flow was started by launchTwitter, so there is nothing to complete.
    		return;
    	}
    	
		// This acts only while the stored login is still unverified. It passes the tweet and image
		// path to the helper and shows the result it returns.
		if(!tweet_hlp.verify_logindata())
		{// Twitter ログイン画面でログインした時，以下の処理を呼び出す
			didNormCompleted(tweet_hlp.onActivityResult(requestCode, resultCode, data, tweet, mFilePath));
			tweet_hlp = null;
		}
    }
    
    public static void didNormCompleted(boolean bSuccess)
    {
    	// This needs mActivity from showHintAlert and builds dialogs, so it must run on the UI
    	// thread, as both of its callers do.
    	AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

    		if (bSuccess)
    		{
				builder.setTitle("ヒントを獲得");
				builder.setMessage("ありがとうございます！\nヒントを表示します。\n\n※ステージの初期状態からスタートします");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						hintNormCompleted(true);
					}

				});
				builder.setCancelable(false);

    		}
    		else
    		{
				builder.setTitle("ヒントの獲得に失敗");
				builder.setMessage("ヒントの獲得に失敗しました。");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						hintNormCompleted(false);
					}

				});
				builder.setCancelable(false);
    		}
    	
    	builder.show();
    }
    
    /**
     * This is implemented in a native library and only declared here. The library that defines it
     * must be loaded before any hint result is reported.
     */
    private static native void hintNormCompleted(boolean bSuccess);
}
