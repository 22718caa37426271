package com.seltemex.android.rnr.model.Bean;

import java.io.Serializable;

/**
 * A group (unit) of the company. Serializable because it travels in Intents. It is also the token
 * type of the group pickers: TokenCompleteTextView takes a token's text from toString() and adds
 * no token whose text is empty, so a group without a name never becomes a token.
 */
@SuppressWarnings("serial")
public class Group implements Serializable {

    private int id;
    private String name;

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

    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
