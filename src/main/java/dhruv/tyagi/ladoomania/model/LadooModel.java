/*
 * Holds one record of eight text fields, set together by the all-arguments constructor or left
 * null by the no-argument one, then read back through plain getters with no checks or setters.
 */
package dhruv.tyagi.ladoomania.model;

import android.support.annotation.Keep;

import com.google.firebase.database.g;

@g
@Keep
public class LadooModel {

    public String imageName;
    public String imageURL;
    public String laddo_desrription;
    public String laddo_url;
    public String show_timing;
    public String ladoo_date;
    public String offline_message;

    /**
     * Package-private, unlike the other seven fields, so outside code cannot assign it directly
     * and must read it through getOffline_flag.
     */
    String offline_flag;

    // Default Constructor
    public LadooModel() {
       // empty constructor for FireBase
    }

    /**
     * Arguments follow field declaration order; any null argument is simply stored as null.
     */
    public LadooModel(String imageName, String imageURL, String laddo_desrription, String laddo_url, String show_timing,
                      String ladoo_date, String offline_message, String offline_flag) {

        this.imageName = imageName;
        this.imageURL = imageURL;
        this.laddo_desrription = laddo_desrription;
        this.laddo_url = laddo_url;
        this.show_timing = show_timing;
        this.ladoo_date = ladoo_date;
        this.offline_message = offline_message;
        this.offline_flag = offline_flag;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLaddo_desrription() {
        return laddo_desrription;
    }

    public String getLaddo_url() {
        return laddo_url;
    }

    public String getShow_timing() {
        return show_timing;
    }

    public String getLadoo_date() {
        return ladoo_date;
    }

    public String getOffline_message() {
        return offline_message;
    }

    public String getOffline_flag() {
        return offline_flag;
    }
}
