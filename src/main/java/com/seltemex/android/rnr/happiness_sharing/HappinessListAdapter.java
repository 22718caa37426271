/*
 * Binds a list of happiness options into mood tiles, each showing the option's name and an image,
 * and turns a tap on a tile's image into a happiness submission. The adapter builds one
 * HappinessPresenter when it is constructed. It passes that presenter the tapped option's value
 * together with the caller's HappinessSharingResponse, so the result of every submission reaches
 * that same listener. Images load through the shared Volley ImageLoader taken from
 * VolleyAppController.
 */
package com.seltemex.android.rnr.happiness_sharing;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.HappinessConfig;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.store.adapters.ProductsAdapter;

import java.util.List;

public class HappinessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<HappinessConfig.OptionsBean> happinessList;
    private ImageLoader imageLoader;
    private HappinessPresenter happinessPresenter;
    /**
     * Listener handed to each submission so the hosting screen learns of success or failure.
     */
    private HappinessSharingResponse companyHappinessResponse ;

    public HappinessListAdapter(Activity activity, List<HappinessConfig.OptionsBean> happinessList, HappinessSharingResponse companyHappinessResponse) {
        this.activity = activity;
        this.happinessList = happinessList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        happinessPresenter = new HappinessPresenter(activity);
        this.companyHappinessResponse = companyHappinessResponse ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mood_layout, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HappinessConfig.OptionsBean optionsBean = happinessList.get(position);
        SimpleViewHolder simpleViewHolder= (SimpleViewHolder) viewHolder;
        // A null entry leaves the recycled views untouched, and a null name keeps whatever text
        // the title already had.
        if(optionsBean != null){
            String title = optionsBean.getName();
            if(title != null){
                simpleViewHolder.mMoodTitle.setText("" + title);
            }
            // The app image is preferred, and the plain image is used only when the app image is
            // null.
            if(optionsBean.getAppImage() != null){
                String imageUrl = ProductsAdapter.appendHttps(optionsBean.getAppImage());
                simpleViewHolder.mMoodImage.setImageUrl(imageUrl, imageLoader);
            }else {
                String  imageUrl = ProductsAdapter.appendHttps(optionsBean.getImage());
                simpleViewHolder.mMoodImage.setImageUrl(imageUrl, imageLoader);
            }

        }
    }

    @Override
    public int getItemCount() {
        return happinessList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder created for one position at another.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView mMoodImage;
        TextView mMoodTitle;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            mMoodImage = (NetworkImageView) itemView.findViewById(R.id.image_mood);
            mMoodTitle = (TextView) itemView.findViewById(R.id.mood_title);

            mMoodImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection nothing is sent, and a long toast with the no-internet
                    // text is shown instead.
                    if(Validator.isConnected(activity)){
                        // The current adapter position picks the option whose value is posted.
                        happinessPresenter.pushHappinessValue(happinessList.get(getAdapterPosition()).getValue(),companyHappinessResponse );
                    } else {
                        Toast.makeText(activity,R.string.no_internet, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
