/*
 * A token input view that draws each chosen group as a token built from the name_token layout,
 * with the group's name as its text. TokenCompleteTextView calls getViewForObject for each token
 * it shows, and defaultObject when it needs an object for typed text.
 */
package com.seltemex.android.rnr.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.model.Bean.User;
import com.tokenautocomplete.TokenCompleteTextView;

public class GroupNameCompletion extends TokenCompleteTextView {

    public GroupNameCompletion(Context context) {
        super(context);
    }

    public GroupNameCompletion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupNameCompletion(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
    * (non-Javadoc)
    *
    * @see com.tokenautocomplete.TokenCompleteTextView#getViewForObject(java
    * .lang.Object)
    */
    @Override
    protected View getViewForObject(Object object) {
        // The cast throws ClassCastException for any token object that is not a Group.
        Group group = (Group) object;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent lets the layout's size attributes resolve, while false keeps the
        // token view unattached. If there is no parent yet, null is passed and those attributes
        // are dropped.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.name_token,  (ViewGroup)getParent(), false);
        TextView userName = (TextView) view.findViewById(R.id.names);
        userName.setText(group.getName());
        return view;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.tokenautocomplete.TokenCompleteTextView#defaultObject(java.lang.String
     * )
     */
    @Override
    protected Object defaultObject(String completionText) {
        return new User();
    }
}
