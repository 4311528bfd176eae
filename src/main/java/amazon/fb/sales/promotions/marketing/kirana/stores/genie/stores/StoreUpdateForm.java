/*
 * Edits the details of an existing store. When the activity opens, it reads the values saved in
 * the "store_details" preferences file and uses them to fill the form. Business type and buying
 * frequency are picked from list dialogs, and the opening and closing times are picked from time
 * picker dialogs. The pickers write 12-hour "hh:mm AM" text, and that same text is parsed back
 * into a 24-hour time when a picker is opened again. On submit, updateStore validates the views,
 * sends them with the credentials from "user_details" through the Retrofit APIInterface, and
 * rewrites "store_details" after a successful reply before returning to Home.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreUpdateForm extends AppCompatActivity {

    double lat=0.0,lon=0.0;
    Geocoder geocoder;
    List<Address> addresses;
    public String s_address;
    public String s_city;
    public String s_country;
    public String s_postalCode;
    APIInterface apiInterface;
    /**
     * Both time listeners write into this one calendar, so after any pick it holds the hour and
     * minute of whichever field was set last.
     */
    Calendar myCalendar = Calendar.getInstance();
    private TimePicker timePicker;
    /**
     * Only the business type dialog assigns this. updateStore takes the category from the label's
     * text, not from this field.
     */
    String businesstype = null;
    /**
     * The position clicked in the dialog indexes straight into this array, so the order here is
     * the order the list shows.
     */
    String[] businessTypes = {
            "Aquarium",
            "Baby Care",
            "Bakery",
            "Bar",
            "Beauty Salon",
            "Boutique",
            "Cafe",
            "Car & Bike Service",
            "Cinema",
            "Construction",
            "Cosmetics",
            "Dental Clinic",
            "Electrical",
            "Fashion",
            "Fertilizers",
            "Footwear",
            "Florist",
            "Fruits & Vegetables",
            "Furniture",
            "Gifts & Toys",
            "Gym",
            "Handlooms",
            "Hardware",
            "Helmet Store",
            "Home Appliances",
            "Hotel & Lodge",
            "Interior Designs",
            "Jewellery",
            "Juice",
            "Laundry",
            "Meat Shop",
            "Men's Fashion",
            "Mobiles",
            "Opticals",
            "Pest Control",
            "Pets",
            "Pharmacy",
            "Plastic",
            "Print & Xerox",
            "Provision Store",
            "Restaurants",
            "Stationary",
            "Supermarket",
            "Tailor",
            "Tattoo",
            "Tiles & Marbles",
            "Tyres",
            "Watches",
            "Water Suppliers",
            "Women's Fashion",
            "Other"
    };
    /**
     * The chosen label is sent as subscription_category exactly as written here, for example "2
     * Months".
     */
    String [] subcCateTypes = {
            "7 Days",
            "15 Days",
            "30 Days",
            "45 Days",
            "2 Months",
            "3 Months",
            "4 Months",
            "5 Months",
            "6 Months",
            "7 Months",
            "8 Months",
            "9 Months",
            "10 Months",
            "11 Months",
            "12 Months"
    };
    public String msg="";
    public String result="";
    /**
     * These fields only prefill the form. updateStore declares locals with the same names, so the
     * values it sends and saves come from the views, not from these fields.
     */
    String store_name="";
    String category="";
    String flat = "";
    String about ="";
    String sun = "";
    String mon ="";
    String tue ="";
    String wed ="";
    String thu ="";
    String fri ="";
    String sat = "";
    String w_times="";
    String w_from="";
    String w_to="";
    String contact="";
    String email="";
    String whatsapp ="";
    String subscription_category ="";

    /**
     * The form is filled once, from preferences. Nothing here re-reads preferences when the
     * activity resumes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_update_form);

        Utils.darkenStatusBar(this, R.color.statusBar);

        // The client is built once per activity instance, and updateStore reuses it for the update
        // call.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        SharedPreferences sharedPreferences = getSharedPreferences("store_details",Context.MODE_PRIVATE);

        // The default is null. A missing or empty name means there is no store to edit, so the
        // activity opens Home instead.
        store_name = sharedPreferences.getString("store_name", null);

        if (store_name == null || store_name.equals("")) {
            startActivity(new Intent(StoreUpdateForm.this,Home.class));
            finish();
            // finish() does not end onCreate, so this return is what stops the view lookups and
            // prefilling from running.
            return;
        }

        category = sharedPreferences.getString("category", null);
        flat =sharedPreferences.getString("flat", "");
        about =sharedPreferences.getString("about", "");
        sun =sharedPreferences.getString("sun", "");
        mon =sharedPreferences.getString("mon", "");
        tue =sharedPreferences.getString("tue", "");
        wed =sharedPreferences.getString("wed", "");
        thu =sharedPreferences.getString("thu", "");
        fri =sharedPreferences.getString("fri", "");
        sat =sharedPreferences.getString("sat", "");
        // These four keys default to null rather than "", unlike the keys above. For a TextView,
        // setText treats null as empty text.
        contact = sharedPreferences.getString("contact", null);
        email = sharedPreferences.getString("email", null);
        whatsapp =sharedPreferences.getString("whatsapp", null);
        w_times = sharedPreferences.getString("working_hours", null);
        subscription_category = sharedPreferences.getString("subscription_category", "");

        // Stored as "<from> - <to>"
        String[] separated = w_times.split("-");

        // For example, "09:00 AM - 06:00 PM" splits on the hyphen into two parts, which are
        // trimmed to "09:00 AM" and "06:00 PM". Any other number of parts leaves both time fields
        // empty.
        if (separated.length == 2) {
            w_from  = separated[0].trim();
            w_to = separated[1].trim();
        }

        EditText  business_name = (EditText) findViewById(R.id.business_name);
        business_name.setText(store_name);

        EditText flat_door_no = (EditText) findViewById(R.id.flat_door_no);
        flat_door_no.setText(flat);

        TextView businesstype_textview = (TextView) findViewById(R.id.businesstype_textview);
        businesstype_textview.setText(category);
        // Black matches how the label looks after a pick from the dialog, so a saved category
        // looks the same as a chosen one.
        businesstype_textview.setTextColor(getResources().getColor(R.color.black));

        EditText about_s = (EditText) findViewById(R.id.about);
        about_s.setText(about);

        TextView workinghoursfrom_s = (TextView) findViewById(R.id.workinghoursfrom);
        workinghoursfrom_s.setText(w_from);

        TextView workinghoursto_s = (TextView) findViewById(R.id.workinghoursto);
        workinghoursto_s.setText(w_to);

        EditText contact_s = (EditText) findViewById(R.id.contact);
        contact_s.setText(contact);

        EditText email_s = (EditText) findViewById(R.id.email);
        email_s.setText(email);

        EditText whatsapp_s = (EditText) findViewById(R.id.whatsapp);
        whatsapp_s.setText(whatsapp);

        TextView subc_category_tv  = (TextView) findViewById(R.id.subc_category_tv);
        subc_category_tv.setText(subscription_category);

        // A box is checked only when its value is exactly "Yes". Any other value, including the ""
        // default, leaves the checkbox in its layout state.
        if (sun.equals("Yes")) {
            CheckBox sun_c = (CheckBox) findViewById(R.id.sun_white_tv);
            sun_c.setChecked(true);
        }

        if (mon.equals("Yes")) {
            CheckBox mon_c = (CheckBox) findViewById(R.id.mon_white_tv);
            mon_c.setChecked(true);
        }

        if (tue.equals("Yes")) {
            CheckBox tue_c = (CheckBox) findViewById(R.id.tue_white_tv);
            tue_c.setChecked(true);
        }

        if (wed.equals("Yes")) {
            CheckBox wed_c = (CheckBox) findViewById(R.id.wed_white_tv);
            wed_c.setChecked(true);
        }

        if (thu.equals("Yes")) {
            CheckBox thu_c = (CheckBox) findViewById(R.id.thu_white_tv);
            thu_c.setChecked(true);
        }

        if (fri.equals("Yes")) {
            CheckBox fri_c = (CheckBox) findViewById(R.id.fri_white_tv);
            fri_c.setChecked(true);
        }

        if (sat.equals("Yes")) {
            CheckBox sat_c = (CheckBox) findViewById(R.id.sat_white_tv);
            sat_c.setChecked(true);
        }
    }

    /**
     * The View parameter lets the layout bind this as a click handler. It goes to a new Home
     * screen and closes this form.
     */
    public void backToHome(View view) {
        startActivity(new Intent(StoreUpdateForm.this,Home.class));
        finish();
    }

    /**
     * A new dialog is built on every click. Picking a row stores the label in businesstype, copies
     * it into the form's label, and closes the dialog.
     */
    public void showinfBusinessTypesList(View v) {
        final Dialog dialog = new Dialog(StoreUpdateForm.this);
        dialog.setContentView(R.layout.business_dialog);

        TextView header_title = (TextView) dialog.findViewById(R.id.header_titie);
        header_title.setText(getResources().getString(R.string.businesstype));

        ListView busness_listview = (ListView) dialog.findViewById(R.id.busness_listview);

        ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(StoreUpdateForm.this, R.layout.business_list_item, businessTypes);
        busness_listview.setAdapter(sAdapter);
        busness_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                businesstype = businessTypes[position];

                // This is the activity's findViewById, not the dialog's, so it reaches the form
                // label behind the dialog.
                final TextView showBusinessType = (TextView) findViewById(R.id.businesstype_textview);
                showBusinessType.setTextColor(getResources().getColor(R.color.black));
                showBusinessType.setText(businessTypes[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the business dialog layout with the frequency list. Only the form label is updated,
     * and no field keeps the choice.
     */
    public void showinfSubcCatTypesList(View v) {
        final Dialog dialog = new Dialog(StoreUpdateForm.this);
        dialog.setContentView(R.layout.business_dialog);

        TextView header_title = (TextView) dialog.findViewById(R.id.header_titie);
        header_title.setText("Select Frequency Of Buying");

        ListView busness_listview = (ListView) dialog.findViewById(R.id.busness_listview);

        ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(StoreUpdateForm.this, R.layout.business_list_item, subcCateTypes);
        busness_listview.setAdapter(sAdapter);
        busness_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView showBusinessType = (TextView) findViewById(R.id.subc_category_tv);
                showBusinessType.setTextColor(getResources().getColor(R.color.black));
                showBusinessType.setText(subcCateTypes[position]);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Click handler for the submit button. All of the work happens in updateStore.
     */
    public void  createStoreBtn(View view) {
        updateStore();
    }


    /**
     * Reads every view, builds the working-day values, validates, and sends the update. Nothing is
     * saved locally until the server replies with a result other than "failed".
     */
    public  void updateStore() {

        // There is one slot per day, from Sunday to Saturday. "No" means closed, and a checked day
        // replaces its slot with the day's initial.
        String[] workindays_array= {"No","No","No","No","No","No","No"};
        CheckBox sun_c = (CheckBox) findViewById(R.id.sun_white_tv);
        CheckBox mon_c = (CheckBox) findViewById(R.id.mon_white_tv);
        CheckBox tue_c = (CheckBox) findViewById(R.id.tue_white_tv);
        CheckBox wed_c = (CheckBox) findViewById(R.id.wed_white_tv);
        CheckBox thu_c = (CheckBox) findViewById(R.id.thu_white_tv);
        CheckBox fri_c = (CheckBox) findViewById(R.id.fri_white_tv);
        CheckBox sat_c = (CheckBox) findViewById(R.id.sat_white_tv);

        // Each day yields a "Yes"/"No" string that is sent and saved as its own field, as well as
        // an initial for the joined list.
        String sun;
        if (sun_c.isChecked()) {
            sun = "Yes";
            workindays_array[0] = "S";
        } else {
            sun = "No";
        }

        String mon;
        if (mon_c.isChecked()) {
            mon = "Yes";
            workindays_array[1] = "M";
        } else {
            mon = "No";
        }

        String tue;
        if (tue_c.isChecked()) {
            tue = "Yes";
            workindays_array[2] = "T";
        } else {
            tue = "No";
        }

        String wed;
        if (wed_c.isChecked()) {
            wed = "Yes";
            workindays_array[3] = "W";
        } else {
            wed = "No";
        }

        String thu;
        if (thu_c.isChecked()) {
            thu = "Yes";
            // Tuesday and Thursday both give "T", and Sunday and Saturday both give "S". The
            // joined list alone cannot tell those days apart, but the separate Yes/No values can.
            workindays_array[4] = "T";
        } else {
            thu = "No";
        }

        String fri;
        if (fri_c.isChecked()) {
            fri = "Yes";
            workindays_array[5] = "F";
        } else {
            fri = "No";
        }

        String sat;
        if (sat_c.isChecked()) {
            sat = "Yes";
            workindays_array[6] = "S";
        } else {
            sat = "No";
        }

        // Comma-separated initials of the checked days
        String w_times ="";
        // For example, checking Mon, Wed and Fri gives "M,W,F". Checking no day leaves "", which
        // the working-days check below marks red.
        for (int i=0;i<7;i++)
        {
            if (!workindays_array[i].equals("No")) {
                if (w_times.equals("")) {
                    w_times = workindays_array[i];
                } else {
                    w_times = w_times+","+workindays_array[i];
                }
            }
        }

        TextView workinghoursfrom = (TextView) findViewById(R.id.workinghoursfrom);
        TextView workinghoursto = (TextView) findViewById(R.id.workinghoursto);
        // The halves are joined with " - ", so the split on "-" in onCreate recovers them on the
        // next load, for example "09:00 AM - 06:00 PM".
        String working_hours = workinghoursfrom.getText().toString() + " - "+ workinghoursto.getText().toString();

        EditText business_name = (EditText) findViewById(R.id.business_name);
        String store_name = business_name.getText().toString().trim();

        EditText flat_door_no = (EditText) findViewById(R.id.flat_door_no);
        String flat = flat_door_no.getText().toString().trim();

        TextView businesstype_textview = (TextView) findViewById(R.id.businesstype_textview);
        // The category is read from the label text. The check below treats the literal "Select" as
        // no choice made, and the frequency label works the same way.
        String category = businesstype_textview.getText().toString().trim();

        TextView subc_category = (TextView) findViewById(R.id.subc_category_tv);
        String subscription_category = subc_category.getText().toString().trim();

        EditText about_s = (EditText) findViewById(R.id.about);
        String about = about_s.getText().toString().trim();

        EditText contact_s = (EditText) findViewById(R.id.contact);
        String contact = contact_s.getText().toString().trim();

        EditText whatsapp_s = (EditText) findViewById(R.id.whatsapp);
        String whatsapp = whatsapp_s.getText().toString().trim();

        EditText email_s = (EditText) findViewById(R.id.email);
        String email = email_s.getText().toString().trim();

        // Every check runs even after one fails, so all bad fields turn red in a single pass
        // instead of stopping at the first.
        int error = 0;

        // Each required check sets the label color in both directions, so a field corrected since
        // the last attempt goes back to black.
        if (store_name.length() == 0) {
            TextView business_name_t = (TextView) findViewById(R.id.business_name_textt);
            business_name_t.setTextColor(getResources().getColor(R.color.red));
            error = 1;
        } else {
            TextView business_name_t = (TextView) findViewById(R.id.business_name_textt);
            business_name_t.setTextColor(getResources().getColor(R.color.black));
        }

        if (category.equals("Select")) {
            TextView cat_text = (TextView) findViewById(R.id.category_text);
            cat_text.setTextColor(getResources().getColor(R.color.red));
            error = 1;
        } else {
            TextView cat_text = (TextView) findViewById(R.id.category_text);
            cat_text.setTextColor(getResources().getColor(R.color.black));
        }

        if (subscription_category.equals("Select")) {
            TextView cat_text = (TextView) findViewById(R.id.subc_category);
            cat_text.setTextColor(getResources().getColor(R.color.red));
            error = 1;
        } else {
            TextView cat_text = (TextView) findViewById(R.id.subc_category);
            cat_text.setTextColor(getResources().getColor(R.color.black));
        }



        if (w_times.equals(""))
        {
            TextView days_text = (TextView) findViewById(R.id.working_days_text);
            days_text.setTextColor(getResources().getColor(R.color.red));
            error = 1;
        } else {
            TextView days_text = (TextView) findViewById(R.id.working_days_text);
            days_text.setTextColor(getResources().getColor(R.color.black));
        }


        // Email, contact and WhatsApp are optional. An empty value skips its check and leaves its
        // label color as it was.
        if (!email.equals("")) {
            if (!Utils.isEmailValid(email)) {
                TextView email_text = (TextView) findViewById(R.id.email_text);
                email_text.setTextColor(getResources().getColor(R.color.red));
                error = 1;
            } else {
                TextView email_text = (TextView) findViewById(R.id.email_text);
                email_text.setTextColor(getResources().getColor(R.color.black));
            }
        }

        if (!contact.equals("")) {
            if (!Utils.isMobileValid(contact)) {
                TextView contact_text = (TextView) findViewById(R.id.contact_text);
                contact_text.setTextColor(getResources().getColor(R.color.red));
                error = 1;
            } else {
                TextView contact_text = (TextView) findViewById(R.id.contact_text);
                contact_text.setTextColor(getResources().getColor(R.color.black));
            }
        }

        if (!whatsapp.equals("")) {
            if (!Utils.isMobileValid(whatsapp)) {
                TextView whatsapp_text = (TextView) findViewById(R.id.whatsapp_text);
                whatsapp_text.setTextColor(getResources().getColor(R.color.red));
                error = 1;
            } else {
                TextView whatsapp_text = (TextView) findViewById(R.id.whatsapp_text);
                whatsapp_text.setTextColor(getResources().getColor(R.color.black));
            }
        }

        // When any check fails, nothing is sent and a single dialog covers all the red labels.
        if (error == 1) {
            Utils.errorDialog(StoreUpdateForm.this,"Red colored fields are mandatory");
        } else  {

            // The credentials come from a different preferences file than the store data. If a key
            // is missing, null is passed to the call unchanged.
            SharedPreferences sharedPreferences = getSharedPreferences("user_details",Context.MODE_PRIVATE);
            final String user_id = sharedPreferences.getString("user_id", null);
            final String login_key = sharedPreferences.getString("login_key", null);

            // The progress dialog is shown before the call is queued, and both callbacks dismiss
            // it.
            final ProgressDialog pd = new ProgressDialog(StoreUpdateForm.this);
            pd.setMessage("Updating Store... Please wait");
            pd.show();

            // The argument order must match the parameters of APIInterface.store_update. w_times
            // carries the day initials and working_hours carries the time range.
            Call<AppResponseData> call1 = apiInterface.store_update("app",user_id,store_name,flat,category,about,w_times,working_hours,contact,whatsapp,email,login_key,sun,mon,tue,wed,thu,fri,sat,subscription_category);
            // w_times is reassigned in the loop, so it is not effectively final and the callback
            // cannot capture it. This final copy can be captured. The other locals are assigned
            // only once on each path, so they are captured directly.
            final String working_days = w_times;
            call1.enqueue(new Callback<AppResponseData>() {
                @Override
                public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {

                    // Retrofit gives a null body when the HTTP status is not successful.
                    AppResponseData myResponse = response.body();
                    // The progress dialog is dismissed before the body is checked, so it also
                    // closes when the body is null, and the error dialog is shown.
                    pd.dismiss();
                    if(myResponse !=null) {
                            // The result is compared to "failed" ignoring case. Any other result
                            // is treated as success.
                            if(myResponse.getResult().toLowerCase().equals("failed"))
                            {
                                Toast.makeText(getApplicationContext(), myResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                Utils.CheckBlockedOrLoginSession(getApplicationContext(),myResponse.getMsg());
                            } else {
                                // These are the same keys onCreate reads, so reopening the form
                                // shows exactly what was sent. working_days is also written here,
                                // although onCreate does not read it.
                                SharedPreferences.Editor sharedpreferences = getSharedPreferences("store_details", Context.MODE_PRIVATE).edit();
                                sharedpreferences.putString("store_name", store_name);
                                sharedpreferences.putString("category", category);
                                sharedpreferences.putString("flat", flat);
                                sharedpreferences.putString("about", about);
                                sharedpreferences.putString("working_days", working_days);
                                sharedpreferences.putString("working_hours", working_hours);
                                sharedpreferences.putString("contact", contact);
                                sharedpreferences.putString("email", email);
                                sharedpreferences.putString("whatsapp", whatsapp);
                                sharedpreferences.putString("sun", sun);
                                sharedpreferences.putString("mon", mon);
                                sharedpreferences.putString("tue", tue);
                                sharedpreferences.putString("wed", wed);
                                sharedpreferences.putString("thu", thu);
                                sharedpreferences.putString("fri", fri);
                                sharedpreferences.putString("sat", sat);
                                sharedpreferences.putString("subscription_category", subscription_category);
                                // commit writes synchronously, so the new values are stored before
                                // Home is started and this form closes.
                                sharedpreferences.commit();


                                Toast.makeText(getApplicationContext(), "Successfully updated", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getApplicationContext(), Home.class);
                                startActivity(intent);
                                finish();
                            }
                    }else {
                        Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                    }
                }

                @Override
                public void onFailure(Call<AppResponseData> call, Throwable t) {
                    // Called when no HTTP response arrives or the response cannot be converted.
                    // The progress dialog is closed and an error is shown, and the form stays open
                    // with its values unchanged.
                    pd.dismiss();
                    Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                    call.cancel();
                }
            });

        }
    }


    /**
     * Converts the picker's 24-hour result to 12-hour text. For example, 0:15 gives "12:15 AM",
     * 12:30 gives hour 0 and then 12, so "12:30 PM", and 13:05 gives "01:05 PM". Zero-padding
     * keeps the layout fromHoursClick parses by fixed positions.
     */
    final TimePickerDialog.OnTimeSetListener timeSetListenerFrom = new
            TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour,int minute) {
                    TextView workinghoursfrom = (TextView) findViewById(R.id.workinghoursfrom);
                    // The calendar is updated, but the text is built from hour and minute
                    // directly, not read back from the calendar.
                    myCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    myCalendar.set(Calendar.MINUTE, minute);

                    String am_pm = " AM" ;
                    if (hour == 0) {
                        hour = 12;
                    } else if (hour > 11) {
                        hour = hour - 12;
                        if (hour == 0) {
                            hour =12;
                        }
                        am_pm = " PM";
                    }

                    workinghoursfrom.setText(String.format("%02d:%02d",hour,minute) + am_pm);
                }
            };

    /**
     * Same conversion as the opening-time listener, but the result goes to the closing-time field.
     * For example, 18:00 gives "06:00 PM".
     */
    final TimePickerDialog.OnTimeSetListener timeSetListenerTo = new
            TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    TextView workinghoursto = (TextView) findViewById(R.id.workinghoursto);
                    myCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    myCalendar.set(Calendar.MINUTE, minute);

                    String am_pm = " AM" ;
                    if (hour == 0) {
                        hour = 12;
                    } else if (hour > 11) {
                        hour = hour - 12;
                        if (hour == 0) {
                            hour =12;
                        }
                        am_pm = " PM";
                    }
                    workinghoursto.setText(String.format("%02d:%02d",hour,minute) + am_pm);
                }
            };

    /**
     * Writes two-digit hour and minute separated by a space into the opening-time field, with no
     * 12-hour conversion. For example, 9 and 5 give "09 05".
     */
    public void onTimeSet(TimePicker view, int hour, int minute) {
        TextView workinghoursfrom = (TextView) findViewById(R.id.workinghoursfrom);
        workinghoursfrom.setText(String.format("%02d",hour) + " " + String.format("%02d",minute));
    }

    /**
     * Parses the current opening text by fixed positions: characters 0–1 are the hour, 3–4 the
     * minute, and the last two AM or PM. It then converts to 24-hour time to seed the picker. For
     * example, "06:30 PM" gives 18:30 and "12:15 AM" gives 0:15.
     */
    public void fromHoursClick (View view) {

        TextView workinghoursfrom = (TextView) findViewById(R.id.workinghoursfrom);
        TextView workinghoursto = (TextView) findViewById(R.id.workinghoursto);

        try {
            String timef = workinghoursfrom.getText().toString();

            String  am_pm = timef.substring(timef.length() - 2);
            int hour = Integer.parseInt(timef.substring(0,2));
            int minute =Integer.parseInt(timef.substring(3,5));

            if (am_pm.equals("PM"))
            {
                if (hour != 12) {
                    hour =  hour + 12;
                }
            }
            if (am_pm.equals("AM"))
            {
                if (hour == 12) {
                    hour =  0;
                }
            }

            // The field being edited is shown in the status bar color and the other in black,
            // which marks which time the open picker will set.
            workinghoursfrom.setTextColor(getResources().getColor(R.color.statusBar));
            workinghoursto.setTextColor(getResources().getColor(R.color.black));
            // The false argument shows the dialog in 12-hour mode. The chosen time returns through
            // timeSetListenerFrom.
            final TimePickerDialog timePicker = new TimePickerDialog(this,
                    timeSetListenerFrom,hour,minute,false);

            timePicker.show();

        } catch(Exception e) {
            // Text that is not in "hh:mm AM" shape, such as an empty field, throws while parsing.
            // The toast then shows the exception message and no picker opens.
            Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Mirrors fromHoursClick for the closing time, with the same fixed-position parse and
     * conversion. Its result goes through timeSetListenerTo.
     */
    public void toHoursClick (View view) {

        TextView workinghoursfrom = (TextView) findViewById(R.id.workinghoursfrom);
        TextView workinghoursto = (TextView) findViewById(R.id.workinghoursto);

        try {
            String timeto = workinghoursto.getText().toString();

            String  am_pm = timeto.substring(timeto.length() - 2);
            int hour = Integer.parseInt(timeto.substring(0,2));

            int minute =Integer.parseInt(timeto.substring(3,5));

            if (am_pm.equals("PM"))
            {
                if (hour != 12) {
                 hour =  hour + 12;
                }
            }

            if (am_pm.equals("AM"))
            {
                if (hour == 12) {
                    hour =  0;
                }
            }

            workinghoursfrom.setTextColor(getResources().getColor(R.color.black));
            // The colors are the reverse of fromHoursClick, so only the closing field is
            // highlighted while its picker is open.
            workinghoursto.setTextColor(getResources().getColor(R.color.statusBar));
            final TimePickerDialog timePicker = new TimePickerDialog(this,
                    timeSetListenerTo,hour,minute,false);

            timePicker.show();

        } catch(Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attaches a live listener to the timePicker field. On each change it writes unpadded text
     * with no space before AM or PM into the opening field, for example 14:05 gives "2:5PM".
     */
    void setStartingTime() {
        timePicker.setIs24HourView(false);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                TextView workinghoursfrom = (TextView) findViewById(R.id.workinghoursfrom);
                String am_pm = "AM" ;
                if (hour > 11) {
                    hour = hour - 12;
                    am_pm = "PM";
                }
                workinghoursfrom.setText(hour + ":" + minute + am_pm);
            }
        });
    }

    /**
     * Same as setStartingTime, but it writes to the closing-time field. For example, 17:30 gives
     * "5:30PM".
     */
    void setEndingTime() {
        timePicker.setIs24HourView(false);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                TextView workinghoursto = (TextView) findViewById(R.id.workinghoursto);
                String am_pm = "AM" ;
                if (hour > 11) {
                    hour = hour - 12;
                    am_pm = "PM";
                }
                workinghoursto.setText(hour + ":" + minute + am_pm);
            }
        });
    }
}
