/*
 * Shows a store's customer reviews and sends replies, edits and delete or activate actions to the
 * backend. onCreate loads the store id, user id and login key from shared preferences into fields
 * that every request carries, then calls LoadReviews. Each request shows a progress dialog, queues
 * a Retrofit call and hides the dialog in both callbacks. A "failed" result shows the server
 * message and passes it to CheckBlockedOrLoginSession, and a network failure shows an error
 * dialog. The action methods are public and take a review id, and the list adapter is built with
 * this activity.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.RatingViewAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.Reviews;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewsView extends AppCompatActivity {
    APIInterface apiInterface;
    private ArrayList<Reviews> reviewsList;
    private RecyclerView reviews_rv;
    /**
     * Defaults used when preferences hold no value; onCreate overwrites them before any request.
     */
    public String store_id="0";
    /**
     * Holds the most recent reply sheet; the send button dismisses through this field, so each
     * replyDialog call replaces it.
     */
    BottomSheetDialog dialog;
    public String storedUserId = "0",loginKey="";
    private RatingViewAdapter ratingViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_view);
        Utils.darkenStatusBar(this, R.color.statusBar);

        SharedPreferences sharedPreferences = getSharedPreferences("store_details", Context.MODE_PRIVATE);
        store_id = sharedPreferences.getString("store_id", "0");
        SharedPreferences sharedPreferences_user = getSharedPreferences("user_details", Context.MODE_PRIVATE);
        storedUserId = sharedPreferences_user.getString("user_id", "0");
        loginKey = sharedPreferences_user.getString("login_key", "");

        // The service is created before LoadReviews, because LoadReviews calls apiInterface at
        // once.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        reviews_rv = findViewById(R.id.reviews_rv);
        reviewsList=new ArrayList<Reviews>();
        LoadReviews();



    }

    /**
     * Opens Home and finishes this screen, so Home is not left with this one below it.
     */
    public void backToHome(View view){
        Intent rIntent = new Intent(ReviewsView.this, Home.class);
        startActivity(rIntent);
        finish();
    }
    /**
     * Fetches the store's reviews and fills the header and list; apart from the error paths, the
     * UI changes only inside onResponse.
     */
    public void LoadReviews(){
        Utils.genieProgressDilogShow(ReviewsView.this,"Loading Reviews... Please wait");
        apiInterface.reviews_view(store_id,"app",storedUserId,loginKey).enqueue(new Callback<AppResponseData>() {
            public void onResponse(Call<AppResponseData> call, final retrofit2.Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();

                AppResponseData myDataResult = response.body();
                if (myDataResult != null) {
                    String status = myDataResult.getResult();
                    // Case-insensitive match; any other result is treated as success.
                    if (status.toLowerCase().equals("failed")){
                        Toast.makeText(getApplicationContext(), myDataResult.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),myDataResult.getMsg());
                    }
                    else {
                        TextView reviews_hdr_txt;
                        reviews_hdr_txt=findViewById(R.id.reviews_hdr);
                        // With a null list only the header changes and no adapter is attached.
                        if (myDataResult.getReviews()==null){
                            reviews_hdr_txt.setText("No reviews");
                        }
                        else {
                            // For example, an average of 4.5 and a count of 12 give "4.5 out of 12
                            // reviews".
                            reviews_hdr_txt.setText(myDataResult.getReviews_avg()+" out of "+myDataResult.getReviews_cnt()+" reviews");
                            // The server's list replaces the local one and goes straight to a new
                            // adapter with a vertical layout.
                            reviewsList=myDataResult.getReviews();
                            ratingViewAdapter=new RatingViewAdapter(reviewsList,ReviewsView.this,getApplicationContext());
                            reviews_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
                            reviews_rv.setAdapter(ratingViewAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Log.i("storeupdate1111","onResponse: error");
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });

    }

    /**
     * Opens a bottom sheet for replying to a review. The text sent is whatever the user types in
     * reply_et, because inside the listener a local review_text shadows the parameter.
     */
    public void replyDialog(String review_text, final String review_id){
        Utils.logEvent(getApplicationContext(),"Review reply clicked","view","","0", "0", "0", "0", "0", "0","0");
        View view = getLayoutInflater().inflate(R.layout.review_reply_bottom_sheet, null);
        dialog = new BottomSheetDialog(ReviewsView.this);
        dialog.setContentView(view);
        final EditText reply_et=view.findViewById(R.id.reply_et);
        final Button reply_btn=view.findViewById(R.id.reply_btn);
        final TextView reviews_tv=view.findViewById(R.id.reply_tv);
        reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String review_text= reply_et.getText().toString();
                // The sheet closes right after the request is queued; replyToreview reports the
                // outcome with a toast.
                replyToreview(review_text,review_id);
                dialog.dismiss();

            }
        });
        dialog.show();

    }
    /**
     * Posts reply text for review_id; editReview uses the same call to change text.
     */
    public void replyToreview(String review_text, String review_id){
        Utils.genieProgressDilogShow(ReviewsView.this,"Replying to review... Please wait");
        apiInterface.reviews_reply(store_id,review_text,review_id,"app",storedUserId,loginKey).enqueue(new Callback<AppResponseData>() {
            public void onResponse(Call<AppResponseData> call, final retrofit2.Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();

                AppResponseData myDataResult = response.body();
                if (myDataResult != null) {
                    String status = myDataResult.getResult();
                    if (status.toLowerCase().equals("failed")){
                        Toast.makeText(getApplicationContext(), myDataResult.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),myDataResult.getMsg());

                    }
                    else {

                        // A success shows a toast only; the list on screen is not reloaded here.
                        Toast.makeText(getApplicationContext(), "successfully updated", Toast.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Log.i("storeupdate1111","onResponse: error");
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });


    }

    /**
     * Passes mode unchanged to reviews_delete_activate, so its values are set by the caller; only
     * a "failed" result or a network failure gives feedback.
     */
    public void DeleteActivateReview(String review_id, String mode){
        Utils.genieProgressDilogShow(ReviewsView.this,"Updating review... Please wait");
        apiInterface.reviews_delete_activate(store_id,mode,review_id,"app",storedUserId,loginKey).enqueue(new Callback<AppResponseData>() {
            public void onResponse(Call<AppResponseData> call, final retrofit2.Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();

                AppResponseData myDataResult = response.body();
                if (myDataResult != null) {
                    String status = myDataResult.getResult();
                    if (status.toLowerCase().equals("failed")){
                        Toast.makeText(getApplicationContext(), myDataResult.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),myDataResult.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Log.i("storeupdate1111","onResponse: error");
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });


    }

    /**
     * Sends edits through the reply endpoint, swapping the argument order from (id, text) to
     * (text, id).
     */
    public void editReview(String review_id, String review_text){
        replyToreview(review_text,review_id);
    }

}
