/*
 * Sells a 3-, 6- or 12-month subscription through the Razorpay Checkout and records the payment
 * with the server. Each of the three radio handlers checks its own option, unchecks the other two
 * and shows that price on the pay button. intiateSubFirst copies the checked option's price and
 * month count into org_loading and sub_months, then calls startPayment, which opens checkout for
 * that price. Checkout later reports to onPaymentSuccess or onPaymentError. On success the fee is
 * marked paid in preferences, the payment id, amount and months are sent to the server, and the
 * user moves on according to the store count the server returns.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.app.Activity;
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

public class JoiningSubscription extends AppCompatActivity implements PaymentResultListener {


    APIInterface apiInterface;
    public RadioButton rd_1,rd_2,rd_3;
    public Button subBtn;
    /**
     * Prices are in whole rupees; startPayment multiplies the chosen one by 100 before passing it
     * to checkout.
     */
    public int months_3 = 499;
    public int months_6 = 1497;
    public int months_12 = 2994;
    /**
     * Price and month count for the next payment start at the 3-month plan and keep their last
     * values if no radio button is checked when paying.
     */
    public String org_loading = "499";
    /**
     * Rupee amount of the payment in progress, parsed from org_loading in startPayment and reset
     * to 0 after either payment callback or a failed launch.
     */
    public int amount_loading = 0;
    public String sub_months="3";

    private static final String TAG = JoiningSubscription.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joining_subscription);
        Utils.darkenStatusBar(JoiningSubscription.this, R.color.statusBar);

        rd_1 = (RadioButton)findViewById(R.id.radio1);
        rd_2 = (RadioButton)findViewById(R.id.radio2);
        rd_3 = (RadioButton)findViewById(R.id.radio3);
        subBtn = (Button) findViewById(R.id.Subscription_tv);
        subBtn.setText("Pay Rs. "+months_3);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        final TextView radiotext1=(TextView)findViewById(R.id.radiotext1);
        final TextView radiotext2=(TextView)findViewById(R.id.radiotext2);
        final TextView radiotext3=(TextView)findViewById(R.id.radiotext3);

        String m3=getResources().getString(R.string.f_benefits3);
        String m6=getResources().getString(R.string.f_benefits6);
        String m12=getResources().getString(R.string.f_benefits12);

        radiotext1.setText(Html.fromHtml(m3));
        radiotext2.setText(Html.fromHtml(m6));
        radiotext3.setText(Html.fromHtml( m12));

        // Preload payment resources
        Checkout.preload(getApplicationContext());
    }

    public void btn1Click(View view){

        rd_1.setChecked(true);
        rd_2.setChecked(false);
        rd_3.setChecked(false);
        subBtn.setText("Pay Rs. "+months_3);
    }

    public void btn2Click(View view){

        rd_1.setChecked(false);
        rd_2.setChecked(true);
        rd_3.setChecked(false);
        subBtn.setText("Pay Rs. "+months_6);
    }
    public void btn3Click(View view){

        rd_1.setChecked(false);
        rd_2.setChecked(false);
        rd_3.setChecked(true);
        subBtn.setText("Pay Rs. "+months_12);
    }



    public void intiateSubFirst(View view){
        // Each checked option overwrites both values in turn, so the last one checked in 3, 6, 12
        // order decides.
        if(rd_1.isChecked()){
            org_loading = Integer.toString(months_3);
            sub_months ="3";
        }
        if(rd_2.isChecked()){
            org_loading = Integer.toString(months_6);
            sub_months = "6";
        }

        if(rd_3.isChecked()){
            org_loading = Integer.toString(months_12);
            sub_months = "12";
        }

        startPayment();

    }


    public void startPayment() {
        Utils.logEvent(getApplicationContext(),"Subscription fee initiated","button clicked","","0","0","0","0",org_loading,"0","0");

        final Activity activity = this;
        final Checkout co = new Checkout();


        try {
            SharedPreferences authentication = getSharedPreferences("user_details", MODE_PRIVATE);
            String mobile = authentication.getString("mobile", "");
            JSONObject options = new JSONObject();
            options.put("name", "Gnie");
            options.put("description", "Subscription Fee");

            options.put("currency", "INR");
            // amount is sent in paise
            amount_loading = Integer.parseInt(org_loading);
            // For example, the 6-month plan gives org_loading "1497", so amount_loading is 1497
            // and checkout receives "149700".
            options.put("amount", Integer.toString(amount_loading * 100));


            JSONObject preFill = new JSONObject();
            preFill.put("email", "payments@store.example");
            preFill.put("contact", mobile);

            options.put("prefill", preFill);

            // The outcome reaches this activity later through the PaymentResultListener methods
            // below.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Utils.logEvent(this,"Subscription fee Failed",e.getMessage(),"","0","0","0","0",Integer.toString(amount_loading),"0","0");
            amount_loading = 0;

        }

    }


    /**
     * s is the payment id from checkout. The paid flag is committed locally before the server is
     * told, so it stays set even if the update call fails.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {

            SharedPreferences authentication = this.getSharedPreferences("user_details", MODE_PRIVATE);
            final String user_id = authentication.getString("user_id", null);
            final String login_key = authentication.getString("login_key", null);
            SharedPreferences.Editor subDetails = authentication.edit();
            subDetails.putString("joining_fee_paid", "Yes");
            subDetails.commit();
            Utils.genieProgressDilogShow(JoiningSubscription.this, "Updating payment details... Please wait");

            // Amount and month count are read here, before amount_loading is reset at the end of
            // this method; the callback does not use them.
            Call<AppResponseData> updateSubResponse = apiInterface.update_joining_fee("app", "Razorpay", s, user_id, login_key,Integer.toString(amount_loading),sub_months);

            updateSubResponse.enqueue(new Callback<AppResponseData>() {
                @Override
                public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                    Utils.genieProgressDilogHide();
                    AppResponseData appResponseData = response.body();
                    if (appResponseData != null) {

                        if (appResponseData.getResult().toLowerCase().equals("failed")) {
                            Toast.makeText(getApplicationContext(), appResponseData.getMsg(), Toast.LENGTH_LONG).show();
                            Utils.CheckBlockedOrLoginSession(getApplicationContext(), appResponseData.getMsg());
                        } else {
                            SharedPreferences authentication = getSharedPreferences("user_details", MODE_PRIVATE);
                            SharedPreferences.Editor subDetails = authentication.edit();
                            subDetails.putString("noofstores", appResponseData.getNo_ofstores());
                            subDetails.commit();
                            // A store count of exactly "1" goes straight to Home, and any other
                            // value, "0" included, opens the store creation guide. Both paths
                            // finish this activity, so back does not return to payment.
                            if (appResponseData.getNo_ofstores().equals("1")) {
                                Intent i = new Intent(JoiningSubscription.this, Home.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(JoiningSubscription.this, CreateStoreGuide.class);
                                startActivity(i);
                                finish();
                            }

                            Toast.makeText(getApplicationContext(), "Successfully activated", Toast.LENGTH_SHORT).show();

                        }

                    }
                }

                @Override
                public void onFailure(Call<AppResponseData> call, Throwable t) {
                    Utils.genieProgressDilogHide();
                    Utils.errorDialog(getApplicationContext(), "Unable to handle your request");
                    call.cancel();
                }
            });
            // Runs right after the update is queued, without waiting for its response, and uses
            // the same payment id and rupee amount.
            Utils.captureRazorpayAmount(s, Integer.toString(amount_loading));

            amount_loading = 0;
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
            amount_loading = 0;
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            // Shows the checkout error code and text, logs the failure with the amount, and clears
            // the amount so a retry recomputes it in startPayment.
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
            Utils.logEvent(this,"Subscription fee Failed",s,"","0","0","0","0",Integer.toString(amount_loading),"0","0");
            amount_loading = 0;
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
            amount_loading = 0;
        }
    }
}
