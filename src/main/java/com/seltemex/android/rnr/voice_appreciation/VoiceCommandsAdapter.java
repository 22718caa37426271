/*
 * Renders a conversation list of voice exchanges, where each item's id picks which of three
 * sub-views a row shows: the client's spoken text, the server's reply, or a waiting row with an
 * animated speech-recognition bar. Every holder finds all three sub-views, styles and starts the
 * bar animation as it is built, and requests two avatars through Volley's shared ImageLoader, one
 * from the user image URL read out of the stored user-details JSON and one from an empty URL.
 * Binding then only switches visibility, text and animation for the item's speaker.
 */
package com.seltemex.android.rnr.voice_appreciation;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.VoiceAppreciateCommands;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceCommandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "VoiceCommandsAdapter";
    private List<VoiceAppreciateCommands> mVoiceAppreciateCommandsList;
    private ImageLoader imageLoader;
    private Activity activity;

    public VoiceCommandsAdapter(Activity activity, List<VoiceAppreciateCommands> mVoiceAppreciateCommandsList) {
        this.activity = activity;
        this.mVoiceAppreciateCommandsList = mVoiceAppreciateCommandsList;
        // The loader comes from the app-wide controller and must exist before any holder is built,
        // since each holder constructor requests images through it.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_appreciate_command_row_ui, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) viewHolder;
        // The item's id is used as the speaker code that setCommand switches on.
        setCommand(mVoiceAppreciateCommandsList.get(position).getCommands(), mVoiceAppreciateCommandsList.get(position).getId(), simpleViewHolder);

    }

    @Override
    public int getItemCount() {
        return mVoiceAppreciateCommandsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder and its started animation stay tied to
        // one row.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        View serverUser;
        View progressUser;
        View clientUser;
        TextView serverUserTextResponse;
        TextView progressUserTextResponse;
        TextView clientUserTextResponse;
        RecognitionProgressView recognitionProgressView;
        ImageView clientUserImage, serverUserImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            serverUser = itemView.findViewById(R.id.server_user);
            progressUser = itemView.findViewById(R.id.progress_user);
            clientUser = itemView.findViewById(R.id.client_user);
            serverUserTextResponse = (TextView) itemView.findViewById(R.id.server_user_text_response);
            progressUserTextResponse = (TextView) itemView.findViewById(R.id.progress_user_text_response);
            clientUserTextResponse = (TextView) itemView.findViewById(R.id.client_user_text_response);
            recognitionProgressView = (RecognitionProgressView) itemView.findViewById(R.id.searching_progress_view);
            // The animation starts here; setCommand then stops it for client and server rows and
            // plays it again for progress rows.
            setProgressColor(activity, recognitionProgressView);
            clientUserImage = (ImageView) itemView.findViewById(R.id.client_user_image);
            serverUserImage = (ImageView) itemView.findViewById(R.id.server_user_image);
            // The client avatar uses the URL parsed by getUserImage, with the person icon as both
            // placeholder and error image.
            imageLoader.get(getUserImage(),
                    ImageLoader.getImageListener(clientUserImage, R.drawable.ic_action_person,
                            R.drawable.ic_action_person));

            // The server avatar is requested with an empty URL and the same person icon as
            // placeholder and error image.
            imageLoader.get("",
                    ImageLoader.getImageListener(serverUserImage, R.drawable.ic_action_person,
                            R.drawable.ic_action_person));
        }
    }

    /**
     * Colors and maximum bar heights pair up in order across the five bars, for example the first
     * bar uses accent with a 20 dp peak and the last uses app_default_color with 16 dp; after
     * setting dot radius 4, spacing 2, idle amplitude 2 and rotation radius 10 dp, it starts the
     * animation.
     */
    private static void setProgressColor(Activity activity, RecognitionProgressView recognitionProgressView) {
        int[] colors = {
                ContextCompat.getColor(activity, R.color.accent),
                ContextCompat.getColor(activity, R.color.accent_1),
                ContextCompat.getColor(activity, R.color.accent_3),
                ContextCompat.getColor(activity, R.color.accent_2),
                ContextCompat.getColor(activity, R.color.app_default_color)
        };
        recognitionProgressView.setColors(colors);
        recognitionProgressView.setBarMaxHeightsInDp(new int[]{20, 24, 18, 23, 16});
        recognitionProgressView.setCircleRadiusInDp(4);
        recognitionProgressView.setSpacingInDp(2);
        recognitionProgressView.setIdleStateAmplitudeInDp(2);
        recognitionProgressView.setRotationRadiusInDp(10);
        recognitionProgressView.play();

    }

    /**
     * Client and server codes each show their own bubble with the command text, hide the other two
     * views and stop the animation; the progress code shows a fixed wait message and plays it. Any
     * other code changes nothing, so the row keeps whatever visibility and text it had before.
     */
    private void setCommand(String command, Integer commandUser, SimpleViewHolder simpleViewHolder) {
        if (commandUser == Constants.VoiceCommandsUser.CLIENT_USER) {
            simpleViewHolder.recognitionProgressView.stop();
            simpleViewHolder.clientUser.setVisibility(View.VISIBLE);
            // Concatenation shows a null command as the text null.
            simpleViewHolder.clientUserTextResponse.setText("" + command);
            simpleViewHolder.serverUser.setVisibility(View.GONE);
            simpleViewHolder.progressUser.setVisibility(View.GONE);
        } else if (commandUser == Constants.VoiceCommandsUser.SERVER_USER) {
            simpleViewHolder.recognitionProgressView.stop();
            simpleViewHolder.clientUser.setVisibility(View.GONE);
            simpleViewHolder.serverUser.setVisibility(View.VISIBLE);
            simpleViewHolder.serverUserTextResponse.setText("" + command);
            simpleViewHolder.progressUser.setVisibility(View.GONE);
        } else if (commandUser == Constants.VoiceCommandsUser.SERVER_PROGRESS) {
            simpleViewHolder.clientUser.setVisibility(View.GONE);
            simpleViewHolder.serverUser.setVisibility(View.GONE);
            simpleViewHolder.progressUser.setVisibility(View.VISIBLE);
            simpleViewHolder.progressUserTextResponse.setText("Please wait...");
            simpleViewHolder.recognitionProgressView.play();
        }

    }


    /**
     * Parses the stored user-details string and reads image.url; any JSONException, such as a
     * missing image object or url key or a malformed string, is logged and the empty string is
     * returned.
     */
    private String getUserImage() {
        String userImage = "";
        try {
            JSONObject jUser = new JSONObject(PrefUtils.getUserDetails(activity));
            JSONObject imageObj = new JSONObject(jUser.getJSONObject("image").toString());
            userImage = imageObj.getString("url");
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }
        return userImage;
    }


}
