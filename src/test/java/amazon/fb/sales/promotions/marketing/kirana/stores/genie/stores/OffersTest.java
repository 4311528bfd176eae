/*
 * Checks the offers screen: the listing, adding an offer through AddOffer from a suggested text,
 * deactivating it, and the empty and lost-session cases. Lists load in the background, so each
 * check waits first for an adapter or a change of visibility.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OffersTest extends AppTestBase {

    private static RecyclerView.Adapter<?> adapter(Offers offers) {
        return ((RecyclerView) offers.findViewById(R.id.offersrecycler)).getAdapter();
    }

    private static View row(Offers offers, int i) {
        return row((RecyclerView) offers.findViewById(R.id.offersrecycler), i);
    }

    @Test
    public void listsAddsAndDeactivatesOffers() {
        signIn();
        Offers offers = open(Offers.class);
        await(() -> adapter(offers) != null);
        // The backend holds two offers, but only one of them is listed.
        assertEquals("10% off on all groceries\nSales\n2\nRevenue\n750.00\nDeactivate\n", texts(row(offers, 0)));
        assertEquals(1, adapter(offers).getItemCount());

        offers.addOfferActivity(null);
        AddOffer add = open(AddOffer.class, next(offers));
        EditText text = add.findViewById(R.id.offer_txt);
        add.addOffer(null);
        // Without text the offer is refused, and the backend still holds just its two offers.
        assertEquals("Offer text is mandatory", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.offers.size());
        RadioButton suggestion = (RadioButton) ((RadioGroup) add.findViewById(R.id.radioGroup)).getChildAt(1);
        // Picking the second suggestion fills the text box, which is then edited before saving.
        suggestion.performClick();
        assertEquals("Buy 1 get 1 free", text.getText().toString());
        text.setText("Buy 1 get 1 free on soaps");
        add.addOffer(null);
        Offers again = open(Offers.class, awaitNext(add));
        await(() -> adapter(again) != null);
        // The new offer is listed first, with no sales yet.
        assertTrue(texts(row(again, 0)).startsWith("Buy 1 get 1 free on soaps\nSales\n0\nRevenue\n0.00\n"));

        RecyclerView.Adapter<?> before = adapter(again);
        row(again, 0).findViewById(R.id.remove_rl).performClick();
        // Deactivating reloads the list with a new adapter, so the test waits for both the toast
        // and a different adapter.
        await(() -> "Successfully Deactivated...".equals(ShadowToast.getTextOfLatestToast()) && adapter(again) != before);
        // Index 2 is the added offer, which is now Inactive and gone from the list.
        JsonObject added = backend.offers.get(2);
        assertEquals("Inactive", added.get("status").getAsString());
        assertEquals(1, adapter(again).getItemCount());
        assertFalse(texts(again).contains("soaps"));
    }

    @Test
    public void showsNoOffersAndSignsOutOnLostSession() {
        // Removing the first offer leaves none to list.
        backend.offers.remove(0);
        signIn();
        Offers offers = open(Offers.class);
        await(() -> offers.findViewById(R.id.nooffers_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offers.findViewById(R.id.offersrecycler).getVisibility());

        // A login key for user 1 other than key-1 makes the screen send the user to Login.
        signIn("1", "key-0", "1");
        Intent login = awaitNext(open(Offers.class));
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
    }
}
