/*
 * Collects the pictures, budget, radius and audience flags for a paid promotion, checks them, and
 * passes them to sendBroadcast. sendBroadcast writes each picture to the cache as a JPEG, queues
 * its S3 upload and posts broadcast_create. Pictures arrive in order: pickPictures opens the
 * gallery, onActivityResult receives the result, and addPicked appends it to broadcastPics. The
 * adapter holds that same list, so every change to it is followed by notifyDataSetChanged.
 * FreeBroadcast reuses the static helpers with fixed audiences and a zero budget and radius.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.BroadcastPicsAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.BroadcastPicsAdd;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a paid promotion: up to four gallery pictures (shown by BroadcastPicsAdapter, which
 * removes through remove(int)), a budget, a radius and the audiences broadcast_create takes. The
 * static helpers below (picking, upload, create) are shared with FreeBroadcast and, for the
 * upload, ContactsExport.
 */
public class BroadcastAdd extends AppCompatActivity {

    /**
     * Request code that pickPictures always uses. FreeBroadcast's onActivityResult matches this
     * same constant, so both screens recognise the gallery result.
     */
    public static final int SELECT_PICS = 1;
    /**
     * Passed to queueUpload as the bucket argument; each uploaded file uses its own name as the
     * key.
     */
    private static final String POSTS_BUCKET = "geniestores/store/posts";

