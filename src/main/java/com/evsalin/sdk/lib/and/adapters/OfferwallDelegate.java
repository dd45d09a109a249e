/*
 * Receives offerwall callbacks from the Pokkt SDK and forwards them to the adapter in the static
 * field, turning coin grants into rewards and campaign checks into ready or load-failed events.
 * Forwarding is skipped while that field is null.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.offers.EvsalinReward;
import com.app.pokktsdk.delegates.OfferwallCampaignDelegate;

public class OfferwallDelegate implements OfferwallCampaignDelegate {
    /**
     * Static, so every instance of this delegate forwards to the same adapter.
     */
    public static CustomAdapterpokkti offerwall = null;

    @Override
    public void earnedCoins(int coins) {

        // Zero or negative coin counts are dropped, so no reward is sent for them.
        if (offerwall != null && coins>0){
            offerwall.adEventRewardSuccess(new EvsalinReward("Pokkt Points",coins,true,"Pokkt Reward Success"));
            EvsalinUtil.logMessage(null,Log.DEBUG, "Evsalin Pokkt offerwall Event points earned :: "+coins);
        }
    }

    @Override
    public void earnedCoins(int coins, String transactionId) {

        // The transaction id reaches only the log; the reward matches the one-argument overload.
        if (offerwall != null && coins > 0){
            EvsalinUtil.logMessage(null,Log.DEBUG, "Evsalin Pokkt offerwall Event points earned :: "+coins+"txn id : "+transactionId);
            offerwall.adEventRewardSuccess(new EvsalinReward("Pokkt Points",coins,true,"Pokkt Reward Success"));
        }
    }

    @Override
    public void requestFailed(String message) {
        // Failures are only logged; the adapter is not notified.
        EvsalinUtil.logMessage(null,Log.DEBUG, "Evsalin Pokkt offerwall Event requestFailed :: " + " "+message);
    }

    @Override
    public void onOfferwallCampaignCheck(Context context, boolean campaignsAvailable) {
        EvsalinUtil.logMessage(null,Log.DEBUG, "Evsalin Pokkt offerwall Event :: " + campaignsAvailable);
        if(offerwall!=null) {
            if(campaignsAvailable) {
                offerwall.adEventReady(null);
            }
            else{
                // No available campaigns is reported as a load failure with code 1.
                offerwall.adEventLoadFailed(1);
            }
        }

    }

    @Override
    public void onOfferwallClosed(Context context) {
        EvsalinUtil.logMessage(null,Log.DEBUG, "Evsalin Pokkt offerwall completed");
        if (offerwall != null)
            offerwall.adEventCompleted();

    }

}
