/*
 * Holder that Gson fills for one employee; Staff.stafUpdate forwards each of these six fields as
 * an intent extra to the update form.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

/**
 * One employee of the "EmployeeList" array of employee_view; is_active is "Yes" or "No".
 */
public class StaffList {
    String store_employee_id;
    String name;
    String mobile;
    String title;
    /**
     * Salary stays text and is passed on unchanged.
     */
    String salary;
    String is_active;

    public String getStore_employee_id() {
        return store_employee_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getIs_active() {
        return is_active;
    }
}
