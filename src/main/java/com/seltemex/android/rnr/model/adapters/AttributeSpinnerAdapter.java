/*
 * Feeds a spinner or list with the attributes of a RewardDetails reward, showing each attribute's
 * name in an attribute_row view. Item ids are simply positions.
 */
package com.seltemex.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.RewardDetails;

import java.util.List;

public class AttributeSpinnerAdapter extends BaseAdapter {

    private List<RewardDetails.RewardBean.AttributesBean> mAttributeList;
    private Context context;
    private LayoutInflater inflater;
    private UserHolder holder;

    public AttributeSpinnerAdapter(Context context, List<RewardDetails.RewardBean.AttributesBean> list) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mAttributeList = list;
    }

    @Override
    public int getCount() {
        return mAttributeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mAttributeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the recycled view when one is given, but still looks up the name view and creates a
     * fresh UserHolder on every call. That holder is stored as the view's tag and in the holder
     * field, which therefore refers to the row built last.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.attribute_row, null);
        }
        holder = new UserHolder();
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.name.setText(mAttributeList.get(i).getName());

        view.setTag(holder);

        return view;
    }

    public class UserHolder {
        TextView name;
    }
}
