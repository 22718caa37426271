/*
 * Broadcast receiver that shows or hides a no-network banner inside the current activity's root
 * layout when connectivity changes. onReceive reads the connectivity extra and asks the subclass
 * whether to act. It then gets the root view from the subclass and passes it to the static
 * addOrRemoveNetworkStatuslayout. That helper only works on a FrameLayout whose id is R.id.parent,
 * and it uses child index 1 as the banner slot. DisconnectNetworkView is the concrete subclass: it
 * always acts and finds the root view through the application's current activity.
 */
package com.seltemex.android.store.reciever;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seltemex.android.store.R;
import com.seltemex.android.store.exception.AppException;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.storeapplication.StoreApplication;

public abstract class NetworkDisconnectReciever extends BroadcastReceiver {

     /**
      * Set at the start of each onReceive, before the abstract hooks run, so subclasses can read
      * it inside getActivityRootView; it is null until the first broadcast arrives.
      */
     public Context context;

     @Override
    public void onReceive(Context context, Intent intent) {
         this.context=context;
          // EXTRA_NO_CONNECTIVITY is true when connectivity is lost and defaults to false when
          // absent.
          boolean isOffline= intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
      // Subclasses can veto the update here; when this returns false, no view is looked up or
      // changed.
      if(inflateNetworkDisconnectView())
      {
           View reqView=getActivityRootView();
          if(reqView!=null)
          {
              // Connectivity is the inverse of the offline flag: true removes the banner and false
              // adds it.
              addOrRemoveNetworkStatuslayout(context,reqView,!isOffline);
          }else {
              Logger.e(TAG,new AppException().viewNotFoundException().toString());
          }
      }
    }

   public abstract boolean inflateNetworkDisconnectView();
     public abstract View getActivityRootView();

    private static final String TAG = NetworkDisconnectReciever.class.getSimpleName();

    public static class DisconnectNetworkView extends NetworkDisconnectReciever
       {
        /**
         * Per receiver instance, so the last root view found by this receiver is returned again
         * when there is no current activity or the lookup throws.
         */
        private View view= null;

           @Override
           public boolean inflateNetworkDisconnectView() {
               return true;
           }

           @Override
           public View getActivityRootView() {

               try {


                   // Relies on the application object being a StoreApplication and on some code
                   // having called setCurrentActivity; a failed cast or other exception is caught
                   // below, and the previously found view is returned.
                   Activity activity =((StoreApplication)context.getApplicationContext()).getCurrentActivity();
                   if(activity!=null)
                   {
                       // findViewById returns null when the activity's layout has no R.id.parent,
                       // which overwrites any earlier view and makes onReceive log the not-found
                       // error.
                       view=activity.findViewById(R.id.parent);
                   }else {
                       Logger.e("Current Activity","Activity is null");
                   }

               }catch (Exception e){
                   Logger.i(TAG,e.toString());
               }

               return view;
           }
       }

    /**
     * The banner lives at child index 1 of the parent FrameLayout; networkconnectivity true
     * removes it and false adds it. Example: a parent holding only its content child (count 1)
     * gets the banner inserted at index 1 when called with false, giving count 2; a later call
     * with true finds the banner id at index 1 and removes it.
     */
    public static void addOrRemoveNetworkStatuslayout(Context context, View view, boolean networkconnectivity) {
       if(view instanceof FrameLayout)
       {
           if(view.getId()==R.id.parent)
           {
               // The view already has id R.id.parent, so findViewById returns the view itself.
               FrameLayout parentView= (FrameLayout) view.findViewById(R.id.parent);

               LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

               // Inflated on every call, even when removing; attachToRoot is false, so the layout
               // joins the parent only through addView below.
               LinearLayout networkView=(LinearLayout)inflater.inflate(R.layout.network_not_found, parentView, false);

               if(networkconnectivity)
               {
                   try {
                       // With a single child, getChildAt(1) returns null, and the resulting
                       // exception is caught and logged rather than propagated.
                       if(parentView.getChildAt(1).getId()==R.id.no_network_id)
                       {
                           parentView.removeViewAt(1);
                           parentView.invalidate();
                       }

                   }catch (Exception e)
                   {
                       Logger.e(TAG,"child layout on "+1+" position is not avaliable");
                   }
               }else
               {
                   // Prevents a duplicate banner: it adds one only when there is no second child
                   // or the second child is not already the banner.
                   if(parentView.getChildCount()<2 || parentView.getChildAt(1).getId()!=R.id.no_network_id)
                   {
                       parentView.addView(networkView,1);
                   }
               }
           } else
           {
               Logger.e(TAG,"declare parent view id "+"parent");
           }

       }else
       {
           Logger.e(TAG,"declare parent view linear layout");
       }
    }
}
