/*
 * Backs a searchable list of dialling codes in which each row shows "Name (code)", with the code
 * part in a darker gray span, next to a flag loaded over the network. A full copy of the list is
 * kept when the adapter is built. The filter searches that copy, while the adapter's visible list
 * is cleared and refilled with the matches. Choosing a suggestion turns it into just its mobile
 * code.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.MobileCodeBean;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class MobileCodeAdapter extends ArrayAdapter<MobileCodeBean> {

    /**
     * The copy is needed because ArrayAdapter's clear() in publishResults empties the list passed
     * to super, which would otherwise leave nothing to search.
     */
    private List<MobileCodeBean> mobileCodeListFull;
    private Activity activity;
    private ImageLoader imageLoader;

    public MobileCodeAdapter(Activity activity, List<MobileCodeBean> mobileCodeList) {
        // The resource id −1 is never used, because getView inflates its own layout.
        super(activity, -1, mobileCodeList);
        this.activity = activity;
        this.mobileCodeListFull = new ArrayList<>(mobileCodeList);
        this.imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mobileCodeView = convertView;

        if (mobileCodeView == null)
            mobileCodeView = LayoutInflater.from(activity).inflate(R.layout.mobile_code_layout, parent, false);

        TextView code = (TextView) mobileCodeView.findViewById(R.id.mobile_code_tv);
        NetworkImageView countryFlag = (NetworkImageView) mobileCodeView.findViewById(R.id.mobile_code_flag_iv);

        MobileCodeBean mobileCodeBean = getItem(position);

        if (mobileCodeBean != null) {

            // For example, name "Chile" and code "+56" give "Chile (+56)", with the gray span over
            // indices 5 to 11, which covers " (+56)". When either part is empty the text is
            // blanked.
            if (!TextUtils.isEmpty(mobileCodeBean.getMobileCode()) && !TextUtils.isEmpty(mobileCodeBean.getName())) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mobileCodeBean.getName());
                stringBuilder.append(" (" + mobileCodeBean.getMobileCode() + ")");
                stringBuilder.setSpan(Methods.darkerGraySpan(activity), mobileCodeBean.getName().length(), stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                code.setText(stringBuilder);
            } else
                code.setText("");

            // Passing null clears any flag left over from a recycled row.
            if (mobileCodeBean.getImage() != null && !TextUtils.isEmpty(mobileCodeBean.getImage().getImageUrl()))
                countryFlag.setImageUrl(mobileCodeBean.getImage().getImageUrl(), imageLoader);
            else
                countryFlag.setImageUrl(null, imageLoader);
        }

        List<TextView> listForPoppinsLight = new ArrayList<>();
        listForPoppinsLight.add(code);

        return mobileCodeView;
    }

    @Override
    public Filter getFilter() {
        return mobileCodeFilter;
    }

    Filter mobileCodeFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<MobileCodeBean> suggestions = new ArrayList<>();

            // A null or empty query returns every entry. Otherwise the trimmed, lowercased query
            // is matched against the lowercased name plus " (code)". For example, "ile (+5" and
            // "+56" both match Chile. Entries lacking a name or a code never match a non-empty
            // query.
            if (TextUtils.isEmpty(constraint)) {
                suggestions.addAll(mobileCodeListFull);
            } else {
                String filterInputString = constraint.toString().trim();
                for (MobileCodeBean mobileCode : mobileCodeListFull) {
                    if (mobileCode != null && !TextUtils.isEmpty(mobileCode.getName()) &&
                            !TextUtils.isEmpty(mobileCode.getMobileCode())) {
                        String displayText = mobileCode.getName().toLowerCase() + " (" + mobileCode.getMobileCode() + ")";
                        if (displayText.contains(filterInputString.toLowerCase()))
                            suggestions.add(mobileCode);
                    }
                }
            }

            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the visible items with the suggestions and refreshes the list.
            clear();
            addAll((List) results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // After a choice the field receives only the code, such as "+56", not "Chile (+56)".
            return ((MobileCodeBean) resultValue).getMobileCode();
        }
    };
}
