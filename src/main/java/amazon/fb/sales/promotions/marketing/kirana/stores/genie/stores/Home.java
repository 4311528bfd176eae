/*
 * Starts loadStore from onCreate. loadStore posts store_view asynchronously and, on success,
 * copies the first store's fields into "store_details" and shows the store name. The buttons
 * navigate in one of three ways. openAndFinish starts a screen and closes Home. Plain
 * startActivity keeps Home underneath. salesBtn adds a fragment inside this activity. Screens
 * opened before store_view answers read whatever "store_details" held before.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.StoreView;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dashboard. Loads the store with store_view into "store_details" (read by the other screens),
 * shows its name and opens every screen; Sales opens inside mainview_home. Screens that come back
 * by starting a new Home make this one finish when they open.
 */
public class Home extends AppCompatActivity {

    /**
     * Created in onCreate before loadStore uses it.
     */
    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Utils.darkenStatusBar(Home.this, R.color.statusBar);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        loadStore();
    }

    void loadStore() {
        SharedPreferences Prefs = getSharedPreferences("user_details", MODE_PRIVATE);
        // Missing values are null and are sent to store_view as is.
        final String user_id = Prefs.getString("user_id", null);
        final String login_key = Prefs.getString("login_key", null);
        // The dialog is hidden in both callbacks.
        Utils.genieProgressDilogShow(Home.this, "Loading store... Please wait");
        apiInterface.store_view("app", user_id, login_key).enqueue(new Callback<AppResponseData>() {
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();
                AppResponseData adult = response.body();
                if (adult != null) {
                    if (adult.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), adult.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(), adult.getMsg());
                    } else if (adult.getStoreView() != null && adult.getStoreView().size() > 0) {
                        StoreView store = adult.getStoreView().get(0);
                        // Only the listed keys are overwritten. Other keys already in
                        // "store_details" are kept.
                        SharedPreferences.Editor editor = getSharedPreferences("store_details", MODE_PRIVATE).edit();
                        editor.putString("store_id", store.getStore_id());
                        editor.putString("store_name", store.getStore_name());
                        editor.putString("category", store.getCategory());
                        editor.putString("flat", store.getFlat());
                        editor.putString("about", store.getAbout());
                        editor.putString("working_days", store.getWorking_days());
                        editor.putString("working_hours", store.getWorking_hours());
                        editor.putString("contact", store.getContact());
                        editor.putString("email", store.getEmail());
                        editor.putString("whatsapp", store.getWhatsapp());
                        editor.putString("sun", store.getSun());
                        editor.putString("mon", store.getMon());
                        editor.putString("tue", store.getTue());
                        editor.putString("wed", store.getWed());
                        editor.putString("thu", store.getThu());
                        editor.putString("fri", store.getFri());
                        editor.putString("sat", store.getSat());
                        editor.putString("subscription_category", store.getSubscription_category());
                        // the location fields store_contacts_export sends
                        editor.putString("lat", store.getLat());
                        editor.putString("lon", store.getLon());
                        editor.putString("address", store.getAddress());
                        editor.putString("city", store.getCity());
                        editor.putString("pincode", store.getPincode());
                        editor.putString("country", store.getCountry());
                        // commit writes synchronously, so screens opened after this point read the
                        // new values.
                        editor.commit();
                        ((TextView) findViewById(R.id.store_name_tv)).setText(store.getStore_name());
                    }
                }
            }

            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(), "Unable to handle your request");
                call.cancel();
            }
        });
    }

    public void salesBtn(View view) {
        // The fragment is added, not swapped in, and goes on the back stack, so back removes it
        // instead of leaving Home. Each tap adds another one.
        getSupportFragmentManager().beginTransaction().add(R.id.mainview_home, new SalesFragmet()).addToBackStack(null).commit();
    }

    /**
     * For screens whose back starts a new Home: this one finishes so the stack stays flat.
     */
    void openAndFinish(Class<?> screen) {
        startActivity(new Intent(Home.this, screen));
        // Home finishes right after starting the screen, so back from that screen does not land on
        // this instance.
        finish();
    }

    public void productsBtn(View view) {
        openAndFinish(Products.class);
    }

    public void offersBtn(View view) {
        openAndFinish(Offers.class);
    }

    public void broadcastBtn(View view) {
        openAndFinish(Broadcast.class);
    }

    public void reviewsBtn(View view) {
        openAndFinish(ReviewsView.class);
    }

    public void storeUpdateBtn(View view) {
        openAndFinish(StoreUpdateForm.class);
    }

    public void freeBroadcastBtn(View view) {
        // Home stays open underneath, so back from FreeBroadcast returns here.
        startActivity(new Intent(Home.this, FreeBroadcast.class));
    }

    public void staffBtn(View view) {
        startActivity(new Intent(Home.this, Staff.class));
    }

    public void contactsExportBtn(View view) {
        startActivity(new Intent(Home.this, ContactsExport.class));
    }

    public void renewSubscriptionBtn(View view) {
        startActivity(new Intent(Home.this, RenewSubscription.class));
    }

    public void helpBtn(View view) {
        startActivity(new Intent(Home.this, Help.class));
    }

    public void faqBtn(View view) {
        openPage("faq");
    }

    public void termsBtn(View view) {
        openPage("terms");
    }

    public void privacyBtn(View view) {
        openPage("privacy");
    }

    void openPage(String item) {
        Intent intent = new Intent(Home.this, PrivacyTermsFaq.class);
        // The "item" extra tells PrivacyTermsFaq which page to show: "faq", "terms" or "privacy".
        intent.putExtra("item", item);
        startActivity(intent);
    }
}
