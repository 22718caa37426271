/*
 * Holds one picker country as plain fields behind getters and setters. The dialling code is kept
 * as text and the flag as an Image.
 */
package com.seltemex.android.rnr.model.Bean;

/**
 * A country of the mobile number picker, from /admin/common/country: its dialling code and flag.
 */
public class MobileCodeBean {

    private int id;
    private String name;
    /**
     * As a String, the code can keep a leading plus sign or zeros that an int would drop.
     */
    private String mobileCode;
    private Image image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
