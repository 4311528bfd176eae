/*
 * Lets a store user pick a 1, 3, 6 or 12 month subscription, takes the payment through Razorpay
 * Checkout and then reports the payment to the backend. Radio clicks only move the check mark and
 * change the price on the pay button. intiateSubFirst copies the checked choice into org_loading
 * and sub_months, and startPayment parses org_loading into amount_loading and opens checkout.
 * Razorpay then calls onPaymentSuccess or onPaymentError, which read those fields, so startPayment
 * must run before either callback. Both callbacks reset amount_loading to 0, and user and store
 * identity come from the "user_details" and "store_details" shared preferences.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenewSubscription extends AppCompatActivity implements PaymentResultListener {
    private static final String TAG = RenewSubscription.class.getSimpleName();
    APIInterface apiInterface;
    /**
     * Whole-rupee plan prices, named by month count; the radios map rd_1 to 3 months, rd_2 to 6,
     * rd_3 to 12 and rd_4 to 1.
     */
    public int months_1 = 499;
    public int months_3 = 998;
    public int months_6 = 1996;
    public int months_12 = 4491;
    /**
     * org_loading and sub_months start at the 3-month plan, matching the first button label;
     * intiateSubFirst leaves them unchanged if no radio is checked.
     */
    public String org_loading="998";
    /**
     * Rupee amount of the checkout in progress, set in startPayment and reset to 0 once a callback
     * or failure has used it.
     */
    public int amount_loading=0;
    public String sub_months="3";
    public RadioButton rd_1,rd_2,rd_3,rd_4;
    public Button subBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_subscription);
        Utils.darkenStatusBar(this, R.color.statusBar);

        rd_1=findViewById(R.id.radio1);
        rd_2=findViewById(R.id.radio2);
        rd_3=findViewById(R.id.radio3);
        rd_4=findViewById(R.id.radio4);
        subBtn=findViewById(R.id.Subscription_tv);


        // Default label uses the 3-month price, giving "Pay Rs. 998".
        subBtn.setText("Pay Rs. "+months_3);
        TextView benefit_1_tv=findViewById(R.id.radiotext4);
        TextView benefit_3_tv=findViewById(R.id.radiotext1);
        TextView benefit_6_tv=findViewById(R.id.radiotext2);
        TextView benefit_12_tv=findViewById(R.id.radiotext3);

        String benefit_1=getResources().getString(R.string.n_benefits1);
        String benefit_3=getResources().getString(R.string.n_benefits3);
        String benefit_6=getResources().getString(R.string.n_benefits6);
        String benefit_12=getResources().getString(R.string.n_benefits12);

        // The benefit texts follow the radio order: radiotext1 is 3 months, radiotext4 is 1 month.
        benefit_1_tv.setText(Html.fromHtml(benefit_1));
        benefit_3_tv.setText(Html.fromHtml(benefit_3));
        benefit_6_tv.setText(Html.fromHtml(benefit_6));
        benefit_12_tv.setText(Html.fromHtml(benefit_12));
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Preloads Razorpay's checkout resources so that opening it later is faster.
        Checkout.preload(getApplicationContext());
    }
    /**
     * Selects the 3-month option; the radios are toggled by hand so only one stays checked, and
     * only the label changes here, while the charged price is fixed later in intiateSubFirst.
     */
    public void btn1Click(View view){
        rd_1.setChecked(true);
        rd_2.setChecked(false);
        rd_3.setChecked(false);
        rd_4.setChecked(false);

        subBtn.setText("Pay Rs. "+months_3);
    }

    /**
     * Selects the 6-month option and shows its price.
     */
    public void btn2Click(View view){
        rd_1.setChecked(false);
        rd_2.setChecked(true);
        rd_3.setChecked(false);
        rd_4.setChecked(false);
        subBtn.setText("Pay Rs. "+months_6);
    }

    /**
     * Selects the 12-month option and shows its price.
     */
    public void btn3Click(View view){
        rd_1.setChecked(false);
        rd_2.setChecked(false);
        rd_3.setChecked(true);
        rd_4.setChecked(false);

        subBtn.setText("Pay Rs. "+months_12);
    }

    /**
     * Selects the 1-month option and shows its price.
     */
    public void btn4Click(View view){
        rd_1.setChecked(false);
        rd_2.setChecked(false);
        rd_3.setChecked(false);
        rd_4.setChecked(true);

        subBtn.setText("Pay Rs. "+months_1);
    }






    /**
     * Converts the checked radio into the price string and month count that startPayment and
     * onPaymentSuccess use; for example, rd_2 checked gives org_loading "1996" and sub_months "6".
     */
    public void intiateSubFirst(View view){
        if (rd_1.isChecked()){
            org_loading=Integer.toString(months_3);
            sub_months="3";
        }
        if (rd_2.isChecked()){
            org_loading=Integer.toString(months_6);
            sub_months="6";
        }
        if (rd_3.isChecked()){
            org_loading=Integer.toString(months_12);
            sub_months="12";
        }
        if (rd_4.isChecked()){
            org_loading=Integer.toString(months_1);
            sub_months="1";
        }
        startPayment();
    }

    public void startPayment() {
        // The selected rupee price goes in the ninth argument; the other analytics slots are "0".
        Utils.logEvent(getApplicationContext(),"Subscription Renew initiated","button clicked","","0", "0", "0", "0", org_loading,  "0", "0");

        final Checkout co = new Checkout();

        try {
            SharedPreferences sharedPreferences_users = getSharedPreferences("user_details", Context.MODE_PRIVATE);
            // An empty contact is prefilled if no mobile number is stored.
            String mobile=sharedPreferences_users.getString("mobile","");
            JSONObject options = new JSONObject();
            options.put("name", "Gnie");
            options.put("description", "Subscription Fee");
            options.put("currency", "INR");
            // The parsed rupee amount is kept in a field because the payment callbacks report it
            // later.
            amount_loading=Integer.parseInt(org_loading);
            // For example, 998 rupees becomes "99800" paise.
            options.put("amount", Integer.toString(amount_loading*100)); // pass amount in currency subunits
            JSONObject prefill = new JSONObject();
            prefill.put("email", "billing@store.example");
            prefill.put("contact", mobile);
            options.put("prefill", prefill);
            co.open(RenewSubscription.this,options);

        } catch(Exception e){
            // Any exception while building options or opening checkout shows a toast, logs a
            // failure event with the amount and clears amount_loading, so no stale amount remains.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Utils.logEvent(RenewSubscription.this,"Subscription Renew Failed",e.getMessage(),"","0", "0", "0", "0", Integer.toString(amount_loading), "0","0");
            amount_loading=0;
        }
    }
    /**
     * s is the payment id from Razorpay; it is sent to update_subscription with the amount,
     * gateway name, store and user ids, login key and sub_months. Preference values fall back to
     * null if missing.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            SharedPreferences sharedPreferences_user = getSharedPreferences("user_details", Context.MODE_PRIVATE);
            String storedUserId = sharedPreferences_user.getString("user_id", null);
            String loginKey = sharedPreferences_user.getString("login_key", null);

            SharedPreferences sharedPreferences = getSharedPreferences("store_details", Context.MODE_PRIVATE);
            String store_id = sharedPreferences.getString("store_id", null);
            Utils.genieProgressDilogShow(RenewSubscription.this,"Updating payment details... Please wait");
            // The amount string is built now, before the call is queued, so resetting
            // amount_loading to 0 afterwards does not change the request.
            apiInterface.update_subscription("app",Integer.toString(amount_loading),"Razorpay",s,store_id,storedUserId,loginKey,sub_months).enqueue(new Callback<AppResponseData>() {
                @Override
                public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                    Utils.genieProgressDilogHide();

                    AppResponseData myDataResult = response.body();
                    // A null body hides the progress dialog and does nothing more.
                    if (myDataResult != null) {
                        String status = myDataResult.getResult();
                        // Only a case-insensitive "failed" result counts as an error: the server
                        // message is shown and passed to CheckBlockedOrLoginSession, and any other
                        // result counts as success.
                        if (status.toLowerCase().equals("failed")){
                            Toast.makeText(getApplicationContext(), myDataResult.getMsg(), Toast.LENGTH_LONG).show();
                            Utils.CheckBlockedOrLoginSession(getApplicationContext(),myDataResult.getMsg());
                        }
                        else {
                            // move to home screen
                            Intent rIntent = new Intent(RenewSubscription.this, Home.class);
                            // Opens Home and finishes this screen so that Back does not return to
                            // payment.
                            startActivity(rIntent);
                            finish();
                            Toast.makeText(getApplicationContext(),"Successfully renewed",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<AppResponseData> call, Throwable t) {
                    Utils.genieProgressDilogHide();
                    Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                    call.cancel();
                }
            });
            // Records the amount right after queuing the update, without waiting for the server
            // reply, and before amount_loading is cleared.
            Utils.captureRazorpayAmount(s,Integer.toString(amount_loading));
            amount_loading=0;
        }
        catch (Exception e){
            Log.e(TAG, "Exception in onPaymentSuccess", e);
            amount_loading=0;
        }
    }

    /**
     * Shows the Razorpay error code and response, logs a failure event with the amount and clears
     * amount_loading.
     */
    @Override
    public void onPaymentError(int errorCode, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + errorCode + " " + response, Toast.LENGTH_SHORT).show();
            Utils.logEvent(RenewSubscription.this,"Subscription Renew Failed",response,"","0", "0", "0", "0", Integer.toString(amount_loading), "0","0");
            amount_loading=0;
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
            amount_loading=0;
        }

    }
}
