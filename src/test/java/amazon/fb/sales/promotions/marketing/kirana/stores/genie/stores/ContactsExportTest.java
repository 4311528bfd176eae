/*
 * Checks the contacts export screen: it lists the phone's contacts with all of them ticked, lets
 * the adapter clear or tick them all, and uploads only the ticked ones as a quoted CSV together
 * with the store id, city and pin code. A content provider registered under the contacts authority
 * supplies the contacts, and permissions are granted through the shadow application. A second test
 * covers refusal when permission is denied, when nothing is selected and when the store is
 * unknown.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.AllContactsAdapter;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsExportTest extends AppTestBase {

    /** The phone's contacts: three numbers, by name. */
    public static class Phones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns the same three rows, and the columns take whatever names the
            // caller projected, so the projection must have exactly two columns, name then number,
            // or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Asha", "5550002001"});
            cursor.addRow(new Object[]{"Babu", "5550002002"});
            // The quotes inside this name exercise CSV escaping in the export.
            cursor.addRow(new Object[]{"Chitra \"CK\"", "5550002003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void exportsTheTickedContacts() throws IOException {
        signIn();
        // Registering under the contacts authority routes the screen's contact queries to Phones.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Home home = open(Home.class);
        // The test waits for the store name so that Home has finished loading the store before it
        // moves on.
        await(() -> "Lakshmi Kirana Store".equals(((TextView) home.findViewById(R.id.store_name_tv)).getText().toString()));
        home.contactsExportBtn(null);
        ContactsExport screen = open(ContactsExport.class, next(home));
        RecyclerView rv = screen.findViewById(R.id.contacts_recycler);
        // Contacts appear in the order the provider returns them.
        assertEquals("\nAsha\n5550002001\n\nBabu\n5550002002\n\nChitra \"CK\"\n5550002003\n", SalesTest.rows(screen.getWindow().getDecorView(), R.id.contacts_recycler));
        for (int i = 0; i < 3; i++) {
            assertTrue(box(rv, i).isChecked());
        }
        AllContactsAdapter adapter = (AllContactsAdapter) rv.getAdapter();
        adapter.unSelectAllContacts();
        // The returned row is ignored; the call is made only before the boxes are read again after
        // the adapter change.
        row(rv, 0);
        for (int i = 0; i < 3; i++) {
            assertFalse(box(rv, i).isChecked());
        }
        adapter.selectAllContacts();
        row(rv, 0);
        for (int i = 0; i < 3; i++) {
            assertTrue(box(rv, i).isChecked());
        }
        // Unticking the middle contact leaves the first and third for export.
        box(rv, 1).performClick();
        assertFalse(box(rv, 1).isChecked());

        screen.exportContacts(null);
        await(screen::isFinishing);
        JsonObject export = backend.exports.get(0);
        assertEquals("1 Hyderabad 500016", export.get("store_id").getAsString() + " " + export.get("city").getAsString()
                + " " + export.get("pincode").getAsString());
        String path = export.get("file_path").getAsString();
        // The uploaded path sits under the contacts folder and starts with 1_, and a file with the
        // same last segment is expected in the cache directory.
        assertTrue(path, path.startsWith("geniestores/store/contacts/1_"));
        File file = new File(screen.getCacheDir(), path.substring(path.lastIndexOf('/') + 1));
        // Every field is quoted and quotes inside a field are doubled, and the unticked contact is
        // absent.
        assertEquals("\"Asha\",\"5550002001\"\n\"Chitra \"\"CK\"\"\",\"5550002003\"\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void refusesWithoutPermissionSelectionOrStore() {
        signIn("1", "key-1", "9");
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        ContactsExport screen = open(ContactsExport.class);
        screen.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Denial gives a toast, and with no contacts listed the export is then refused for lacking
        // a selection.
        assertEquals("Contacts permission is needed to export your contacts", ShadowToast.getTextOfLatestToast());
        screen.exportContacts(null);
        assertEquals("Select at least one contact", ShadowToast.getTextOfLatestToast());

        screen.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permission is granted the export goes through to the backend, which does not find
        // store 9, so no export is recorded and the screen stays open.
        screen.exportContacts(null);
        await(() -> "Store not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.exports.isEmpty());
        assertFalse(screen.isFinishing());
    }

    static CheckBox box(RecyclerView rv, int position) {
        // This works only for rows the list has laid out, since findViewHolderForAdapterPosition
        // returns null for the others.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivContactImage);
    }
}
