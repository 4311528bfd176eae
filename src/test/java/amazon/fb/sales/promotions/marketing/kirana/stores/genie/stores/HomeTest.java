/*
 * Checks that Home loads the store into the store_details preferences and that each button leads
 * where it should: sales swaps a fragment into the main view and the other buttons start screens.
 * The opens helper presses a button handler, asserts which screen was started and returns the
 * intent, so callers can check its extras.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    @Test
    public void loadsTheStoreAndOpensEveryScreen() {
        signIn();
        Home home = open(Home.class);
        TextView name = (TextView) home.findViewById(R.id.store_name_tv);
        // The store name appears only after loading finishes, so the preferences are read after
        // this wait.
        await(() -> "Lakshmi Kirana Store".equals(name.getText().toString()));
        SharedPreferences store = home.getSharedPreferences("store_details", 0);
        assertEquals("1", store.getString("store_id", null));
        assertEquals("12-3", store.getString("flat", null));
        assertEquals("Hyderabad", store.getString("city", null));

        home.salesBtn(null);
        // Fragment transactions commit asynchronously, and idling the main looper applies this one
        // before the lookup.
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.mainview_home) instanceof SalesFragmet);

        opens(home, home::productsBtn, Products.class);
        opens(home, home::offersBtn, Offers.class);
        opens(home, home::broadcastBtn, Broadcast.class);
        opens(home, home::freeBroadcastBtn, FreeBroadcast.class);
        opens(home, home::reviewsBtn, ReviewsView.class);
        opens(home, home::staffBtn, Staff.class);
        opens(home, home::storeUpdateBtn, StoreUpdateForm.class);
        opens(home, home::contactsExportBtn, ContactsExport.class);
        opens(home, home::renewSubscriptionBtn, RenewSubscription.class);
        opens(home, home::helpBtn, Help.class);
        // FAQ, terms and privacy share one screen and are told apart by the item extra.
        assertEquals("faq", opens(home, home::faqBtn, PrivacyTermsFaq.class).getStringExtra("item"));
        assertEquals("terms", opens(home, home::termsBtn, PrivacyTermsFaq.class).getStringExtra("item"));
        assertEquals("privacy", opens(home, home::privacyBtn, PrivacyTermsFaq.class).getStringExtra("item"));
    }

    private static Intent opens(Home home, Consumer<View> button, Class<?> screen) {
        // The handlers under test are called with a null view.
        button.accept(null);
        Intent started = next(home);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
