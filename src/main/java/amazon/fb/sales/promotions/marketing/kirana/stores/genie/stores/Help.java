/*
 * Lets a signed-in user send a free-text help request to the server, open the phone dialer with a
 * support number, or go back to the previous screen. UpdateHelp reads the typed text and the
 * stored user id and login key, shows a progress dialog, and sends them asynchronously through the
 * Retrofit service built in onCreate. The callback hides the dialog and reports the server's
 * verdict in a toast.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Help extends AppCompatActivity {

    /**
     * Created once in onCreate and reused for every submission made by UpdateHelp.
     */
    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Utils.darkenStatusBar(Help.this, R.color.statusBar);
        apiInterface = APIClient.getClient().create(APIInterface.class);

    }

    public void UpdateHelp(View view) {
        final String help_text=((EditText)findViewById(R.id.help_text)).getText().toString();
        SharedPreferences authentication = this.getSharedPreferences("user_details", MODE_PRIVATE);
        // Both credentials fall back to null when the preferences hold no entry, and are then sent
        // to the server as they are.
        final String user_id = authentication.getString("user_id", null);
        final String login_key = authentication.getString("login_key", null);
        Utils.genieProgressDilogShow(Help.this, "Submitting data... Please wait");
        Call<AppResponseData> responseDataCall = apiInterface.help("app",help_text, user_id, login_key);
        responseDataCall.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();
                AppResponseData appResponseData = response.body();
                // An empty body, as Retrofit gives for a non-success HTTP status, only hides the
                // progress dialog and shows no message.
                if (appResponseData != null) {

                        // The result is lower-cased before comparing, so "FAILED" or "Failed" also
                        // take this branch; any other result counts as success.
                        if (appResponseData.getResult().toLowerCase().equals("failed")) {
                            Toast.makeText(getApplicationContext(), appResponseData.getMsg(), Toast.LENGTH_LONG).show();
                            Utils.CheckBlockedOrLoginSession(getApplicationContext(),appResponseData.getMsg());
                    } else {
                            Toast.makeText(getApplicationContext(), "Successfully submitted ...", Toast.LENGTH_LONG).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Log.i("storeupdate1111", "onResponse: error");
                Utils.errorDialog(getApplicationContext(), "Unable to handle your request");
                call.cancel();
            }
        });
    }


    public void callUs(View view){
        String number = "5550100123";
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        startActivity(callIntent);
    }

    public void backToMenuFromFeedbackBtn(View view) {
        onBackPressed();
    }

}
