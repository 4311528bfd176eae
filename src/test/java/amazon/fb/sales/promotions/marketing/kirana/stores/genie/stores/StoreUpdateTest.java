/*
 * Robolectric tests of the store edit form: it is filled from the signed-in user's saved store,
 * edits are posted to the backend held in the test base, and the screen then hands over to Home.
 * The two tests that need data go through openLoaded first, because the form finishes at once when
 * no store has been saved, as the last test shows.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.JoiningFeeTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StoreUpdateTest extends AppTestBase {

    /**
     * Opens Home before the form and waits for "working_hours" to appear in the "store_details"
     * preferences, so the form finds a saved store instead of finishing straight away.
     */
    private StoreUpdateForm openLoaded() {
        signIn();
        open(Home.class);
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("store_details", 0);
        await(() -> store.getString("working_hours", null) != null);
        return open(StoreUpdateForm.class);
    }

    /**
     * Works for the EditText and CheckBox ids too, since both extend TextView.
     */
    private static String text(StoreUpdateForm form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void editsStoreAndSavesItBack() {
        StoreUpdateForm form = openLoaded();
        assertEquals("Lakshmi Kirana Store", text(form, R.id.business_name));
        assertEquals("Grocery", text(form, R.id.businesstype_textview));
        assertEquals("Daily", text(form, R.id.subc_category_tv));
        assertEquals("08:00 AM", text(form, R.id.workinghoursfrom));
        assertEquals("09:00 PM", text(form, R.id.workinghoursto));
        assertEquals("owner@shop.example", text(form, R.id.email));
        assertTrue(((CheckBox) form.findViewById(R.id.sun_white_tv)).isChecked());

        ((EditText) form.findViewById(R.id.business_name)).setText("Lakshmi Super Market");
        // The Sunday box starts checked, so this click clears it; the saved store then has "sun"
        // as "No" and working_days without a Sunday entry.
        form.findViewById(R.id.sun_white_tv).performClick();
        form.findViewById(R.id.subc_category_tv).performClick();
        StoreCreateTest.pick(2);
        // The click handler is called directly with a null View; the backend maps the posted
        // "name" and "subc_category" fields onto store_name and subscription_category.
        form.createStoreBtn(null);
        await(form::isFinishing);
        assertEquals(Home.class.getName(), screen(next(form)));
        JsonObject st = backend.stores.get(0);
        assertEquals("Lakshmi Super Market", st.get("store_name").getAsString());
        assertEquals("30 Days", st.get("subscription_category").getAsString());
        assertEquals("No", st.get("sun").getAsString());
        assertEquals("M,T,W,T,F,S", st.get("working_days").getAsString());
        assertEquals("08:00 AM - 09:00 PM", st.get("working_hours").getAsString());
        assertEquals("Grocery", st.get("category").getAsString());

        // A second form must show the edited values rather than the seeded ones.
        StoreUpdateForm again = open(StoreUpdateForm.class);
        assertEquals("Lakshmi Super Market", text(again, R.id.business_name));
        assertEquals("30 Days", text(again, R.id.subc_category_tv));
        assertFalse(((CheckBox) again.findViewById(R.id.sun_white_tv)).isChecked());
    }

    @Test
    public void requiredFieldsAndHours() {
        StoreUpdateForm form = openLoaded();
        // The update form goes through the create form's validation and opening-hours checks; the
        // lambdas hand in its own save and time-picker handlers.
        StoreCreateTest.checkValidation(form, f -> ((StoreUpdateForm) f).createStoreBtn(null));
        StoreCreateTest.checkHours(form, f -> ((StoreUpdateForm) f).fromHoursClick(null), f -> ((StoreUpdateForm) f).toHoursClick(null));
    }

    @Test
    public void withoutSavedStoreGoesHome() {
        signIn();
        StoreUpdateForm form = open(StoreUpdateForm.class);
        assertTrue(form.isFinishing());
        assertEquals(Home.class.getName(), screen(next(form)));
    }
}
