package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

/**
 * One phone contact in the export list. AllContactsAdapter shows a contact whose checked is false
 * as ticked, so checked must be set before the list is shown.
 */
public class ContactVO {
    private String contactName;
    private String contactNumber;
    private Boolean checked;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
