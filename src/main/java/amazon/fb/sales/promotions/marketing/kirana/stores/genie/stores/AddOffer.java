/*
 * A screen for creating an offer: the user types the offer text or picks one of the suggested
 * radio buttons, which copies that suggestion into the text field. onCreate builds the Retrofit
 * API interface and wires up the suggestion listener. addOffer reads the stored user id and login
 * key, rejects empty text and sends the offer asynchronously. On success it opens the Offers
 * screen and closes itself. On a "failed" result it shows the server message. addOffer depends on
 * apiInterface, so onCreate must run first.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
        # File Description: This class is for adding promotions(offers).
*/

public class AddOffer extends AppCompatActivity {

    private RadioGroup radioGroup;

    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_offer);
        Utils.darkenStatusBar(this, R.color.statusBar);
        // Created once here and reused by addOffer; calling addOffer before onCreate would hit a
        // null interface.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        radioGroup = findViewById(R.id.radioGroup);
        final EditText offer_txt = findViewById(R.id.offer_txt);
        // Picking a suggestion overwrites anything the user has already typed in offer_txt.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                offer_txt.setText(radioButton.getText());
                // The chosen suggestion's text is logged as the event label; the remaining
                // analytics fields are passed as fixed empty or "0" values.
                Utils.logEvent(getApplicationContext(),
                        "Offers create Suggestion Selected",
                        radioButton.getText().toString(),
                        "",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0","0");



            }
        });

    }

    /**
     * Uses the default back behaviour, so the user returns to whatever screen is beneath in the
     * back stack and no new activity is started.
     */
    public void backToHome(View view) {
        onBackPressed();
    }

    /**
     * The View argument is not used. It only identifies the tapped widget.
     */
    public void addOffer(View view) {

        // Either value is null when it was never stored, and it is then sent to the server as-is.
        SharedPreferences preferences = getSharedPreferences("user_details",MODE_PRIVATE);
        String user_id=preferences.getString("user_id",null);
        String login_key=preferences.getString("login_key",null);
        EditText offer_txt =  findViewById(R.id.offer_txt);
        String offer_text = offer_txt.getText().toString();
        TextView business_name_textt =  findViewById(R.id.business_name_textt);

        // Only an exactly empty string is rejected; text of a single space passes and is
        // submitted. The label turns red to point at the missing field.
        if(offer_text.equals("")) {
            business_name_textt.setTextColor(getResources().getColor(R.color.red));
            Utils.errorDialog(AddOffer.this,"Offer text is mandatory");
            return;
        } else {
            // Resets the label colour so a red highlight from an earlier empty attempt is cleared.
            business_name_textt.setTextColor(getResources().getColor(R.color.black));
        }
        Utils.genieProgressDilogShow(AddOffer.this,"Adding offer... Please wait");
        Call<AppResponseData> call = apiInterface.offer_add("app", offer_text,user_id,login_key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                // The body is null for non-2xx responses; in that case only the progress dialog is
                // hidden and the user sees no message.
                AppResponseData data = response.body();
                Utils.genieProgressDilogHide();

                if (data != null) {
                    // The comparison ignores case, so "FAILED" or "Failed" both count as failure;
                    // any other result string is treated as success.
                    if( data.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),data.getMsg());
                    } else {
                        Toast.makeText(getApplicationContext(), "Successfully added", Toast.LENGTH_LONG).show();
                        // The form is finished after Offers starts, so pressing back from Offers
                        // does not return to it.
                        Intent a = new Intent(getApplicationContext(), Offers.class);
                        startActivity(a);
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // Network or conversion failures land here. The progress dialog is hidden before
                // the error dialog appears so the two do not stack.
                Log.i("storeupdate1111", "onResponse: error");
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });
    }


}
