/*
 * Plain holder for one navigation entry: a name, an image name, a price text and a boolean status,
 * all set by the constructor and each readable and writable through its own getter and setter.
 */
package com.dratevex.leads.Model;

public class navigationmodel {

    String item_name;
    String image_name;
    String rupess;
    boolean status;

    /**
     * Values are stored as given and none is checked, so any of the strings may be null.
     */
    public navigationmodel(String item_name, String image_name, String rupess,boolean status) {
        this.item_name = item_name;
        this.image_name = image_name;
        this.rupess = rupess;
        this.status = status;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getRupess() {
        return rupess;
    }

    public void setRupess(String rupess) {
        this.rupess = rupess;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
