/*
 * Wraps one phone number, read from the mobile key of each addedMobilesList element.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

public class AddedMobiles {
    String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
