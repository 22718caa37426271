package com.seltemex.android.store.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.seltemex.android.store.ui_components.AppImageView;

/**
 * One page of the home banner pager: the banner image, filling the page. The image URL is passed
 * through newInstance and kept in the arguments, so a re-created fragment shows the same banner.
 */
public class BannerFragment extends Fragment {

    private static final String ARG_IMAGE_URL = "imageUrl";

    public static BannerFragment newInstance(String imageUrl) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public BannerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppImageView bannerImage = new AppImageView(getActivity());
        bannerImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        String imageUrl = getArguments() != null ? getArguments().getString(ARG_IMAGE_URL) : null;
        if (imageUrl != null) {
            bannerImage.setImageURI(Uri.parse(imageUrl));
        }
        return bannerImage;
    }
}
