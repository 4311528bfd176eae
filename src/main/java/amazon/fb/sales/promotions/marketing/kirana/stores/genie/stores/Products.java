/*
 * An Android screen that loads a store's product categories from the server into a RecyclerView
 * and lets the user add, rename and delete categories, delete products, and open the add_product
 * screen to add or edit a product. Every server call reads user_id and login_key from the
 * "user_details" preferences and store_id from "store_details" when it runs, shows a progress
 * dialog, and sends it through Retrofit's asynchronous enqueue. Each successful change calls
 * getProducts again, which replaces productCategories and the adapter. The position-based methods
 * index productCategories, so they rely on an earlier successful load. Adding or editing a product
 * first checks write-storage permission and saves the pending arguments in fields, so the action
 * can resume in onRequestPermissionsResult.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.ProductCategoriesAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.ProductCategoryModel;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.ProductListModel;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Products extends AppCompatActivity {
    private ArrayList<ProductListModel> productsList;
    /**
     * Null until getProducts gets its first category list. After that it is the same list object
     * given to the adapter, so a position passed to deleteCategory, addProduct or editCategory
     * selects the matching row.
     */
    private ArrayList<ProductCategoryModel> productCategories;
    /**
     * Built in onCreate before the first request. Every network method here goes through this
     * instance.
     */
    APIInterface apiInterface;
    private RecyclerView products_rv;
    /**
     * Holds whichever bottom sheet was opened last, because add and edit both overwrite it. The
     * add-category click handler closes its sheet through this field.
     */
    BottomSheetDialog dialog;
    /**
     * The n_ fields keep editProduct's arguments, and cat_id_open keeps addProduct's category id,
     * so the action can resume after the asynchronous permission result. n_cat_id is sent as
     * "cat_id".
     */
    public String n_cat_id,n_product_id,n_name,n_price,n_pic,n_desc,n_display,n_price_to,n_offer_price,n_offer_price_to,cat_id_open;
    /**
     * The two request codes tell onRequestPermissionsResult which action to resume: 1003 resumes
     * adding to cat_id_open, and 1004 resumes editing with the saved n_ fields.
     */
    private static final int REQUEST_WRITE_STORAGE_ACCESS = 1003;
    private static final int REQUEST_WRITE_STORAGE_ACCESS_2 = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        Utils.darkenStatusBar(Products.this, R.color.statusBar);

        // This must be assigned before getProducts on the next line, because getProducts uses
        // apiInterface straight away.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        products_rv = (RecyclerView) findViewById(R.id.products_rv);

        // Loads the category list once when the screen is created. Later reloads only come from
        // successful add, update or delete responses.
        getProducts();
    }

    /**
     * The View parameter matches the signature a layout onClick handler needs. It hands off to the
     * overridden onBackPressed, which opens Home and closes this screen.
     */
    public void backToHome(View view){
        onBackPressed();
    }

    /**
     * Opens a bottom sheet with a new, unfilled form each time it is called. Nothing goes to the
     * server until the button is pressed with a non-empty name.
     */
    public void intiateAddCategory(View view){
        Utils.logEvent(getApplicationContext(),"Add Category Clicked","view","","0","0","0","0","0","0","0");

        View view1 = getLayoutInflater().inflate(R.layout.product_add_category, null);
        dialog = new BottomSheetDialog(Products.this);
        dialog.setContentView(view1);

        final EditText category = (EditText) view1.findViewById(R.id.category_name);
        Button button = (Button)view1.findViewById(R.id.add_cat_btn);
        final TextView txtView = (TextView)view1.findViewById(R.id.addCategoryHntTxt);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = category.getText().toString();
                boolean err = false;
                // Only the exact empty string is rejected. For example, a name of "  " (two
                // spaces) passes and is sent as it is.
                if(name.equals("")){
                    err = true;
                    txtView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    // Resetting the hint to black clears the red left by an earlier empty submit
                    // in the same sheet.
                    txtView.setTextColor(getResources().getColor(R.color.black));
                }
                if(!err){
                    // The request starts before the field is cleared and the sheet closed. Its
                    // outcome shows up later as a toast or error dialog, not in this sheet.
                    addcategory(name);
                    category.setText("");
                    dialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(),"Category name should not be empty",Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    public void addcategory(String category_name){
        // A missing user_id or login_key is read as null. A missing store_id falls back to "0",
        // and the request is sent anyway.
        SharedPreferences pref = getSharedPreferences("user_details", MODE_PRIVATE);
        String user_id = pref.getString("user_id", null);
        String login_key = pref.getString("login_key", null);
        SharedPreferences storePref = getSharedPreferences("store_details", MODE_PRIVATE);
        String store_id = storePref.getString("store_id", "0");
        // progress dialog here
        Utils.genieProgressDilogShow(Products.this,"Adding Category... Please wait");

        Call<AppResponseData> call = apiInterface.product_category_add(category_name,store_id,"app",user_id,login_key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                // Retrofit gives a null body for non-2xx responses or an unparsable one. In that
                // case the method does nothing more after hiding the progress dialog.
                AppResponseData data = response.body();
                if(data!=null) {
                    String status = data.getResult();
                    // The result is compared in lowercase, so "FAILED", "Failed" and "failed" all
                    // take the error branch and show the server's message.
                    if (status.toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(),
                                Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),data.getMsg());
                    } else {
                        Toast.makeText(getApplicationContext(), "Successfully added",
                                Toast.LENGTH_LONG).show();
                        // reload the category list
                        getProducts();
                    }
                }

            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
               // On a transport failure the call is cancelled after the error dialog is shown.
               call.cancel();
            }
        });
    }


    /**
     * Fetches the store's data and rebuilds the category list. It runs from onCreate and again
     * after every successful add, update or delete in this class.
     */
    public void getProducts(){
        SharedPreferences pref = getSharedPreferences("user_details", MODE_PRIVATE);
        String user_id = pref.getString("user_id", null);
        String login_key = pref.getString("login_key", null);
        SharedPreferences storePref = getSharedPreferences("store_details", MODE_PRIVATE);
        String store_id = storePref.getString("store_id", "0");
        // show progress dialog
        Utils.genieProgressDilogShow(Products.this,"Getting products... Please wait");

        // Unlike the mutating calls, this request sends only store_id, "app" and the session
        // values.
        Call<AppResponseData> call = apiInterface.products_view(store_id,"app",user_id,login_key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                // response comes here
                AppResponseData data = response.body();
                if(data!=null) {
                    String status = data.getResult();
                    if (status.toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(),
                                Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),data.getMsg());
                    } else {
                        // When the response has no category list, productCategories and the
                        // RecyclerView keep their earlier contents and only a toast is shown.
                        if(data.getProductCategories()!=null) {
                            productCategories = new ArrayList<>();
                            productCategories = data.getProductCategories();
                            // The adapter gets this activity as well as the application context.
                            // It is rebuilt together with a new LinearLayoutManager on every
                            // reload, instead of being updated in place.
                            ProductCategoriesAdapter adapter = new ProductCategoriesAdapter(productCategories,getApplicationContext(),Products.this );
                            products_rv.setLayoutManager(new LinearLayoutManager(Products.this,LinearLayoutManager.VERTICAL,false));
                            products_rv.setAdapter(adapter);
                        } else {
                            Toast.makeText(getApplicationContext(),"No Categories Available. Add some Categories",Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });

    }

    /**
     * The confirmation cannot be closed by tapping outside it. Only YES sends the delete, and NO
     * simply closes the dialog.
     */
    public void CategoryDeleteAlert(final String CatID){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Products.this);
        builder1.setTitle("Are you sure?");
        builder1.setMessage("All products will be deleted under this category. Click YES to delete");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DeleteCatDB(CatID);
                    }
                });

        builder1.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public void DeleteCatDB(final String CatId){
        SharedPreferences pref = getSharedPreferences("user_details", MODE_PRIVATE);
        String user_id = pref.getString("user_id", null);
        String login_key = pref.getString("login_key", null);
        SharedPreferences storePref = getSharedPreferences("store_details", MODE_PRIVATE);
        String store_id = storePref.getString("store_id", "0");
        // progress dialog here
        Utils.genieProgressDilogShow(Products.this,"Deleting category... Please wait");

        // One endpoint handles both category delete and rename, and the first argument chooses the
        // action. For a delete the name is "", and the category is found by CatId.
        Call<AppResponseData> call = apiInterface.product_category_update_delete("Delete","",CatId,store_id,"app",user_id,login_key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                AppResponseData data = response.body();
                if(data!=null) {
                    String status = data.getResult();
                    if (status.toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(),
                                Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),data.getMsg());
                    } else {
                        Toast.makeText(getApplicationContext(), "Successfully Deleted",
                                Toast.LENGTH_LONG).show();
                        // reload the category list
                        getProducts();
                    }
                }

            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });
    }

    /**
     * Turns a list position into a category id and asks for confirmation. productCategories must
     * be loaded and the position in range, or get throws before any dialog appears.
     */
    public void deleteCategory(int position){
        ProductCategoryModel categoryModel = productCategories.get(position);
        String CatID = categoryModel.getProduct_category_id();

        CategoryDeleteAlert(CatID);
    }

    /**
     * Opens the add-product screen for the category at this position, once write-storage access is
     * granted.
     */
    public void addProduct(int position){
        ProductCategoryModel categoryModel = productCategories.get(position);
        // Saved in a field because, when a permission prompt is needed, GoToAddProduct runs later
        // from onRequestPermissionsResult and has no access to this method's locals.
        cat_id_open = categoryModel.getProduct_category_id();
        SharedPreferences prefPermission = getSharedPreferences("permissions", MODE_PRIVATE);
        // A "write_storage" value of "0" (the default) means the system prompt has not been
        // answered on this device yet. After any answer it is "1".
        String write_storage = prefPermission.getString("write_storage", "0");
        // There are three outcomes. Permission missing with the flag at "0" shows the system
        // prompt (code 1003). Permission missing with the flag at "1" shows the settings alert.
        // Permission already granted opens the add screen at once.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ) {
            if(write_storage.equals("0")){
                requestStorageWritePermission();
            } else {
                WriteStorageAccessAlert();
            }
        } else if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ){
            GoToAddProduct(cat_id_open);
        }
    }

    public void GoToAddProduct(String cat_id){
        Intent i = new Intent(Products.this,add_product.class);
        // Add mode sends only the category id and action "Add", while update mode in
        // gotoUpdateProduct also sends every product field.
        i.putExtra("cat_id",cat_id);
        i.putExtra("action","Add");
        startActivity(i);
    }

    /**
     * Opens a bottom sheet with the field filled in with the current category name. The id is
     * captured as a final local so the click listener can send it.
     */
    public void editCategory(int position){
        ProductCategoryModel categoryModel = productCategories.get(position);
        final String catName = categoryModel.getCategory_name();
        final String cat_id = categoryModel.getProduct_category_id();

        Utils.logEvent(getApplicationContext(),"Edit Category Clicked","view","","0","0","0","0","0","0","0");

        View view2 = getLayoutInflater().inflate(R.layout.product_update_category, null);
        dialog = new BottomSheetDialog(Products.this);
        dialog.setContentView(view2);

        final EditText category = (EditText) view2.findViewById(R.id.category_name);
        category.setText(catName);
        Button button = (Button)view2.findViewById(R.id.add_cat_btn);
        final TextView txtView = (TextView)view2.findViewById(R.id.addCategoryHntTxt);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = category.getText().toString();
                boolean err = false;
                // As in the add form, only the exact empty string is rejected.
                if(name.equals("")){
                    err = true;
                    txtView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    txtView.setTextColor(getResources().getColor(R.color.black));
                }
                if(!err){
                    // The update request is sent and the field cleared. This handler does not call
                    // dismiss on the sheet, while the add handler does.
                    updatecategory(name,cat_id);
                    category.setText("");
                } else {
                    Toast.makeText(getApplicationContext(),"Category name should not be empty",Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Renames a category through the shared update/delete endpoint and reloads the list on
     * success. Progress, error and session handling work the same way as for adding.
     */
    public void updatecategory(String cat_name,String cat_id){
        SharedPreferences pref = getSharedPreferences("user_details", MODE_PRIVATE);
        String user_id = pref.getString("user_id", null);
        String login_key = pref.getString("login_key", null);
        SharedPreferences storePref = getSharedPreferences("store_details", MODE_PRIVATE);
        String store_id = storePref.getString("store_id", "0");
        // progress dialog here
        Utils.genieProgressDilogShow(Products.this,"Deleting category... Please wait");

        // Action "Update" sends the new name together with the id of the category being renamed.
        Call<AppResponseData> call = apiInterface.product_category_update_delete("Update",cat_name,cat_id,store_id,"app",user_id,login_key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                AppResponseData data = response.body();
                if(data!=null) {
                    String status = data.getResult();
                    if (status.toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(),
                                Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),data.getMsg());
                    } else {
                        Toast.makeText(getApplicationContext(), "Successfully updated",
                                Toast.LENGTH_LONG).show();
                        // reload the category list
                        getProducts();
                    }
                }

            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });
    }

    /**
     * Asks before deleting a product. The product id comes directly from the caller, not from a
     * position in productCategories.
     */
    public void deleteProduct(final String product_id){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Products.this);
        builder1.setTitle("Are you sure?");
        builder1.setMessage("You can't undo this delete. Click YES to delete");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DeleteProductDB(product_id);
                    }
                });

        builder1.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Deletes one product on the server and, on success, reloads the whole category list through
     * getProducts.
     */
    public void DeleteProductDB(String product_id){
        SharedPreferences pref = getSharedPreferences("user_details", MODE_PRIVATE);
        String user_id = pref.getString("user_id", null);
        String login_key = pref.getString("login_key", null);
        SharedPreferences storePref = getSharedPreferences("store_details", MODE_PRIVATE);
        String store_id = storePref.getString("store_id", "0");
        // progress dialog here
        Utils.genieProgressDilogShow(Products.this,"Deleting product... Please wait");

        // The arguments are positional and must follow the order of
        // APIInterface.product_update_delete. For a delete, only the action, product_id and store
        // and session values are set, and every other product field is sent as "".
        Call<AppResponseData> call = apiInterface.product_update_delete("Delete","","","","","","","","",product_id,"",store_id,"app",user_id,login_key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                AppResponseData data = response.body();
                if(data!=null) {
                    String status = data.getResult();
                    if (status.toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(),
                                Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),data.getMsg());
                    } else {
                        Toast.makeText(getApplicationContext(), "Successfully Deleted",
                                Toast.LENGTH_LONG).show();
                        // reload the category list
                        getProducts();
                    }
                }

            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // dismiss progress dialog
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });
    }

    /**
     * Copies all ten arguments into the n_ fields before the permission check. Then
     * gotoUpdateProduct can run now or later from onRequestPermissionsResult (code 1004) with the
     * same values.
     */
    public void editProduct(String product_id,String name, String price, String pic, String description,String category_id,String display,String price_to,String offer_price,String offer_price_to){
        n_cat_id = category_id;
        n_product_id = product_id;
        n_name = name;
        n_price = price;
        n_pic = pic;
        n_desc = description;
        n_display = display;
        n_price_to = price_to;
        n_offer_price = offer_price;
        n_offer_price_to = offer_price_to;
        SharedPreferences prefPermission = getSharedPreferences("permissions", MODE_PRIVATE);
        String write_storage = prefPermission.getString("write_storage", "0");
        // Uses the same three-way choice as addProduct: system prompt, settings alert, or opening
        // the screen directly. The only difference is the request code, which makes the update
        // action resume.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ) {
            if(write_storage.equals("0")){
                requestStorageWritePermission2();
            } else {
                WriteStorageAccessAlert();
            }
        } else if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ){
            gotoUpdateProduct();
        }
    }

    /**
     * Builds the update intent only from the n_ fields, so editProduct must have filled them
     * first. Without that, every extra would be null.
     */
    public void gotoUpdateProduct(){
        Intent i = new Intent(Products.this,add_product.class);
        i.putExtra("cat_id",n_cat_id);
        i.putExtra("action","Update");
        i.putExtra("product_id",n_product_id);
        i.putExtra("name",n_name);
        i.putExtra("price",n_price);
        i.putExtra("pic",n_pic);
        i.putExtra("desc",n_desc);
        i.putExtra("display",n_display);
        i.putExtra("price_to",n_price_to);
        i.putExtra("offer_price",n_offer_price);
        i.putExtra("offer_price_to",n_offer_price_to);
        startActivity(i);
    }


    /**
     * Replaces the default back behaviour: Back always starts Home and finishes this activity, so
     * this screen does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent come_home_back = new Intent(Products.this,Home.class);
        startActivity(come_home_back);
        finish();
    }

    /** Runtime permissions **/

    protected void requestStorageWritePermission() {
        // Asks only when the system says no rationale is needed. If a rationale should be shown,
        // the method returns without asking, and the pending add or edit does not resume.
        if (!ActivityCompat.shouldShowRequestPermissionRationale     (this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE_ACCESS);
        }
    }

    /**
     * The same request as above but with code 1004, so a grant resumes gotoUpdateProduct instead
     * of GoToAddProduct.
     */
    protected void requestStorageWritePermission2() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale     (this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE_ACCESS_2);
        }
    }

    /**
     * Both grant and denial write "write_storage" = "1". From then on, addProduct and editProduct
     * show the settings alert instead of the system prompt whenever permission is missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        SharedPreferences prefPermission = getSharedPreferences("permissions", MODE_PRIVATE);
        SharedPreferences.Editor permissions_editor = prefPermission.edit();
        // Codes other than 1003 and 1004 match no case, so nothing is written or committed.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE_ACCESS:
                // An empty grantResults array, as comes back when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissions_editor.putString("write_storage", "1");
                    // commit writes the flag synchronously, before the follow-up screen or alert
                    // is opened.
                    permissions_editor.commit();
                    GoToAddProduct(cat_id_open);
                } else {
                    permissions_editor.putString("write_storage", "1");
                    permissions_editor.commit();
                    WriteStorageAccessAlert();
                }
                return;

            case REQUEST_WRITE_STORAGE_ACCESS_2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissions_editor.putString("write_storage", "1");
                    permissions_editor.commit();
                    gotoUpdateProduct();
                } else {
                    permissions_editor.putString("write_storage", "1");
                    permissions_editor.commit();
                    WriteStorageAccessAlert();
                }
                return;
        }
    }

    /**
     * Since the app cannot prompt again once the flag is set, this dialog sends the user to the
     * system settings page to grant storage access by hand.
     */
    public void WriteStorageAccessAlert(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Products.this);
        builder1.setTitle("Storage Access Required");
        builder1.setMessage("We need storage access to export your contacts. Click yes to provide access");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Open app settings
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds the "package" URI for this app's own package name, so the
                        // settings page opens this app's details.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 10);
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

}
