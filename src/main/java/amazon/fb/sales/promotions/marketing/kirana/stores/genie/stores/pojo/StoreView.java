/*
 * Holder that Gson fills with one store's profile, with a getter for every field and no setters.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

/**
 * The store of the "storeView" array of store_view, under the names StoreUpdateForm keeps in the
 * "store_details" preferences; address, city, pincode, country, lat and lon are the place the store
 * was created at.
 */
public class StoreView {
    /**
     * Read from the reply as a string, the same form Staff reads from the "store_details"
     * preferences and sends back.
     */
    String store_id;
    String store_name;
    String category;
    /**
     * Kept apart from category; both are plain strings from the reply.
     */
    String subscription_category;
    String flat;
    String about;
    /**
     * working_days and working_hours are single strings, alongside the seven per-day fields below.
     */
    String working_days;
    String working_hours;
    String contact;
    String email;
    String whatsapp;
    /**
     * One field for each weekday from Sunday to Saturday, each read from its own key; their format
     * isn't fixed by this class.
     */
    String sun;
    String mon;
    String tue;
    String wed;
    String thu;
    String fri;
    String sat;
    String address;
    String city;
    String pincode;
    String country;
    /**
     * The coordinates are kept as strings, so they must be parsed before any distance or map use.
     */
    String lat;
    String lon;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getCategory() {
        return category;
    }

    public String getSubscription_category() {
        return subscription_category;
    }

    public String getFlat() {
        return flat;
    }

    public String getAbout() {
        return about;
    }

    public String getWorking_days() {
        return working_days;
    }

    public String getWorking_hours() {
        return working_hours;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getSun() {
        return sun;
    }

    public String getMon() {
        return mon;
    }

    public String getTue() {
        return tue;
    }

    public String getWed() {
        return wed;
    }

    public String getThu() {
        return thu;
    }

    public String getFri() {
        return fri;
    }

    public String getSat() {
        return sat;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCountry() {
        return country;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
