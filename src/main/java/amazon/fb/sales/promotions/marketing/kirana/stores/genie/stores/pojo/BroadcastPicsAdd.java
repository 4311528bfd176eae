/*
 * Holds a single android.net.Uri picture reference, which its getter and setter pass through
 * unchanged.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

import android.net.Uri;

public class BroadcastPicsAdd {
    Uri pic_path;
    public Uri getPic_path(){
        return pic_path;
    }
    public void setPic_path(Uri pic_path){
        this.pic_path=pic_path;
    }
}
