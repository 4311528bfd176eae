/*
 * Tests the staff list and the add/update form against the backend staff list. A new employee is
 * added from the list and then edited by tapping the new row, with results checked by reading the
 * backend record through fields. Another test checks that the name and mobile checks colour the
 * labels and send nothing, and a third covers an empty list and an update of an employee the
 * backend no longer has.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StaffTest extends AppTestBase {

    @Test
    public void listsAddsAndUpdatesStaff() {
        signIn();
        Staff staff = open(Staff.class);
        // The seeded employee shows name, mobile, title and salary as "Rs." plus the amount.
        await(() -> texts(staff).contains("Ravi Kumar\n5550001001\nCashier\nRs. 12000\n"));

        staff.addStaff(null);
        Staff_Add_Update form = open(Staff_Add_Update.class, next(staff));
        // Without an isUpdate of "yes" the form is in add mode, and its button reads ADD.
        assertEquals("ADD", ((Button) form.findViewById(R.id.create_update_emp_btn)).getText().toString());
        fill(form, "Meena Devi", "5550001002", "Helper", "9000");
        ((CheckBox) form.findViewById(R.id.isActive)).setChecked(true);
        form.addUpdateEmployee(null);
        // The form finishes after a successful add; the new record is the second entry in the
        // backend.
        await(form::isFinishing);
        JsonObject added = backend.staff.get(1);
        // fields gives store id, name, mobile, title, salary and is_active; a checked isActive box
        // is saved as "Yes".
        assertEquals("1 Meena Devi 5550001002 Helper 9000 Yes", fields(added));

        // The intent the form started on finishing reopens the staff list.
        Staff list = open(Staff.class, next(form));
        await(() -> texts(list).contains("Meena Devi\n5550001002\nHelper\nRs. 9000\n"));
        RecyclerView rv = list.findViewById(R.id.staff_recycler);
        // Tapping the row at adapter position 1 opens the form in update mode, filled in from that
        // employee, with the button reading UPDATE.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent update = next(list);
        assertEquals("yes", update.getStringExtra("isUpdate"));
        Staff_Add_Update edit = open(Staff_Add_Update.class, update);
        assertEquals("Meena Devi", ((EditText) edit.findViewById(R.id.emp_name)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.isActive)).isChecked());
        assertEquals("UPDATE", ((Button) edit.findViewById(R.id.create_update_emp_btn)).getText().toString());
        ((EditText) edit.findViewById(R.id.emp_salary)).setText("9500");
        ((CheckBox) edit.findViewById(R.id.isActive)).setChecked(false);
        // The update changes the same backend record: the count stays at 2, the salary becomes
        // 9500, and an unchecked box becomes "No". The form stays open after the success toast.
        edit.addUpdateEmployee(null);
        await(() -> "Staff updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.staff.size());
        assertEquals("1 Meena Devi 5550001002 Helper 9500 No", fields(added));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void nameAndMobileRequiredBeforeAnyRequest() throws InterruptedException {
        signIn();
        Staff_Add_Update form = open(Staff_Add_Update.class,
                new Intent(RuntimeEnvironment.getApplication(), Staff_Add_Update.class).putExtra("isUpdate", "no"));
        // Label colours are compared with the resolved red and black resources.
        int red = form.getResources().getColor(R.color.red), black = form.getResources().getColor(R.color.black);
        // A blank name with a 9-digit mobile marks both labels red.
        fill(form, "", "555000100", "", "");
        form.addUpdateEmployee(null);
        assertEquals("Name and valid mobile number required. Please fix red colored fields", ShadowToast.getTextOfLatestToast());
        assertEquals(red, color(form, R.id.emp_name_tv));
        assertEquals(red, color(form, R.id.emp_mobile_tv));
        // A name fixes the name label, while an 11-digit mobile still fails, so a valid mobile has
        // exactly 10 digits.
        fill(form, "Asha", "55500010021", "", "");
        form.addUpdateEmployee(null);
        assertEquals(black, color(form, R.id.emp_name_tv));
        assertEquals(red, color(form, R.id.emp_mobile_tv));
        fill(form, "", "5550001002", "", "");
        form.addUpdateEmployee(null);
        assertEquals(red, color(form, R.id.emp_name_tv));
        assertEquals(black, color(form, R.id.emp_mobile_tv));
        // The pause gives any request time to arrive before the test checks that the backend still
        // holds only the seeded employee.
        Thread.sleep(300);
        assertEquals(1, backend.staff.size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void emptyListAndRefusedUpdate() {
        signIn();
        // The staff list is cleared after signIn, so the list shows nostaff_tv and hides the
        // RecyclerView.
        backend.staff.clear();
        Staff staff = open(Staff.class);
        await(() -> staff.findViewById(R.id.nostaff_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, staff.findViewById(R.id.staff_recycler).getVisibility());

        // The update intent is built by hand for employee 1, who is gone from the backend; the
        // answer is "Staff not found", nothing is created, and the form stays open.
        Staff_Add_Update edit = open(Staff_Add_Update.class, new Intent(staff, Staff_Add_Update.class).putExtra("isUpdate", "yes")
                .putExtra("store_employee_id", "1").putExtra("emp_name_str", "Ravi Kumar")
                .putExtra("emp_mobile_str", "5550001001").putExtra("is_active_str", "Yes"));
        edit.addUpdateEmployee(null);
        await(() -> "Staff not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.staff.isEmpty());
        assertFalse(edit.isFinishing());
    }

    /**
     * Sets the four text fields of the form; an empty string clears a field.
     */
    static void fill(Staff_Add_Update form, String name, String mobile, String title, String salary) {
        ((EditText) form.findViewById(R.id.emp_name)).setText(name);
        ((EditText) form.findViewById(R.id.emp_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.emp_title)).setText(title);
        ((EditText) form.findViewById(R.id.emp_salary)).setText(salary);
    }

    static int color(Staff_Add_Update form, int id) {
        return ((TextView) form.findViewById(id)).getCurrentTextColor();
    }

    /**
     * The store id comes first, then each field separated by a space, for example "1 Meena Devi
     * 5550001002 Helper 9000 Yes".
     */
    static String fields(JsonObject o) {
        StringBuilder out = new StringBuilder(o.get("store_id").getAsString());
        for (String k : new String[]{"name", "mobile", "title", "salary", "is_active"}) {
            out.append(' ').append(o.get(k).getAsString());
        }
        return out.toString();
    }
}
