/*
 * Runs the screen that creates or edits one product for the signed-in store. onCreate reads the
 * launch intent, prefills the form when the action extra is "Update", and builds an S3 client
 * followed by a TransferUtility. A chosen photo flows from onActivityResult into sendingSizes,
 * which writes a 100x100 thumbnail and a full-size JPEG to external storage and passes each to
 * finalUplaod. The full-size object key is kept in the shared filename field, and addProductBtn
 * sends it with the form values to the add or update API call. The stat field is shared between
 * sendingSizes and the progress listener, which keeps the success toast from repeating on every
 * progress callback.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class add_product extends AppCompatActivity {
    BottomSheetDialog dialog;
    private EditText price_to_et, offerprice_from_et, offerprice_to_et, comments_et;
    private CheckBox displayChk;
    /**
     * Category id from the launch intent; addProductBtn sends it with both the add call and the
     * update call.
     */
    String cat_id = "0";
    /**
     * Set to the newest local JPEG that sendingSizes writes. Each call overwrites it, so it names
     * only the last file written.
     */
    File destination;
    /**
     * Request codes that onActivityResult uses to route camera results and gallery results.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    AmazonS3 s3Client;
    TransferUtility transferUtility;
    APIInterface apiInterface;
    ImageView add_pic_img;
    /**
     * filename holds the full-size object key (store_id_millis.jpg), or the existing picture name
     * in update mode. An empty value means no picture. stat is "No" until the first progress
     * callback that reaches 100 shows the upload toast.
     */
    String filename = "", bucket = "geniestores/store/products", stat = "No", store_id = "0";
    /**
     * Update-mode values from the intent. e_p_id is sent only with the update call.
     */
    String action="Add", e_p_id="0", e_name="", e_price="0", e_desc="", e_disChk="", e_price_to="", e_offer_price_from="", e_offer_price_to="";

    /**
     * The intent must carry an "action" extra, because action.equals is called on it directly.
     * "Update" prefills the form; any other value leaves the form empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        Utils.darkenStatusBar(add_product.this,R.color.statusBar);
        Intent intent = getIntent();
        cat_id = intent.getStringExtra("cat_id");
        action = intent.getStringExtra("action");
        EditText pr_name_et = (EditText) findViewById(R.id.pr_name);
        EditText price_from_et = (EditText) findViewById(R.id.price_from_et);
        Button createBtn = (Button) findViewById(R.id.createtopo_button);
        price_to_et = (EditText) findViewById(R.id.price_to_et);
        offerprice_from_et = (EditText) findViewById(R.id.offerprice_from_et);
        offerprice_to_et = (EditText) findViewById(R.id.offerprice_to_et);
        comments_et = (EditText) findViewById(R.id.comments_et);
        displayChk = (CheckBox) findViewById(R.id.displayChk);
        if (action.equals("Update")){
            e_p_id = intent.getStringExtra("product_id");
            e_name = intent.getStringExtra("name");
            e_price = intent.getStringExtra("price");
            filename = intent.getStringExtra("pic");
            e_desc = intent.getStringExtra("desc");
            e_disChk = intent.getStringExtra("display");
            e_price_to = intent.getStringExtra("price_to");
            e_offer_price_from = intent.getStringExtra("offer_price");
            e_offer_price_to = intent.getStringExtra("offer_price_to");

            price_to_et.setText(e_price_to);
            offerprice_from_et.setText(e_offer_price_from);
            offerprice_to_et.setText(e_offer_price_to);
            // The display flag is compared without regard to case, so "Yes", "YES" and "yes" all
            // tick the box.
            if (e_disChk.toLowerCase().equals("yes")){
                displayChk.setChecked(true);
            }else {
                displayChk.setChecked(false);
            }
            pr_name_et.setText(e_name);
            price_from_et.setText(e_price);
            comments_et.setText(e_desc);
            createBtn.setText("Update");
        }
        add_pic_img = (ImageView) findViewById(R.id.add_pic_img);
        ImageView close_pic = (ImageView) findViewById(R.id.close_pic);
        // An empty filename means there is no picture yet, so the remove button stays hidden.
        // Otherwise the existing picture loads from the CloudFront base plus the products path
        // plus filename.
        if (filename.equals("")){
            close_pic.setVisibility(View.GONE);
        }else {
            String img_url = getResources().getString(R.string.cloudFront) + getResources().getString(R.string.cloudFrontProducts) + filename;
            Log.i("img_path", "onResponse: "+img_url);
            Picasso.with(add_product.this).load(img_url).into(add_pic_img);
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Read before any upload, because sendingSizes uses it to build object keys such as
        // 100_<store_id>_<millis>.jpg.
        store_id = this.getSharedPreferences("store_details", MODE_PRIVATE).getString("store_id", "0");
        // The S3 client must exist before setTransferUtility wraps it, so these two calls must
        // keep this order.
        s3credentialsProvider();
        setTransferUtility();
    }

    public void backToHome(View view) {
        onBackPressed();
    }

    public void AddPicsBroadCastBtn(View view) {
        // Resetting the flag here lets the next upload show its success toast again.
        stat = "No";
        View tabAdminLayout = getLayoutInflater().inflate(R.layout.cover_pic_update_layout, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(tabAdminLayout);
        TextView camera_opt = (TextView) tabAdminLayout.findViewById(R.id.camera45);
        TextView gallery_opt = (TextView) tabAdminLayout.findViewById(R.id.gallery45);
        camera_opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the choice, then launches the camera. The sheet is dismissed after the
                // launch.
                Utils.logEvent(getApplicationContext(), "Product Add Icon Camera Clicked", "camera selected", "", "0", "0", "0", "0", "0", "0", "0");
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
        gallery_opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.logEvent(getApplicationContext(), "Product Add Gallery Clicked", "gallery selected", "", "0", "0", "0", "0", "0", "0", "0");
                takePhotoFromGallery();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void takePhotoFromCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void takePhotoFromGallery() {
        // setAction replaces ACTION_PICK with ACTION_GET_CONTENT, so the picker opens as a content
        // chooser while keeping the internal images URI as its data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here with no change to the image or to filename.
        if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == SELECT_FILE) {
            onSelectFromGalleryResult(data);
        } else if (requestCode == REQUEST_CAMERA) {
            onCaptureImageResult(data);
        }
    }


    private void onCaptureImageResult(Intent data) {
        // The camera returns only the small preview bitmap in the "data" extra, and that bitmap is
        // what gets uploaded.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        add_pic_img.setImageBitmap(thumbnail);
        ImageView close_pic = (ImageView) findViewById(R.id.close_pic);
        close_pic.setVisibility(View.VISIBLE);
        // One timestamp is shared by both sizes, so the thumbnail and the full image get matching
        // keys, for example 100_7_1700.jpg and 7_1700.jpg.
        String seconds = System.currentTimeMillis() + "";
        sendingSizes(thumbnail, 100, seconds);
        sendingSizes(thumbnail, 0, seconds);
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        ImageView close_pic = (ImageView) findViewById(R.id.close_pic);
        // A multi-select result is checked item by item. Each accepted image is uploaded, and
        // filename ends up naming the last accepted one.
        if(data.getClipData()!=null) {
            ClipData clipData = data.getClipData();
            try {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    // Gets the image URI and displays the image
                    Uri uri =  clipData.getItemAt(i).getUri();

                    String mimeType = getContentResolver().getType(uri);
                    // Only JPEG and PNG MIME types are accepted. Any other type gets a toast, and
                    // the loop moves on to the next item.
                    if (mimeType.equals("image/jpeg") || mimeType.equals("image/png")) {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        add_pic_img.setImageBitmap(bitmap);
                        close_pic.setVisibility(View.VISIBLE);
                        String seconds = System.currentTimeMillis() + "";
                        sendingSizes(bitmap, 100, seconds);
                        sendingSizes(bitmap, 0, seconds);
                    } else {
                        Toast.makeText(getApplicationContext(), "Images only allowed", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Unable to read the image", Toast.LENGTH_SHORT).show();
            }
        }

        else {
            try {
                if (data != null) {
                    Uri fileUri = data.getData();

                    // A single pick is checked by the text after the last dot of the last path
                    // segment. A segment with no dot, such as "image:42", gives lastIndexOf -1, so
                    // substring(0) keeps "image:42", which passes the "image:" check.
                    String lastPathSegment = fileUri.getLastPathSegment();
                    String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf(".") + 1).toLowerCase();

                    if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.contains("image:")) {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri);
                        add_pic_img.setImageBitmap(bitmap);
                        close_pic.setVisibility(View.VISIBLE);
                        String seconds = System.currentTimeMillis() + "";
                        sendingSizes(bitmap, 100, seconds);
                        sendingSizes(bitmap, 0, seconds);
                    } else {
                        // The rejected extension is shown in the toast to tell the user which type
                        // was refused.
                        Toast.makeText(getApplicationContext(), extension + " Images only allowed", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Unable to read the image", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void s3credentialsProvider() {
        // Cognito caching credentials for the AP_SOUTH_1 region supply the identity that the S3
        // client signs uploads with.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                "YOUR_IDENTITY_POOL_ID", // Identity pool ID
                Regions.AP_SOUTH_1 // Region
        );
        createAmazonS3Client(credentialsProvider);
    }

    public void createAmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        s3Client = new AmazonS3Client(credentialsProvider);
        // Uses path-style addressing with chunked encoding turned off. The region is then fixed to
        // match the credentials provider.
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).disableChunkedEncoding().build());
        // Set the region of your S3 bucket
        s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
    }

    public void setTransferUtility() {
        // Must run after createAmazonS3Client, because it captures the s3Client field as it is at
        // this point.
        transferUtility = new TransferUtility(s3Client, getApplicationContext());
    }

    /**
     * size 100 scales the bitmap to 100x100. size 0 keeps its width and height. Each result is
     * compressed to JPEG at quality 90, written to a new file on external storage, and uploaded.
     */
    private void sendingSizes(Bitmap thumbnail, int size, String seconds) {
        stat = "No";
        Bitmap sourceBitmap = thumbnail;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (size == 0) {
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
        }
        if (size == 100) {
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, size, size, false);
        }
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The local name uses a fresh millisecond timestamp, so the two calls from one pick write
        // separate files even though they share seconds.
        destination = new File(Environment.getExternalStorageDirectory(), size + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }

            // Only the full-size upload updates filename, which is the value addProductBtn sends
            // to the server. The thumbnail's key gets a "100_" prefix and is not stored.
            if (size == 0) {
                filename = store_id + "_" + seconds + ".jpg";
                finalUplaod(destination, filename);
            } else {
                String size_name = size + "_" + store_id + "_" + seconds + ".jpg";
                finalUplaod(destination, size_name);
            }
        } catch (FileNotFoundException e) {
            printLogs(e.getMessage());
        } catch (IOException e) {
            printLogs(e.getMessage());
        }
    }

    public void printLogs(String s) {
        Log.i("MyDD", "printLogs: " + s);
    }

    /**
     * The bucket field includes a folder path, so objects land under that prefix. The upload runs
     * asynchronously, and the listener below handles progress, completion and errors.
     */
    public void finalUplaod(File filePath, String fileName) {
        if (filePath.exists()) {
            TransferObserver transferObserver = transferUtility.upload(
                    bucket,
                    fileName,
                    filePath,
                    CannedAccessControlList.PublicRead                // 외부에 공개할 경우 - PublicRead
            );
            transferObserverListener(transferObserver);
        } else {
            printLogs("No file");
        }
    }

    public void transferObserverListener(final TransferObserver transferObserver) {
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    // Deletes the local temp JPEG once S3 reports that the transfer completed.
                    new File(transferObserver.getAbsoluteFilePath()).delete();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The stat guard lets the toast appear only once, even if this callback fires
                // again after reaching 100.
                if ((int) ((bytesCurrent / bytesTotal) * 100) == 100) {
                    if (stat.equals("No")) {
                        Toast.makeText(getApplicationContext(), "Image uploaded successfully", Toast.LENGTH_SHORT).show();
                        stat = "Yes";
                    }
                }

            }

            @Override
            public void onError(int id, Exception ex) {
                // Upload errors are logged only. filename still holds the key, and a later save
                // sends it regardless.
                ex.printStackTrace();
                printLogs(ex.getMessage());
            }
        });
    }

    /**
     * Only builds and logs the CloudFront URL when given "Yes". It changes no fields and no views.
     */
    public void setImage(String stat){
        if (stat.equals("Yes")){
            final String s3 = getResources().getString(R.string.cloudFront) + getResources().getString(R.string.cloudFrontProducts) + filename;
            Log.i("img_path", "onResponse: "+s3);
        }
    }

    public void addProductBtn(View view) {
        TextView pr_name_txt_view = (TextView) findViewById(R.id.pr_name_txt_view);
        EditText pr_name_et = (EditText) findViewById(R.id.pr_name);
        EditText price_from_et = (EditText) findViewById(R.id.price_from_et);

        String pr_name = pr_name_et.getText().toString();
        String price_from = price_from_et.getText().toString();
        String price_to = price_to_et.getText().toString();
        String offer_price_from = offerprice_from_et.getText().toString();
        String offer_price_to = offerprice_to_et.getText().toString();
        String comments = comments_et.getText().toString();

        // The display checkbox is sent as the string "Yes" or "No", matching the values that
        // onCreate reads back.
        String displayChk_s = "No";
        if (displayChk.isChecked()) {
            displayChk_s = "Yes";
        }

        // Empty price fields are sent as "0"; for example, a blank offer-to box goes out as "0".
        if (price_to.equals("")){
            price_to = "0";
        }
        if (offer_price_from.equals("")){
            offer_price_from = "0";
        }
        if (offer_price_to.equals("")){
            offer_price_to = "0";
        }

        if (price_from.equals("")){
            price_from = "0";
        }

        // The product name is the only required field. When it is blank, no request is made and
        // its label turns red.
        if (!pr_name.equals("")) {
            pr_name_txt_view.setTextColor(getResources().getColor(R.color.black));

            SharedPreferences pref = getSharedPreferences("user_details", MODE_PRIVATE);
            String user_id = pref.getString("user_id", null);
            String login_key = pref.getString("login_key", null);
            // This local store_id hides the field with the same name but reads the same
            // preference.
            String store_id = this.getSharedPreferences("store_details", MODE_PRIVATE).getString("store_id", "0");

            Call<AppResponseData> call;
            // Only an exact "Add" takes the add call. Any other action updates product e_p_id.
            if (action.equals("Add")){
                Utils.genieProgressDilogShow(add_product.this, "Adding product... Please wait");
                call = apiInterface.product_add(pr_name, offer_price_to, price_to, offer_price_from, displayChk_s, filename, comments, price_from, cat_id, store_id, "app", user_id, login_key);
            }else {
                Utils.genieProgressDilogShow(add_product.this, "Updating product... Please wait");
                call = apiInterface.product_update_delete("Update", pr_name, offer_price_to, price_to, offer_price_from, displayChk_s, filename, comments, price_from, e_p_id, cat_id, store_id, "app", user_id, login_key);
            }

            call.enqueue(new Callback<AppResponseData>() {
                @Override
                public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                    Utils.genieProgressDilogHide();
                    AppResponseData appResponseData = response.body();
                    // A null body only hides the progress dialog, so the user stays on the form
                    // with no message.
                    if (appResponseData != null) {
                        // A result of "failed", in any case, shows the server message and passes
                        // it to the blocked or session check. Any other result counts as success.
                        if (appResponseData.getResult().toLowerCase().equals("failed")) {
                            Toast.makeText(getApplicationContext(), appResponseData.getMsg(), Toast.LENGTH_LONG).show();
                            Utils.CheckBlockedOrLoginSession(getApplicationContext(),appResponseData.getMsg());
                        } else {
                            Toast.makeText(getApplicationContext(), "Successful", Toast.LENGTH_LONG).show();
                            // On success, the screen opens the Products list and finishes, so Back
                            // does not return to this form.
                            Intent intent = new Intent(getApplicationContext(), Products.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppResponseData> call, Throwable t) {
                    Utils.genieProgressDilogHide();
                    // Network or parse failures show an error dialog and leave the form filled in
                    // for another try.
                    Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                    call.cancel();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Name should not be empty", Toast.LENGTH_SHORT).show();
            pr_name_txt_view.setTextColor(getResources().getColor(R.color.red));
        }
    }

    public void removePic(View view){
        // Clearing filename makes the next save send an empty picture name. Files already uploaded
        // to S3 are left in place.
        filename = "";
        Picasso.with(add_product.this).load(R.drawable.no_cam).into(add_pic_img);
        ImageView close_pic = (ImageView) findViewById(R.id.close_pic);
        close_pic.setVisibility(View.GONE);
    }
}