    /**
     * The adapter holds this same list object. The list never grows past four, because
     * pickPictures and addPicked both stop at four, and sendBroadcast's names array depends on
     * that limit.
     */
    private ArrayList<BroadcastPicsAdd> broadcastPics = new ArrayList<>();
    private BroadcastPicsAdapter broadcastPicsAdapter;
    private EditText budget_et, radius_et;
    private CheckBox new_cust_chk, added_cust_chk, existing_cust_chk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_add);
        Utils.darkenStatusBar(this, R.color.statusBar);
        budget_et = (EditText) findViewById(R.id.budget_et);
        radius_et = (EditText) findViewById(R.id.radius_et);
        new_cust_chk = (CheckBox) findViewById(R.id.new_cust_chk);
        added_cust_chk = (CheckBox) findViewById(R.id.added_cust_chk);
        existing_cust_chk = (CheckBox) findViewById(R.id.existing_cust_chk);
        RecyclerView pics_recycler = (RecyclerView) findViewById(R.id.pics_recycler);
        pics_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        broadcastPicsAdapter = new BroadcastPicsAdapter(broadcastPics, BroadcastAdd.this, BroadcastAdd.this);
        pics_recycler.setAdapter(broadcastPicsAdapter);
    }

    public void addPics(View view) {
        pickPictures(this, broadcastPics);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so its possibly null Intent never reaches
        // addPicked, which reads data without a null check.
        if (resultCode == RESULT_OK && requestCode == SELECT_PICS) {
            addPicked(getApplicationContext(), data, broadcastPics);
            broadcastPicsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by BroadcastPicsAdapter's close button with the picture's position.
     */
    public void remove(int position) {
        // The position comes from the adapter. Removing an entry shifts the later pictures left,
        // so their pic1..pic4 slots are decided only by list order at send time.
        broadcastPics.remove(position);
        broadcastPicsAdapter.notifyDataSetChanged();
    }

    public void createBroadcast(View view) {
        // The checks run in a fixed order: pictures first, then budget and radius, then audience.
        // Only the first failing check shows a toast. Budget and radius are checked only for
        // emptiness and are sent as the raw text.
        String budget = budget_et.getText().toString();
        String radius = radius_et.getText().toString();
        // The audiences travel as "Yes"/"No" strings, which is the form broadcast_create takes.
        String newCust = new_cust_chk.isChecked() ? "Yes" : "No";
        String added = added_cust_chk.isChecked() ? "Yes" : "No";
        String existing = existing_cust_chk.isChecked() ? "Yes" : "No";
        if (broadcastPics.size() == 0) {
            Toast.makeText(getApplicationContext(), "Add at least one picture", Toast.LENGTH_LONG).show();
        } else if (budget.equals("") || radius.equals("")) {
            Toast.makeText(getApplicationContext(), "Budget and radius required", Toast.LENGTH_LONG).show();
        } else if (newCust.equals("No") && added.equals("No") && existing.equals("No")) {
            Toast.makeText(getApplicationContext(), "Choose at least one audience", Toast.LENGTH_LONG).show();
        } else {
            // openList is true here, so on success the Broadcast list underneath is recreated and
            // shows the new promotion.
            sendBroadcast(this, broadcastPics, newCust, added, existing, budget, radius, true);
        }
    }

    public void backToBroadcast(View view) {
        onBackPressed();
    }

    /**
     * Opens the gallery for several pictures; the result comes back to the activity's
     * onActivityResult with SELECT_PICS. Nothing opens when four are already picked.
     */
    public static void pickPictures(Activity activity, ArrayList<BroadcastPicsAdd> pics) {
        // The limit is checked before the gallery opens. A multi-pick that overshoots four is
        // trimmed later by addPicked.
        if (pics.size() >= 4) {
            Toast.makeText(activity.getApplicationContext(), "Up to four pictures can be added", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // With multiple selection allowed, several picks come back as ClipData. A picker that
        // returns a single item may put it in getData instead, which is why addPicked checks both.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, SELECT_PICS);
    }

    /**
     * Appends the pictures of a gallery result (several as ClipData, one as data) to pics, up to
     * four in all.
     */
    public static void addPicked(Context context, Intent data, ArrayList<BroadcastPicsAdd> pics) {
        ArrayList<Uri> uris = new ArrayList<>();
        // ClipData is read first, and getData is used only when ClipData is null. A result with
        // neither adds nothing.
        if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Example: with two pictures already in the list and three picked, the first two picks
            // are added. The third triggers the toast and the loop stops, dropping it.
            if (pics.size() >= 4) {
                Toast.makeText(context, "Up to four pictures can be added", Toast.LENGTH_SHORT).show();
                break;
            }
            BroadcastPicsAdd pic = new BroadcastPicsAdd();
            // Only the Uri is stored. The image is read later in sendBroadcast, so the content
            // must still be readable at send time.
            pic.setPic_path(uri);
            pics.add(pic);
        }
    }

    /**
     * Queues a file for upload to the S3 bucket path under its own name, as add_product does.
     */
    public static void queueUpload(Context context, String bucket, File file) {
        // A new credentials provider and S3 client are built on every call, both for the
        // AP_SOUTH_1 region.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(),
                "YOUR_IDENTITY_POOL_ID", // Identity pool ID
                Regions.AP_SOUTH_1 // Region
        );
        AmazonS3 s3Client = new AmazonS3Client(credentialsProvider);
        // Path-style access puts the bucket in the URL path instead of the host name. Chunked
        // encoding is turned off for the upload.
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).disableChunkedEncoding().build());
        s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        TransferUtility transferUtility = new TransferUtility(s3Client, context.getApplicationContext());
        // upload only queues the transfer and returns at once. Callers continue, including sending
        // their API request, without waiting for the file to reach S3. The PublicRead ACL lets
        // anyone read the object.
        transferUtility.upload(bucket, file.getName(), file, CannedAccessControlList.PublicRead);
    }

    /**
     * Writes each picture as a JPEG named <store_id>_<millis>_<n>.jpg, queues its upload, and
     * sends broadcast_create with those names as pic1..pic4 ("" for the unused ones). On success
     * the calling screen closes; with openList the promotions list is opened afresh first.
     */
    public static void sendBroadcast(final Activity activity, ArrayList<BroadcastPicsAdd> pics, String newCust,
                                     String added, String existing, String budget, String radius,
                                     final boolean openList) {
        // user_id and login_key are null when absent and are passed to the API unchanged.
        SharedPreferences preferences = activity.getSharedPreferences("user_details", MODE_PRIVATE);
        String user_id = preferences.getString("user_id", null);
        String login_key = preferences.getString("login_key", null);
        // "0" is used when Home has not yet stored a store_id.
        String store_id = activity.getSharedPreferences("store_details", MODE_PRIVATE).getString("store_id", "0");

        // Slot i holds picture i+1. Unused slots stay "", and those empty strings are what the API
        // receives. More than four pictures would throw ArrayIndexOutOfBoundsException here.
        String[] names = {"", "", "", ""};
        // One timestamp is shared by all pictures, so their names differ only in the 1-based
        // suffix. For store 12 and a clock value of 5000, the names are 12_5000_1.jpg,
        // 12_5000_2.jpg and so on.
        String seconds = System.currentTimeMillis() + "";
        try {
            for (int i = 0; i < pics.size(); i++) {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), pics.get(i).getPic_path());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Each picture is re-encoded as JPEG at quality 90 whatever its source format,
                // buffered in memory, then written to the cache directory.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                File file = new File(activity.getCacheDir(), store_id + "_" + seconds + "_" + (i + 1) + ".jpg");
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(bytes.toByteArray());
                fo.close();
                names[i] = file.getName();
                // Each file is queued right after it is written. If a later picture throws
                // IOException, the earlier uploads stay queued but broadcast_create is never sent.
                queueUpload(activity, POSTS_BUCKET, file);
            }
        } catch (IOException e) {
            // The method returns before the progress dialog is shown, so there is nothing to hide
            // on this path.
            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is shown only once all files are written, and both callbacks hide it.
        Utils.genieProgressDilogShow(activity, "Creating promotion... Please wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<AppResponseData> call = apiInterface.broadcast_create("app", newCust, added, existing,
                names[0], names[1], names[2], names[3], budget, radius, user_id, login_key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();
                // Retrofit gives a null body for a non-2xx response. In that case only the dialog
                // is hidden and the screen stays open.
                AppResponseData data = response.body();
                if (data != null) {
                    // The result is compared case-insensitively with "failed". Any other result
                    // value is treated as success.
                    if (data.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(activity.getApplicationContext(), data.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(activity.getApplicationContext(), data.getMsg());
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Promotion created", Toast.LENGTH_LONG).show();
                        if (openList) {
                            // CLEAR_TOP recreates the Broadcast screen left underneath, so its
                            // list is fetched again and shows the new promotion.
                            Intent intent = new Intent(activity, Broadcast.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                        // The screen finishes on success either way. With openList false, as in
                        // FreeBroadcast, it simply returns to the screen below.
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Utils.errorDialog(activity.getApplicationContext(), "Unable to handle your request");
                // The call is cancelled after a transport failure, and the screen stays open so
                // the user can try again.
                call.cancel();
            }
        });
    }
}
