/*
 * Tests store creation for a user who has no store yet. The guide screen needs a last known
 * location before it opens the form with lat and lon extras. The form takes a category and a
 * subscription from list dialogs, working hours from time pickers, working days and contacts, and
 * the saved store gets its address from the shadowed geocoder. Shared helpers are static and take
 * the form and its click or submit as consumers, so any form with the same field ids can use them.
 * They check the hour pickers' 12-hour text in both directions, and that breaking any one required
 * field turns only its label red.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import static amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.JoiningFeeTest.pref;
import static amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.JoiningFeeTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers PlacedGeocoder for every test in this class, so any Geocoder the form creates returns
 * the fixed address.
 */
@Config(shadows = StoreCreateTest.PlacedGeocoder.class)
public class StoreCreateTest extends AppTestBase {

    /** The device geocoder (Robolectric's keeps its answer per instance; the form makes its own). */
    @Implements(Geocoder.class)
    public static class PlacedGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, "Road 5, Madhapur");
            a.setSubLocality("Madhapur");
            a.setLocality("Hyderabad");
            a.setPostalCode("500081");
            a.setCountryName("India");
            return Collections.singletonList(a);
        }
    }

    static void pick(int row) {
        // Clicks a row in the list dialog that is open; the row view is made from the adapter and
        // passed with the row as both position and id.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.busness_listview);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Sets h:m in the picker that click opens, checks the text, then that click reads it back as h:m. */
    static void setHours(Activity form, int viewId, Consumer<Activity> click, int h, int m, String text) {
        ((TextView) form.findViewById(viewId)).setText("06:00 AM");
        click.accept(form);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(h, m);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(text, ((TextView) form.findViewById(viewId)).getText().toString());
        // Opening the picker again from the written text must give back the same hour and minute,
        // so the text is read back as well as written.
        click.accept(form);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(h, shadowOf(picker).getHourOfDay());
        assertEquals(m, shadowOf(picker).getMinute());
    }

    /** The "hh:mm AM" texts the hour pickers write and read back, both ends, at the 12 o'clock edges. */
    static void checkHours(Activity form, Consumer<Activity> fromClick, Consumer<Activity> toClick) {
        for (int id : new int[]{R.id.workinghoursfrom, R.id.workinghoursto}) {
            Consumer<Activity> click = id == R.id.workinghoursfrom ? fromClick : toClick;
            // The edges map as follows: 0:05 gives 12:05 AM, 11:59 stays AM, 12:00 becomes 12:00
            // PM, and 23:45 gives 11:45 PM.
            setHours(form, id, click, 0, 5, "12:05 AM");
            setHours(form, id, click, 11, 59, "11:59 AM");
            setHours(form, id, click, 12, 0, "12:00 PM");
            setHours(form, id, click, 23, 45, "11:45 PM");
        }
        ((TextView) form.findViewById(R.id.workinghoursfrom)).setText("9:5AM");
        Dialog latest = ShadowDialog.getLatestDialog();
        fromClick.accept(form);
        assertSame(latest, ShadowDialog.getLatestDialog());
    }

    /** Breaks one field of a valid form at a time: only its label turns red and nothing is sent. */
    static void checkValidation(Activity form, Consumer<Activity> submit) {
        // A zero entry stands for the working days, which have no text field; bad has no entry for
        // it, because it is only read when fields[i] is not zero.
        int[] fields = {R.id.business_name, R.id.businesstype_textview, R.id.subc_category_tv, R.id.email, R.id.contact, R.id.whatsapp, 0};
        int[] labels = {R.id.business_name_textt, R.id.category_text, R.id.subc_category, R.id.email_text, R.id.contact_text, R.id.whatsapp_text, R.id.working_days_text};
        String[] bad = {" ", "Select", "Select", "owner@", "12345", "55500000011"};
        int[] days = {R.id.sun_white_tv, R.id.mon_white_tv, R.id.tue_white_tv, R.id.wed_white_tv, R.id.thu_white_tv, R.id.fri_white_tv, R.id.sat_white_tv};
        int red = form.getResources().getColor(R.color.red);
        for (int i = 0; i < fields.length; i++) {
            // The valid text is kept and put back after each round, so only one field is broken at
            // a time.
            String good = null;
            if (fields[i] == 0) {
                // The days are broken by unchecking all seven boxes and are not re-checked, since
                // this is the last round.
                for (int d : days) ((CheckBox) form.findViewById(d)).setChecked(false);
            } else {
                good = ((TextView) form.findViewById(fields[i])).getText().toString();
                ((TextView) form.findViewById(fields[i])).setText(bad[i]);
            }
            Dialog shown = ShadowDialog.getLatestDialog();
            submit.accept(form);
            for (int j = 0; j < labels.length; j++) {
                // The label id is the assertion message; label j must be red exactly when j is the
                // field broken in this round.
                assertEquals(labels[j] + "", i == j, ((TextView) form.findViewById(labels[j])).getCurrentTextColor() == red);
            }
            assertEquals("Red colored fields are mandatory", ShadowToast.getTextOfLatestToast());
            // The latest dialog is unchanged, so a failed submit opens nothing.
            assertSame(shown, ShadowDialog.getLatestDialog());
            if (good != null) ((TextView) form.findViewById(fields[i])).setText(good);
        }
    }

    @Test
    public void createsStoreWhereTheOwnerStands() {
        // An empty store id sets up a user without a store.
        signIn("2", "key-2", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CreateStoreGuide guide = open(CreateStoreGuide.class);
        guide.setStoreLocation(null);
        // Without a last known location, setting the location starts no screen; once a GPS fix is
        // set, the form is started with lat and lon as strings.
        assertNull(next(guide));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(17.44);
        here.setLongitude(78.38);
        shadowOf((LocationManager) guide.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        guide.setStoreLocation(null);
        Intent intent = next(guide);
        assertEquals(StoreCreateForm.class.getName(), screen(intent));
        assertEquals("17.44", intent.getStringExtra("lat"));
        assertEquals("78.38", intent.getStringExtra("lon"));

        StoreCreateForm form = open(StoreCreateForm.class, intent);
        ((EditText) form.findViewById(R.id.business_name)).setText("Sri Sai Stores");
        form.findViewById(R.id.businesstype_textview).performClick();
        // Category row 39 and subscription row 1 are saved as Provision Store and 15 Days.
        pick(39);
        form.findViewById(R.id.subc_category_tv).performClick();
        pick(1);
        setHours(form, R.id.workinghoursfrom, f -> f.findViewById(R.id.workinghoursfrom).performClick(), 7, 30, "07:30 AM");
        setHours(form, R.id.workinghoursto, f -> f.findViewById(R.id.workinghoursto).performClick(), 22, 0, "10:00 PM");
        // Each click toggles a day: after both clicks Sunday is saved as Yes and Saturday as No,
        // which gives the working_days string S,M,T,W,T,F.
        form.findViewById(R.id.sun_white_tv).performClick();
        form.findViewById(R.id.sat_white_tv).performClick();
        ((EditText) form.findViewById(R.id.contact)).setText("5551234567");
        form.createStoreBtn(null);
        await(form::isFinishing);

        // On success the form finishes into Home, stores noofstores as 1, and the backend's new
        // store is its third entry.
        assertEquals(Home.class.getName(), screen(next(form)));
        assertEquals("1", pref("noofstores"));
        JsonObject st = backend.stores.get(2);
        assertEquals("2", st.get("user_id").getAsString());
        assertEquals("Sri Sai Stores", st.get("store_name").getAsString());
        assertEquals("Provision Store", st.get("category").getAsString());
        assertEquals("15 Days", st.get("subscription_category").getAsString());
        assertEquals("S,M,T,W,T,F", st.get("working_days").getAsString());
        assertEquals("Yes", st.get("sun").getAsString());
        assertEquals("No", st.get("sat").getAsString());
        assertEquals("07:30 AM - 10:00 PM", st.get("working_hours").getAsString());
        assertEquals("5551234567", st.get("contact").getAsString());
        assertEquals("17.44", st.get("lat").getAsString());
        assertEquals("78.38", st.get("lon").getAsString());
        // The address fields match PlacedGeocoder's answer, looked up from the lat and lon the
        // form received.
        assertEquals("Road 5, Madhapur", st.get("address").getAsString());
        assertEquals("Hyderabad", st.get("city").getAsString());
        assertEquals("500081", st.get("pincode").getAsString());
        assertEquals("Madhapur", st.get("sub_locality").getAsString());
    }

    @Test
    public void requiredFieldsAndHours() {
        signIn("2", "key-2", "");
        // The form is opened directly with lat and lon and filled with valid values, so that
        // checkValidation can break them one at a time; checkHours then runs with the days left
        // unchecked.
        StoreCreateForm form = open(StoreCreateForm.class, new Intent(RuntimeEnvironment.getApplication(), StoreCreateForm.class)
                .putExtra("lat", "17.44").putExtra("lon", "78.38"));
        ((EditText) form.findViewById(R.id.business_name)).setText("Sri Sai Stores");
        ((TextView) form.findViewById(R.id.businesstype_textview)).setText("Bakery");
        ((TextView) form.findViewById(R.id.subc_category_tv)).setText("7 Days");
        ((EditText) form.findViewById(R.id.email)).setText("sai@shop.example");
        ((EditText) form.findViewById(R.id.contact)).setText("5551234567");
        ((EditText) form.findViewById(R.id.whatsapp)).setText("5551234567");
        checkValidation(form, f -> ((StoreCreateForm) f).createStoreBtn(null));
        checkHours(form, f -> ((StoreCreateForm) f).fromHoursClick(null), f -> ((StoreCreateForm) f).toHoursClick(null));
    }
}
