/*
 * Fills contactVOList from the phone book once READ_CONTACTS is granted, either directly in
 * onCreate or after the permission prompt. The adapter flips each entry's checked flag through
 * selectedContact and unSelectedContact. exportContacts then reads the same list, writes the
 * selected rows as CSV lines to a cache file, queues that file's S3 upload through
 * BroadcastAdd.queueUpload, and posts store_contacts_export. The screen closes only when the
 * server reports success.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.AllContactsAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the phone's contacts (after the contacts permission) through AllContactsAdapter, all
 * selected at first. As in the adapter, a contact whose checked is false is selected. The export
 * writes the selected ones to a file, queues its upload and sends store_contacts_export with the
 * file's path and the store's location fields from "store_details".
 */
public class ContactsExport extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own permission request.
     */
    private static final int REQUEST_READ_CONTACTS = 1002;
    private static final String CONTACTS_BUCKET = "geniestores/store/contacts";

    /**
     * Created in onCreate, before any button can reach exportContacts.
     */
    APIInterface apiInterface;
    /**
     * Shared by reference with AllContactsAdapter. Both loadContacts and the adapter callbacks
     * mutate it, and exportContacts reads it.
     */
    private ArrayList<ContactVO> contactVOList = new ArrayList<>();
    private RecyclerView contacts_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_export);
        Utils.darkenStatusBar(this, R.color.statusBar);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        contacts_recycler = (RecyclerView) findViewById(R.id.contacts_recycler);
        contacts_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // If permission is denied, the list stays empty, and export then stops at the "Select at
        // least one contact" toast.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        } else {
            loadContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            // An interrupted request returns an empty grantResults array, which is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                Toast.makeText(getApplicationContext(), "Contacts permission is needed to export your contacts", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * One row per phone number, sorted by name, every row selected.
     */
    public void loadContacts() {
        // The list is cleared so that a second load does not duplicate rows.
        contactVOList.clear();
        // Phone.CONTENT_URI has one row per number, so a contact with two numbers becomes two
        // rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactVO contactVO = new ContactVO();
                // A contact saved with a number only has no display name.
                contactVO.setContactName(cursor.getString(0) == null ? "" : cursor.getString(0));
                contactVO.setContactNumber(cursor.getString(1));
                // false means selected, so every contact starts ticked.
                contactVO.setChecked(false);
                contactVOList.add(contactVO);
            }
            cursor.close();
        }
        // A fresh adapter is built on each load over the same list object.
        contacts_recycler.setAdapter(new AllContactsAdapter(contactVOList, ContactsExport.this, ContactsExport.this));
    }

    /**
     * Called by AllContactsAdapter when the contact at position is ticked.
     */
    public void selectedContact(int position) {
        // false marks the contact as selected, matching the convention set in loadContacts.
        contactVOList.get(position).setChecked(false);
    }

    /**
     * Called by AllContactsAdapter when the contact at position is unticked.
     */
    public void unSelectedContact(int position) {
        contactVOList.get(position).setChecked(true);
    }

    public void exportContacts(View view) {
        SharedPreferences store = getSharedPreferences("store_details", MODE_PRIVATE);
        String store_id = store.getString("store_id", "0");

        // One "name","number" line per selected contact.
        StringBuilder lines = new StringBuilder();
        int selected = 0;
        for (ContactVO contactVO : contactVOList) {
            // Unboxing the Boolean would throw if checked were null. loadContacts always sets it,
            // so this holds.
            if (contactVO.getChecked() == false) {
                // Quotes inside a name are doubled, so He said "Hi" becomes "He said ""Hi""".
                // Numbers are written as stored.
                lines.append("\"").append(contactVO.getContactName().replace("\"", "\"\"")).append("\",\"")
                        .append(contactVO.getContactNumber()).append("\"\n");
                selected++;
            }
        }
        // The check runs before any file is created, so an empty selection leaves nothing behind.
        if (selected == 0) {
            Toast.makeText(getApplicationContext(), "Select at least one contact", Toast.LENGTH_LONG).show();
            return;
        }
        // For example, store 12 and a clock value of 5000 give 12_5000.csv in the cache directory.
        File file = new File(getCacheDir(), store_id + "_" + System.currentTimeMillis() + ".csv");
        try {
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(lines.toString().getBytes("UTF-8"));
            fo.close();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // The upload is only queued, and the API call below is sent without waiting for it to
        // finish.
        BroadcastAdd.queueUpload(this, CONTACTS_BUCKET, file);

        Utils.genieProgressDilogShow(ContactsExport.this, "Exporting contacts... Please wait");
        // The path sent is the bucket plus "/" plus the file name. The location fields fall back
        // to "" when Home has not saved them.
        Call<AppResponseData> call = apiInterface.store_contacts_export("app", CONTACTS_BUCKET + "/" + file.getName(), store_id,
                store.getString("lat", ""), store.getString("lon", ""), store.getString("address", ""),
                store.getString("city", ""), store.getString("pincode", ""), store.getString("country", ""),
                store.getString("category", ""));
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();
                AppResponseData data = response.body();
                if (data != null) {
                    if (data.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(), data.getMsg());
                    } else {
                        Toast.makeText(getApplicationContext(), "Contacts exported", Toast.LENGTH_LONG).show();
                        // The screen closes only on success. On a "failed" result the list stays,
                        // so the export can be retried.
                        finish();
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
    }

    /**
     * Home stays open under this screen, so going back to it is closing this one.
     */
    public void backToHome(View view) {
        onBackPressed();
    }
}
