/*
 * Holds six string values read from the fbOauth object of a reply parsed into AppResponseData.
 * With no annotations, Gson matches each key to the field name exactly, and absent keys stay null.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

public class FbOauth {
    String business_user_id;
    String joining_fee_paid;
    String login_key;
    String user_country;
    String noofstores;
    String askName;

    /**
     * getuser_id and setuser_id read and write business_user_id. Gson fills that field from a
     * business_user_id key, not user_id.
     */
    public String getuser_id(){
        return business_user_id;
    }
    public void setuser_id(String business_user_id){
        this.business_user_id=business_user_id;
    }

    public String getNoofstores(){
        return noofstores;
    }
    public void setNoofstores(String noofstores){
        this.noofstores=noofstores;
    }

    public String getlogin_key(){
        return login_key;
    }
    public void setlogin_key(String login_key){
        this.login_key=login_key;
    }

    public String getuser_country(){
        return user_country;
    }
    public void setuser_country(String user_country){
        this.user_country=user_country;
    }

    public String getAskName() { return askName; }
    public void setAskName(String askName) { this.askName = askName; }

    public String getJoining_fee_paid() {
        return joining_fee_paid;
    }

    public void setJoining_fee_paid(String joining_fee_paid) {
        this.joining_fee_paid = joining_fee_paid;
    }
}
