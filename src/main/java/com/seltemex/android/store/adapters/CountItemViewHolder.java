/*
 * Binds one country row: the name, an image parsed from the country's path after
 * ProductsAdapter.appendHttps, and a click on the row's parent view that passes the country to
 * AllCountriesActivity.changeCountry.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Country;
import com.seltemex.android.store.activites.AllCountriesActivity;
import com.seltemex.android.store.ui_components.AppImageView;

class CountItemViewHolder extends RecyclerView.ViewHolder {
    TextView countryName;
    AppImageView countryImage;
    View countryParent;

    public CountItemViewHolder(View itemView) {
        super(itemView);
        countryName = (TextView) itemView.findViewById(R.id.country_name);
        countryImage = (AppImageView) itemView.findViewById(R.id.country_image);
        countryParent = itemView.findViewById(R.id.country_parent);
    }

    public void render(final Country country, final AllCountriesActivity allCountriesActivity) {
        countryName.setText("" + country.getName());

        Uri imageUri = Uri.parse("" + ProductsAdapter.appendHttps(country.getPath()));
        countryImage.setImageURI(imageUri);
        // The listener is replaced on every render and captures the final parameters, so a
        // recycled row reports the country it was last bound to.
        countryParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCountriesActivity.changeCountry(country);
            }
        });

    }
}
