/*
 * A token input view for picking users. Each token is a User drawn with the name_token layout,
 * with the user's name in its text view.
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
import com.seltemex.android.rnr.model.Bean.User;
import com.tokenautocomplete.TokenCompleteTextView;

public class NameCompletion extends TokenCompleteTextView {

    public NameCompletion(Context context) {
        super(context);
    }

    public NameCompletion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NameCompletion(Context context, AttributeSet attrs, int defStyle) {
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
        // Every token object that reaches this method must be a User; anything else throws
        // ClassCastException.
        User user = (User) object;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is used only for layout parameters and the view is not attached to it. A null
        // parent is passed when the view has none yet.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.name_token,  (ViewGroup)getParent(), false);
        TextView userName = (TextView) view.findViewById(R.id.names);
        userName.setText(user.getName());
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
        // The typed completionText is not used, so text with no matching suggestion becomes an
        // empty User.
        return new User();
    }
}
