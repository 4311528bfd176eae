/*
 * Checks that the FAQ, terms and privacy screen loads a different PHP page for each "item" extra.
 * For faq, terms and privacy in turn, the test opens a fresh screen and compares the web view's
 * last loaded URL with the item's page under the local test address.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyTermsFaqTest extends AppTestBase {

    @Test
    public void showsThePageTheItemNames() {
        for (String item : new String[]{"faq", "terms", "privacy"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyTermsFaq.class).putExtra("item", item);
            WebView web = (WebView) open(PrivacyTermsFaq.class, intent).findViewById(R.id.webview);
            assertEquals("http://127.0.0.1:18080/1_store_v1/" + item + ".php", shadowOf(web).getLastLoadedUrl());
        }
    }
}
