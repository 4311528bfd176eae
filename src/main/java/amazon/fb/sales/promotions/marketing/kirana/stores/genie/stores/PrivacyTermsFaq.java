/*
 * Opens one of three pages under the baseURL string resource in a WebView, chosen by the "item"
 * intent extra. "faq", "terms" and "privacy" map to faq.php, terms.php and privacy.php. Any other
 * value falls back to the FAQ page.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyTermsFaq extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_terms_faq);
        Utils.darkenStatusBar(this, R.color.statusBar);

        WebView webview;
        webview = (WebView) findViewById(R.id.webview);
        Intent intent = getIntent();
        // The extra must be present, because calling equals on a null value throws a
        // NullPointerException.
        String all_item = intent.getStringExtra("item");
        // This default covers values that none of the checks below match.
        String webUrl = getResources().getString(R.string.baseURL)+"faq.php";

        // The checks are exact and case-sensitive, so "Terms" leaves the FAQ address in place.
        if (all_item.equals("faq")) {
            webUrl = getResources().getString(R.string.baseURL)+"faq.php";
        }
        if (all_item.equals("terms")) {
            webUrl = getResources().getString(R.string.baseURL)+"terms.php";
        }
        if (all_item.equals("privacy")) {
            webUrl = getResources().getString(R.string.baseURL)+"privacy.php";
        }

        webview.setWebViewClient(new MyBrowser());
        webview.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled, so scripts on the loaded pages run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.loadUrl(webUrl);
    }

    /**
     * Returning true after loading the URL itself keeps link navigation inside this WebView
     * instead of handing it to an external browser.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Because onBackPressed is not overridden here, this returns to the previous activity.
     */
    public void backToMenuFromFeedbackBtn(View view) {
        onBackPressed();
    }
}
