/*
 * Holds the mobile string of one newMobilesList element, left null when the key is missing.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

public class NewMobiles {
    String  mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
