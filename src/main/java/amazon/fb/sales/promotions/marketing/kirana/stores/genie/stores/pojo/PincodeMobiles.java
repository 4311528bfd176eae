/*
 * Holds the mobile string of one pincodeMobilesList element, which its getter and setter pass
 * through unchanged.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

public class PincodeMobiles {
    String mobile;

    public String getMobile(){
        return mobile;
    }
    public void setMobile(String mobile)
    {
        this.mobile=mobile;
    }
}
