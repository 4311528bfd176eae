/*
 * A screen listing the user's broadcasts. onCreate sets up the API interface and views, then
 * immediately calls getBroadcastsList. That method sends the stored credentials and either fills a
 * RecyclerView through BroadcastAdapter or shows an empty-state text. share logs an event and
 * opens a chooser to send a link built from a broadcast id. Both back paths start Home afresh and
 * finish this screen. addBroadcastActivity opens BroadcastAdd but keeps this screen alive; the
 * list is fetched only in onCreate, so it is not refreshed on return.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.BroadcastAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.BroadCastList;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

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

/*
        # File Description: This class is for the page listing the user's broadcasts.
*/

public class Broadcast extends AppCompatActivity {

    APIInterface apiInterface;

    /**
     * Replaced with the server's list on each successful fetch and handed to the adapter.
     */
    private ArrayList<BroadCastList> broadcastList;
    private BroadcastAdapter broadcastAdapter;
    private RecyclerView offersrecycler;
    private TextView nooffers_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        Utils.darkenStatusBar(this, R.color.statusBar);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The views are looked up before the fetch starts because the response callback changes
        // their visibility.
        offersrecycler = findViewById(R.id.offersrecycler);
        nooffers_tv = findViewById(R.id.nooffers_tv);
        getBroadcastsList();
    }

    public void getBroadcastsList() {
        SharedPreferences preferences = getSharedPreferences("user_details",MODE_PRIVATE);
        String user_id=preferences.getString("user_id",null);
        String login_key=preferences.getString("login_key",null);

        // Each callback path hides this dialog. If the response body is null, the dialog is hidden
        // and the views are left as they are.
        Utils.genieProgressDilogShow(Broadcast.this,"Fetching promotions list... Please wait");
        Call<AppResponseData> call = apiInterface.broadcast_view("app", user_id,login_key);

        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                AppResponseData data = response.body();
                Utils.genieProgressDilogHide();

                if (data != null) {
                    if( data.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),data.getMsg());
                    } else {
                        // Only a null list shows the "no offers" text; an empty but non-null list
                        // shows an empty RecyclerView instead.
                        if(data.getBroadCastList() == null) {
                            offersrecycler.setVisibility(View.GONE);
                            nooffers_tv.setVisibility(View.VISIBLE);
                        } else {
                            broadcastList = data.getBroadCastList();
                            nooffers_tv.setVisibility(View.GONE);
                            offersrecycler.setVisibility(View.VISIBLE);
                            // The adapter gets both this activity and the application context.
                            broadcastAdapter = new BroadcastAdapter(broadcastList,Broadcast.this,getApplicationContext());
                            offersrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            offersrecycler.setAdapter(broadcastAdapter);
                            // Writes each entry's id and text to the log only; the UI is not
                            // affected.
                            for(int i=0;i<broadcastList.size();i++) {
                                BroadCastList entry = broadcastList.get(i);

                                Log.i("ofrLst", "onResponse: "+entry.getBroadcast_id()+" ; " + entry.getText()  );
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // Transport failure path: hides the progress dialog, then shows a generic error
                // dialog.
                Log.i("storeupdate1111", "onResponse: error");
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });
    }

    /**
     * The broadcast id is logged in the seventh analytics field, and the same id ends the shared
     * link. For example, id 42 gives a link ending in "/b/42".
     */
    public void share(int broadcast_id) {
        Utils.logEvent(Broadcast.this,
                "Share Broadcast Clicked",
                "",
                "",
                "0",
                "0",
                Integer.toString(broadcast_id),
                "0",
                "0",
                "0",
                "0");
        // Integer.toString gives the plain decimal id with no padding, so id 7 becomes "7".
        String finalshareurl = "http://genie-links.example/b/" + Integer.toString(broadcast_id);
        Intent s = new Intent(Intent.ACTION_SEND);
        s.setType("text/plain");
        s.putExtra(Intent.EXTRA_SUBJECT, "Share Your Store Link");
        s.putExtra(Intent.EXTRA_TEXT, finalshareurl);
        // createChooser makes the system show the app picker every time, even if the user has a
        // default app for sending text.
        startActivity(Intent.createChooser(s, "Share Your Store Link"));

    }

    /**
     * Starts a new Home activity and finishes this one instead of popping the back stack, matching
     * onBackPressed.
     */
    public void backToHome(View view) {
        Intent a = new Intent(this, Home.class);
        startActivity(a);
        finish();
    }

    /**
     * Logs the view event, then opens BroadcastAdd without finishing. Pressing back there returns
     * to this list, which is not refetched.
     */
    public void addBroadcastActivity(View view) {
        Utils.logEvent(getApplicationContext(),
                "Broadcast Create Viewed",
                "view",
                "",
                "0",
                "0",
                "0",
                "0",
                "0",
                "0","0");
        Intent a = new Intent(this, BroadcastAdd.class);
        startActivity(a);

    }

    /**
     * Overridden so the hardware back button behaves the same as backToHome.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(this, Home.class);
        startActivity(a);
        finish();
    }



}
