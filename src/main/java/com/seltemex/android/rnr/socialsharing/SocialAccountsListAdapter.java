/*
 * Renders each social account as a row with its name, icon and connected state, and turns the row
 * button into a connect or disconnect action. Rows read straight from the list passed in, so the
 * activity and the callbacks here change entries in place and call notifyDataSetChanged to redraw.
 * Disconnecting goes through a confirmation dialog, then SocialAccountsPresenter with a URL built
 * from the lowercased account name, and the reply flips the entry to disconnected. Connecting goes
 * through a confirmation dialog, then starts ConnectAccountsActivity for a result on the hosting
 * activity, which updates the entry when it returns.
 */
package com.seltemex.android.rnr.socialsharing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;

import java.util.List;

public class SocialAccountsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "SocialAccountsListAdapter";
    /**
     * Held as given, the caller's own list, so changes made by either side show up after a
     * refresh.
     */
    private List<SocialAccount> socialAccountsList;
    private Activity activity;
    private SocialAccountsPresenter socialAccountsPresenter;

    public SocialAccountsListAdapter(Activity activity, List<SocialAccount> socialAccountsList) {
        this.activity = activity;
        this.socialAccountsList = socialAccountsList;
        // A presenter separate from the activity's, used here only for disconnect requests from
        // the row button.
        socialAccountsPresenter = new SocialAccountsPresenter(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_account_row, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        ((SimpleViewHolder) viewHolder).accountName.setText(socialAccountsList.get(position).getAccountName());

        // Connected rows show the status line in green, a red disconnect button and the connected
        // mark. Disconnected rows hide the status line with GONE and hide the mark with INVISIBLE
        // so it keeps its space, and they show a green connect button.
        if (socialAccountsList.get(position).isAccountStatus()) {
            ((SimpleViewHolder) viewHolder).accountStatus.setText(R.string.connected);
            ((SimpleViewHolder) viewHolder).disconnectAccount.setText(R.string.disconnect);
            ((View) ((SimpleViewHolder) viewHolder).accountStatus.getParent()).setVisibility(View.VISIBLE);
            ((SimpleViewHolder) viewHolder).disconnectAccount.setBackgroundColor(activity.getResources().getColor(R.color.red_error));
            ((SimpleViewHolder) viewHolder).connectedImage.setVisibility(View.VISIBLE);
            ((SimpleViewHolder) viewHolder).accountStatus.setTextColor(activity.getResources().
                    getColor(R.color.green_complete));
        } else {
            ((SimpleViewHolder) viewHolder).accountStatus.setText(R.string.disconnected);
            ((SimpleViewHolder) viewHolder).disconnectAccount.setText(R.string.connect);
            ((View) ((SimpleViewHolder) viewHolder).accountStatus.getParent()).setVisibility(View.GONE);
            ((SimpleViewHolder) viewHolder).disconnectAccount.setBackgroundColor(activity.getResources().
                    getColor(R.color.green_complete));
            ((SimpleViewHolder) viewHolder).connectedImage.setVisibility(View.INVISIBLE);
            ((SimpleViewHolder) viewHolder).accountStatus.setTextColor(activity.getResources().
                    getColor(R.color.red_error));
        }

        // The id picks the icon: 1 uses fb_share_icon, 2 Twitter, 3 LinkedIn, 4 Yammer; any other
        // id keeps whatever drawable the view already holds.
        switch (socialAccountsList.get(position).getId()) {
            case 1:
                ((SimpleViewHolder) viewHolder).imageView.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.fb_share_icon));
                break;
            case 2:
                ((SimpleViewHolder) viewHolder).imageView.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.fb_twitter_icon));
                break;
            case 3:
                ((SimpleViewHolder) viewHolder).imageView.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.fb_linkedin_icon));
                break;
            case 4:
                ((SimpleViewHolder) viewHolder).imageView.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.fb_yammer_icon));
        }
    }

    @Override
    public int getItemCount() {
        return socialAccountsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means a view holder is only reused for the same
        // position, never shared between different rows.
        return position;
    }

    /**
     * Uses the name as displayed, e.g. "Twitter" gives "Press 'OK' to connect your Twitter
     * account, `Cancel` to dismiss ".
     */
    private String connectAlertMessage(String accountName) {
        return "Press 'OK' to connect your " + accountName + " account, `Cancel` to dismiss ";
    }

    private String disconnectAlertMessage(String accountName) {
        return "Press 'OK' to disconnect your " + accountName + " account, `Cancel` to dismiss ";
    }

    /**
     * Looks up the row views once and installs the button listener, which reads the row's current
     * adapter position on each click rather than a position bound earlier.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView accountName, accountStatus;
        ImageView imageView;
        View socialAccountParent,connectedImage;
        Button disconnectAccount;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            accountName = (TextView) itemView.findViewById(R.id.account_name);
            accountStatus = (TextView) itemView.findViewById(R.id.account_status);
            socialAccountParent = itemView.findViewById(R.id.social_account_parent);
            imageView = (ImageView) itemView.findViewById(R.id.accounts_image);
            disconnectAccount = (Button) itemView.findViewById(R.id.disconnect_account);
            connectedImage = itemView.findViewById(R.id.connected_image);
            disconnectAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the click only shows a toast; no dialog or request is made.
                    if (Validator.isConnected(activity)) {

                        // The lowercased name becomes a URL path segment, e.g. "Twitter" gives
                        // api_base_url + "v1/twitter/disconnect" for disconnect and api_base_url +
                        // "v1/twitter" for connect.
                        final String accountName = socialAccountsList.get(getAdapterPosition()).getAccountName().toLowerCase();
                        final SocialAccount clickedAccount = socialAccountsList.get(getAdapterPosition());

                        // The button follows the entry's current status: connected entries offer
                        // disconnect, all others offer connect.
                        if (socialAccountsList.get(getAdapterPosition()).isAccountStatus()) {
                            new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText(disconnectAlertMessage(socialAccountsList.get(getAdapterPosition()).getAccountName()))
                                    .setTitleText(activity.getString(R.string.confirmation))
                                    .setCancelText(activity.getString(R.string.cancel))
                                    .setConfirmText(activity.getString(R.string.ok))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // The dialog is dismissed before the request starts,
                                            // and the row only changes once the presenter reports
                                            // success or already-disconnected.
                                            socialAccountsPresenter.disconnectAccount(activity.getString(R.string.api_base_url) + "v1/" + accountName + "/disconnect", new SocialAccountDisconnectResponse() {

                                                @Override
                                                public void success(String message) {
                                                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                                                    // The account is the one taken when the button
                                                    // was pressed, not read again on the response.
                                                    clickedAccount.setAccountStatus(false);
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void alreadyDisconnected() {
                                                    // The server reports the account was not linked; the
                                                    // entry is brought in line the same way, but without
                                                    // a toast.
                                                    clickedAccount.setAccountStatus(false);
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void failed(VolleyError errorMessage) {
                                                    // On failure the entry keeps its connected state and
                                                    // the error is handed to Methods.onServerError.
                                                    Methods.onServerError(errorMessage, activity);
                                                }
                                            });
                                        }
                                    })
                                    .show();
                        } else {
                            new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText(connectAlertMessage(socialAccountsList.get(getAdapterPosition()).getAccountName()))
                                    .setTitleText(activity.getString(R.string.confirmation))
                                    .setCancelText(activity.getString(R.string.cancel))
                                    .setConfirmText(activity.getString(R.string.ok))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            Intent intent = new Intent(activity, ConnectAccountsActivity.class);
                                            // SocialAccountsActivity.onActivityResult reads an id
                                            // under the same "social_accout_id" key from the
                                            // result to mark the entry connected.
                                            intent.putExtra("social_accouts_url", activity.getString(R.string.api_base_url) + "v1/" + accountName);
                                            intent.putExtra("social_accout_id", socialAccountsList.get(getAdapterPosition()).getId());
                                            // The result goes to the activity passed to the
                                            // constructor, not to this adapter;
                                            // SocialAccountsActivity acts on any OK result
                                            // carrying an id, whatever the request code.
                                            activity.startActivityForResult(intent, 1001);
                                        }
                                    })
                                    .show();

                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }
}
