package jp.brisavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobbanana.xprpy.R;

/**
 * Shows the sign-in page at the "URL" extra. Once it goes to the callback URL the activity
 * finishes with RESULT_OK and that URL as its data; back finishes it with RESULT_CANCELED.
 */
public class TwitterOAuthLogInActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final String callback = getString(R.string.twitter_callback_url);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (!url.startsWith(callback))
                {
                    return false;
                }
                setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
                finish();
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
