/*
 * Lists the signed-in user's offers fetched from the server and lets the user deactivate them.
 * Both requests read the user id and login key from the "user_details" preferences, show a
 * progress dialog, and handle the reply asynchronously. getOffers runs once from onCreate and
 * again after every successful deactivation. Each successful load replaces offersList, which
 * remove reads by position, so remove only works after a list has arrived. Back navigation opens
 * Home and finishes this screen.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.OffersAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.OffersList;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Offers extends AppCompatActivity {
    private RecyclerView offersrecycler;
    APIInterface apiInterface;
    /**
     * Null until the first successful load; after that it is replaced, not merged, on every load.
     */
    private ArrayList<OffersList> offersList;
    private OffersAdapter offersAdapter;
    private TextView nooffers_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        Utils.darkenStatusBar(this, R.color.statusBar);

        // One Retrofit service is built per activity creation and shared by the view and
        // deactivate calls.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        offersrecycler = (RecyclerView) findViewById(R.id.offersrecycler);
        nooffers_tv = (TextView) findViewById(R.id.nooffers_tv);
        // The first fetch starts as soon as the views are bound, so both views exist before any
        // callback touches them.
        getOffers();
    }

    /**
     * The public void method with a single View parameter matches the signature an android:onClick
     * layout attribute needs. It starts a fresh Home and finishes this activity, so this screen is
     * not left on the back stack.
     */
    public void backToHome(View view)
    {
        Intent intent= new Intent(this, Home.class);
        startActivity(intent);
        finish();
    }

    public void addOfferActivity(View view)
    {
        // This activity stays open, so Back from AddOffer returns here. The list is not reloaded
        // on return, because getOffers runs only from onCreate and after a deactivation.
        Utils.logEvent(this.getApplicationContext(),"Offers create clicked","view","","0","0","0","0","0","0","0");
        Intent intent= new Intent(this, AddOffer.class);
        startActivity(intent);
    }

    public void getOffers() {

        // The credentials are read fresh on every call; if they were never stored they are null.
        SharedPreferences preferences = getSharedPreferences("user_details", MODE_PRIVATE);
        final String user_id = preferences.getString("user_id", null);
        final String key = preferences.getString("login_key", null);

        // Each request gets its own dialog, and both callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(Offers.this);
        progressDialog.setMessage("Fetching Offers list... Please wait");
        progressDialog.show();
        Call<AppResponseData> call = apiInterface.offer_view("app",user_id,key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                // Retrofit gives a null body for a non-2xx status. In that case the dialog is
                // dismissed and nothing else is shown.
                AppResponseData getResponse = response.body();
                progressDialog.dismiss();
                if (getResponse != null) {
                    // The comparison ignores case, so "FAILED" and "Failed" both match. Any other
                    // result value is treated as success.
                    if (getResponse.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), getResponse.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(), getResponse.getMsg());
                    } else {
                        ArrayList<OffersList> responseList = getResponse.getOffersList();
                        // Only a null list shows the empty-state text. An empty, non-null list
                        // takes the else branch and shows an empty recycler instead.
                        if (responseList == null)
                        {
                            offersrecycler.setVisibility(View.GONE);
                            nooffers_tv.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            offersList = getResponse.getOffersList();
                            nooffers_tv.setVisibility(View.GONE);
                            offersrecycler.setVisibility(View.VISIBLE);
                            // A new adapter and layout manager are created on each load. The
                            // activity is passed in alongside the application context.
                            offersAdapter = new OffersAdapter(offersList,Offers.this,getApplicationContext());
                            offersrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            offersrecycler.setAdapter(offersAdapter);
                            // This only logs each offer's id and text; it does not change the
                            // list.
                            for (int i = 0; i < offersList.size(); i++) {
                                OffersList offerDetails = offersList.get(i);
                                Log.i("ofrLst", "onResponse: "+offerDetails.getOffer_id()+" ; "+offerDetails.getText());
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // A network or conversion failure is reported through a generic error dialog
                // rather than the server message.
                Log.i("storeupdate1111", "onResponse: error");
                progressDialog.dismiss();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                // Cancelling here only marks the call as cancelled after it has already failed.
                call.cancel();
            }
        });

    }

    /**
     * position is an index into offersList as last loaded and must be within its bounds. Once the
     * deactivation succeeds, the list is fetched again.
     */
    public void remove(int position)
    {
        removeOffers(offersList.get(position).getOffer_id());
    }
    public void removeOffers(String offer_id)
    {
        SharedPreferences preferences = getSharedPreferences("user_details", MODE_PRIVATE);
        final String user_id = preferences.getString("user_id", null);
        final String key = preferences.getString("login_key", null);
        final ProgressDialog progressDialog = new ProgressDialog(Offers.this);
        progressDialog.setMessage("Deactivating offer... Please wait");
        progressDialog.show();

        // The offer id goes before the credentials; "app" is sent as the first argument, as in
        // offer_view.
        Call<AppResponseData> call = apiInterface.offer_deactivate("app",offer_id,user_id,key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                AppResponseData getResponse = response.body();
                progressDialog.dismiss();
                if (getResponse != null) {
                    if (getResponse.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), getResponse.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(), getResponse.getMsg());
                    }
                    else {
                        // A successful deactivation reloads the whole list, which replaces
                        // offersList and rebuilds the adapter.
                        Toast.makeText(getApplicationContext(), "Successfully Deactivated...", Toast.LENGTH_LONG).show();
                        getOffers();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Log.i("storeupdate1111", "onResponse: error");
                progressDialog.dismiss();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This has the same effect as backToHome. Back always opens Home, whatever screen came
        // before this one.
        Intent intent= new Intent(this, Home.class);
        startActivity(intent);
        finish();
    }
}
