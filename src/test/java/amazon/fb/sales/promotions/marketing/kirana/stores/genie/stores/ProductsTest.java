/*
 * Drives the products screen against the test backend. It covers the category list with its
 * product rows, the storage-permission gate in front of the add and edit icons, adding and
 * renaming categories, adding and editing products with gallery or camera pictures, and deleting
 * products and categories. Small helpers find a category card or a product inside it, click an
 * icon, or confirm the latest alert. Results are read from screen text and from the backend's
 * category and product lists. Picture uploads are checked in the transfer queue instead, because
 * the backend record only keeps the file name.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductsTest extends AppTestBase {

    /**
     * Waits until the products list has an adapter, which the tests take as the end of the first
     * load; it returns the same screen so it can wrap open(...).
     */
    private static Products loaded(Products products) {
        await(() -> ((RecyclerView) products.findViewById(R.id.products_rv)).getAdapter() != null);
        return products;
    }

    /** Category card i, or product j of that card's row when j >= 0. */
    private static View row(Activity screen, int i, int j) {
        // Products are children of the card's own category_rv, so j counts the rows attached to
        // that nested list; j = -1 returns the whole card.
        View card = row((RecyclerView) screen.findViewById(R.id.products_rv), i);
        return j < 0 ? card : ((RecyclerView) card.findViewById(R.id.category_rv)).getChildAt(j);
    }

    /**
     * Used for the add, edit and delete icons, which exist both on a category card and on each
     * product row.
     */
    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
    }

    /**
     * Runs the main looper after the click so that anything the positive button posts has happened
     * before the next assertion.
     */
    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Exact-name linear search; null means the backend no longer has the product, which the delete
     * checks rely on.
     */
    private JsonObject product(String name) {
        for (JsonObject p : backend.products) if (p.get("name").getAsString().equals(name)) return p;
        return null;
    }

    @Test
    public void listsCategoriesWithTheirProductsAndAsksForStorage() {
        signIn();
        Products products = loaded(open(Products.class));
        row(products, 0, -1);
        // Screen text runs card by card: the category name, then each product's name and price, so
        // two Groceries items are followed by Beverages and its single item.
        assertTrue(texts(products).contains("Groceries\nBasmati Rice 5kg\n450\nToor Dal 1kg\n140\nBeverages\nGreen Tea 100g\n120\n"));

        // The storage permission has not been granted yet, so add on the second card raises a
        // permission request with code 1003 instead of opening the form.
        tap(row(products, 1, -1), R.id.add_img);
        assertEquals(1003, shadowOf(products).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(products).getAction());
        // Answering request 1003 with a grant lets the pending add continue: the form opens with
        // cat_id 2, the id of the card that was tapped, and action Add.
        products.onRequestPermissionsResult(1003, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent add = next(products);
        assertEquals(add_product.class.getName(), add.getComponent().getClassName());
        assertEquals("2", add.getStringExtra("cat_id"));
        assertEquals("Add", add.getStringExtra("action"));

        // once answered, a missing permission leads to the settings page instead of a new request
        tap(row(products, 0, 1), R.id.edit_img);
        // The edit icon of the second Groceries product leads to the rationale dialog, and its
        // positive button opens the app details settings.
        assertEquals("Storage Access Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        yes();
        Intent settings = next(products);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is addressed by a package URI built from the app's own package name.
        assertEquals("package:" + products.getPackageName(), settings.getDataString());
    }

    @Test
    public void changesCategoriesAndProducts() throws Exception {
        signIn();
        // With storage granted before the screen opens, the add and edit icons go straight to
        // their forms with no dialog in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Products products = loaded(open(Products.class));

        // An empty name only raises a toast and the sheet stays open, so the same sheet is filled
        // in and submitted again.
        products.intiateAddCategory(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.add_cat_btn).performClick();
        assertEquals("Category name should not be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.category_name)).setText("Snacks");
        sheet.findViewById(R.id.add_cat_btn).performClick();
        // The new category becomes the third card, and its backend record carries store_id 1.
        await(() -> ((RecyclerView) products.findViewById(R.id.products_rv)).getAdapter().getItemCount() == 3);
        assertTrue(texts(row(products, 2, -1)).startsWith("Snacks\n"));
        assertEquals("1", backend.categories.get(2).get("store_id").getAsString());

        // Edit on a category opens the same sheet filled with the current name; saving "Drinks"
        // renames the card in place and keeps its product.
        tap(row(products, 1, -1), R.id.edit_img);
        sheet = ShadowDialog.getLatestDialog();
        EditText name = sheet.findViewById(R.id.category_name);
        assertEquals("Beverages", name.getText().toString());
        name.setText("Drinks");
        sheet.findViewById(R.id.add_cat_btn).performClick();
        await(() -> texts(row(products, 1, -1)).startsWith("Drinks\nGreen Tea 100g\n"));

        // a product with a gallery picture in the new category
        tap(row(products, 2, -1), R.id.add_img);
        add_product form = open(add_product.class, next(products));
        // A product without a name is refused with a toast, and the backend still holds its three
        // seeded products.
        form.addProductBtn(null);
        assertEquals("Name should not be empty", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.products.size());
        ((EditText) form.findViewById(R.id.pr_name)).setText("Masala Chips");
        ((EditText) form.findViewById(R.id.price_from_et)).setText("20");
        ((EditText) form.findViewById(R.id.offerprice_from_et)).setText("18");
        ((EditText) form.findViewById(R.id.comments_et)).setText("Spicy");
        // Chooses the gallery in the picture dialog, then answers the pick intent with a content
        // URI.
        form.AddPicsBroadCastBtn(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery45).performClick();
        Intent pick = next(form);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/chips.jpg");
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The form names the picture 1_ followed by digits and .jpg, and queues two uploads for
        // it: the file under that name and a second key with a 100_ prefix.
        String pic = form.filename;
        assertTrue(pic.matches("1_\\d+\\.jpg"));
        assertEquals(List.of(pic, "100_" + pic), uploads(form, pic));
        form.addProductBtn(null);
        // After a successful save the form starts Products again; that intent is reused below to
        // reopen the list.
        Intent back = awaitNext(form);
        assertEquals(Products.class.getName(), back.getComponent().getClassName());
        JsonObject chips = product("Masala Chips");
        // price_to comes out as 0 and display as No although neither was filled in; the pic field
        // holds the gallery file name.
        assertEquals("3", chips.get("product_category_id").getAsString());
        assertEquals(List.of("20", "18", "0", "Spicy", "No", pic), List.of(chips.get("price").getAsString(),
                chips.get("offer_price").getAsString(), chips.get("price_to").getAsString(),
                chips.get("description").getAsString(), chips.get("display").getAsString(), chips.get("pic").getAsString()));

        // edit a product, with a camera picture
        Products again = loaded(open(Products.class, back));
        // Editing the first Groceries product opens the form with its price filled in as 450; the
        // camera result is a 30 by 30 bitmap under the "data" extra.
        tap(row(again, 0, 0), R.id.edit_img);
        form = open(add_product.class, next(again));
        EditText price = form.findViewById(R.id.price_from_et);
        assertEquals("450", price.getText().toString());
        price.setText("430");
        form.AddPicsBroadCastBtn(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera45).performClick();
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        form.addProductBtn(null);
        awaitNext(form);
        JsonObject rice = product("Basmati Rice 5kg");
        // Only the price changes, to 430; offer price, description, display and category keep
        // their seeded values, and pic takes the camera picture's name.
        assertEquals(List.of("430", "420", "Aged long grain rice", "Yes", "1", form.filename), List.of(rice.get("price").getAsString(),
                rice.get("offer_price").getAsString(), rice.get("description").getAsString(),
                rice.get("display").getAsString(), rice.get("product_category_id").getAsString(), rice.get("pic").getAsString()));

        // A product delete asks for confirmation; after yes, the product leaves both the card and
        // the backend.
        tap(row(again, 0, 1), R.id.delete_img);
        yes();
        await(() -> !texts(row(again, 0, -1)).contains("Toor Dal"));
        assertNull(product("Toor Dal 1kg"));
        // Deleting the renamed category also removes its product Green Tea 100g from the backend,
        // which leaves two categories.
        tap(row(again, 1, -1), R.id.delete_img);
        yes();
        await(() -> !texts(row(again, 1, -1)).startsWith("Drinks"));
        assertEquals(2, backend.categories.size());
        assertNull(product("Green Tea 100g"));
    }

    @Test
    public void emptyStoreAndLostSession() {
        // With every category removed before sign-in, loading ends in a toast that asks the user
        // to add categories.
        backend.categories.clear();
        signIn();
        open(Products.class);
        await(() -> "No Categories Available. Add some Categories".equals(ShadowToast.getTextOfLatestToast()));

        // Signing in with login key key-0 makes the next load start Login.
        signIn("1", "key-0", "1");
        Intent login = awaitNext(open(Products.class));
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
    }

    /** The queued uploads of this picture (the queue outlives a test). */
    private static List<String> uploads(add_product form, String pic) {
        List<String> keys = new ArrayList<>();
        // Keys are matched by suffix so that both the plain key and its 100_ copy are collected;
        // each must still be WAITING in the products bucket path.
        for (TransferObserver o : form.transferUtility.getTransfersWithType(TransferType.UPLOAD)) {
            if (!o.getKey().endsWith(pic)) continue;
            assertEquals(TransferState.WAITING, o.getState());
            assertEquals("geniestores/store/products", o.getBucket());
            keys.add(o.getKey());
        }
        // Sorting by length puts the plain key before its 100_ copy, whatever order the queue
        // returns, so the result can be compared with a fixed list.
        keys.sort((a, b) -> a.length() - b.length());
        return keys;
    }
}
