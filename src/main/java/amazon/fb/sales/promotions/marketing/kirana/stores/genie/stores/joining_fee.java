/*
 * Joining-fee screen: the shop owner redeems an offer code or pays the fee through Razorpay
 * Checkout, and both paths store joining_fee_paid and the store count in user_details preferences,
 * then open Home or CreateStoreGuide. org_loading holds the price in rupees as text, default
 * "499", replaced when a coupon leaves a balance. startPayment turns it into amount_loading and
 * opens Checkout; Razorpay then calls onPaymentSuccess or onPaymentError, which report
 * amount_loading and reset it to 0, so startPayment must run before either callback for the
 * reported amount to match the charge.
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
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class joining_fee extends AppCompatActivity implements PaymentResultListener {
    APIInterface apiInterface;
    BottomSheetDialog dialog;
    private static final String TAG = joining_fee.class.getSimpleName();
    /**
     * Rupee amount of the payment in progress; set only in startPayment and reset to 0 after every
     * success, failure or exception.
     */
    public int amount_loading = 0;
    public Button payJoiningFeeBtn;
    /**
     * Price in rupees as a decimal string; Integer.parseInt in startPayment needs a plain integer
     * such as "499".
     */
    public String org_loading = "499";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joining_fee);
        Utils.darkenStatusBar(joining_fee.this, R.color.statusBar);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Checkout.preload(getApplicationContext());

        payJoiningFeeBtn = (Button) findViewById(R.id.payJoiningFeeBtn);

        Utils.logEvent(getApplicationContext(), "Joining fee viewed", "page opened", "", "0", "0", "0", "0", "0", "0", "0");
    }


    /**
     * Opens a bottom sheet for an offer code. The sheet is dismissed after every tap of its
     * button, so an empty code shows the "Not Empty" toast and a red label, and the user must
     * reopen the sheet to try again.
     */
    public void intiateOfferbtn(View view) {
        Utils.logEvent(getApplicationContext(), "Store With Offer COde Joining Clicked", "view", "", "0", "0", "0", "0", "0", "0", "0");
        View view2 = getLayoutInflater().inflate(R.layout.store_coupon_joining_form, null);
        dialog = new BottomSheetDialog(joining_fee.this);
        dialog.setContentView(view2);
        EditText code_et;
        Button btn;
        TextView txtView;
        code_et = (EditText) view2.findViewById(R.id.code_et);
        btn = (Button) view2.findViewById(R.id.code_btn);
        txtView = (TextView) view2.findViewById(R.id.code_tv);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = code_et.getText().toString();
                boolean cancel = false;

                // Only an exactly empty string is rejected; a code made of spaces is sent to the
                // server as it is.
                if (code.equals("")) {
                    txtView.setTextColor(getResources().getColor(R.color.red));
                    cancel = true;
                } else {
                    txtView.setTextColor(getResources().getColor(R.color.black));
                }
                if (cancel) {
                    Toast.makeText(joining_fee.this, "Not Empty", Toast.LENGTH_LONG).show();
                } else {
                    ValidateOfferCode(code);

                    code_et.setText("");

                }


                dialog.dismiss();

            }
        });
        dialog.show();
    }

    //store code validate
    public void ValidateOfferCode(String code) {
        // Sends the code with user_id and login_key from user_details (null if absent) to
        // coupon_code_joining_store. Any result other than "failed", compared case-insensitively,
        // counts as accepted. A pending amount of "0" means the coupon covers the whole fee, so
        // the user is marked paid and routed by store count; any other amount, e.g. "199", becomes
        // org_loading and the button label "Pay Rs. 199".
        SharedPreferences Prefs = getSharedPreferences("user_details", MODE_PRIVATE);
        final String user_id = Prefs.getString("user_id", null);
        final String login_key = Prefs.getString("login_key", null);
        final SharedPreferences.Editor editor = Prefs.edit();

        Utils.genieProgressDilogShow(this, "Validating details... Please wait");
        apiInterface.coupon_code_joining_store(code, "app", user_id, login_key).enqueue(new Callback<AppResponseData>() {
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();
                AppResponseData appResponseData = response.body();
                // A null body, which Retrofit gives for a non-2xx response, skips every branch, so
                // only the progress dialog is closed.
                if (appResponseData != null) {
                    if (appResponseData.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(joining_fee.this.getApplicationContext(), appResponseData.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(), appResponseData.getMsg());
                    } else {
                        if (appResponseData.getPendingCouponAmount().equals("0")) {
                            editor.putString("joining_fee_paid", "Yes");
                            editor.putString("noofstores", appResponseData.getNo_ofstores());
                            editor.commit();
                            // go to dashboard
                            if (appResponseData.getNo_ofstores().equals("1")) {
                                Intent intent = new Intent(joining_fee.this, Home.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(joining_fee.this, CreateStoreGuide.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            payJoiningFeeBtn.setText("Pay Rs. " + appResponseData.getPendingCouponAmount());
                            // Storing the balance here makes the next payJoiningFee charge the
                            // discounted amount instead of the default.
                            org_loading = appResponseData.getPendingCouponAmount();
                        }
                        Toast.makeText(joining_fee.this.getApplicationContext(), "Successfully updated", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Utils.errorDialog(joining_fee.this.getApplicationContext(), "Unable to handle your request");
                call.cancel();
            }
        });


    }

    public void payJoiningFee(View view) {
        startPayment();
    }

    public void openJoiningPlans(View view) {
        Intent intent = new Intent(joining_fee.this, JoiningSubscription.class);
        startActivity(intent);
    }

    /**
     * Builds the Checkout options and opens the payment sheet; the outcome arrives later through
     * onPaymentSuccess or onPaymentError on this activity.
     */
    public void startPayment() {
        Utils.logEvent(getApplicationContext(), "Joining fee initiated", "button clicked", "", "0", "0", "0", "0", org_loading, "0", "0");
        final Activity activity = this;
        final Checkout co = new Checkout();
        try {
            // A missing mobile number prefills an empty contact field rather than failing.
            String mobile = getSharedPreferences("user_details", MODE_PRIVATE).getString("mobile", "");
            JSONObject options = new JSONObject();
            options.put("name", "Gnie");
            options.put("description", "Wallet");
            options.put("currency", "INR");
            // The amount is given in paise, so rupees are multiplied by 100: org_loading "499"
            // gives amount_loading 499 and the option "49900". A non-numeric org_loading throws
            // NumberFormatException, which the catch below handles.
            amount_loading = Integer.parseInt(org_loading);
            options.put("amount", Integer.toString(amount_loading * 100));
            JSONObject preFill = new JSONObject();
            preFill.put("email", "payments@shop.example");
            preFill.put("contact", mobile);
            options.put("prefill", preFill);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
            Utils.logEvent(activity, "Joining fee Failed", e.getMessage(), "", "0", "0", "0", "0", Integer.toString(amount_loading), "0", "0");
            amount_loading = 0;
        }
    }

    /**
     * The name of the function has to be
     * onPaymentSuccess
     * Wrap your code in try catch, as shown, to ensure that this method runs correctly
     */

    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // The paid flag is committed locally before the server update call, so it is stored even
        // if update_joining_fee fails or returns "failed". The amount is turned into a string
        // while the call is built, before amount_loading is reset below, so the server and
        // captureRazorpayAmount both receive the charged amount.
        try {
            final SharedPreferences Prefs = getSharedPreferences("user_details", MODE_PRIVATE);
            final String user_id = Prefs.getString("user_id", null);
            final String login_key = Prefs.getString("login_key", null);
            final SharedPreferences.Editor editor = Prefs.edit();
            editor.putString("joining_fee_paid", "Yes");
            editor.commit();
            Utils.genieProgressDilogShow(joining_fee.this, "Updating payment details... Please wait");
            apiInterface.update_joining_fee("app", "Razorpay", razorpayPaymentID, user_id, login_key, Integer.toString(amount_loading), "3").enqueue(new Callback<AppResponseData>() {
                public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                    Utils.genieProgressDilogHide();
                    AppResponseData appResponseData = response.body();
                    if (appResponseData != null) {
                        if (appResponseData.getResult().toLowerCase().equals("failed")) {
                            Toast.makeText(joining_fee.this.getApplicationContext(), appResponseData.getMsg(), Toast.LENGTH_LONG).show();
                            Utils.CheckBlockedOrLoginSession(getApplicationContext(), appResponseData.getMsg());
                        } else {
                            editor.putString("noofstores", appResponseData.getNo_ofstores());
                            editor.commit();
                            // go to dashboard
                            if (appResponseData.getNo_ofstores().equals("1")) {
                                Intent intent = new Intent(joining_fee.this, Home.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(joining_fee.this, CreateStoreGuide.class);
                                startActivity(intent);
                                finish();
                            }
                            Toast.makeText(joining_fee.this.getApplicationContext(), "Successfully wallet updated", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                public void onFailure(Call<AppResponseData> call, Throwable t) {
                    Utils.genieProgressDilogHide();
                    Utils.errorDialog(joining_fee.this.getApplicationContext(), "Unable to handle your request");
                    call.cancel();
                }
            });
            // Runs right after the update call is queued, without waiting for its response.
            Utils.captureRazorpayAmount(razorpayPaymentID, Integer.toString(amount_loading));
            amount_loading = 0;
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
            amount_loading = 0;
        }
    }


    /**
     * The name of the function has to be
     * onPaymentError
     * Wrap your code in try catch, as shown, to ensure that this method runs correctly
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        // Reports the Checkout error code and message to the user and the event log, then clears
        // amount_loading so a new attempt starts from startPayment.
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
            Utils.logEvent(joining_fee.this, "Joining fee Failed", response, "", "0", "0", "0", "0", Integer.toString(amount_loading), "0", "0");
            amount_loading = 0;
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
            amount_loading = 0;
        }
    }
}
