/*
 * Serves banners and interstitials through the doubleclick PublisherAdView and
 * PublisherInterstitialAd classes of Google Mobile Ads. loadAd runs the base setup and checks by
 * reflection that the core ads classes are present. It then builds a banner for type 1 or an
 * interstitial for type 2; a class that cannot be found fails with code 3, and any other type
 * fails with code 4. Results go to DfpBannerListener and DfpInterstitialListener, which are given
 * this adapter. showinterstitial and vEvsalinCleanup act on the objects kept in the two fields.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class CustomAdaptergoogledfp extends CustomAdapterImpl {
    PublisherAdView bannerView;
    private PublisherInterstitialAd interstitialAd;

    public CustomAdaptergoogledfp(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Handler loadingCompletedHandler, EvsalinView madView, EvsalinAd mAdShown, String sAdIdentifier) {
        super.loadAd(loadingCompletedHandler, madView, mAdShown, sAdIdentifier);

        try {
            // The probe checks the base ads classes by name before any Publisher object is
            // created.
            Class.forName("com.google.android.gms.ads.AdView");
            Class.forName("com.google.android.gms.ads.AdListener");
            Class.forName("com.google.android.gms.ads.AdRequest");
            Class.forName("com.google.android.gms.ads.AdSize");

        } catch (ClassNotFoundException notFoundExe) {
            // not found!
            super.setSupported(false);
            adEventLoadFailed(3);
            return;
        }

        super.setSupported(true);
        if(mAdShown.getAdType() == 1)
        {
            loadBanner(mContext,mAdShown);
        }
        else if(mAdShown.getAdType() == 2)
        {
            loadInterstitial(mContext,mAdShown);
        }
        else
        {
            adEventLoadFailed(4);
        }

    }

    private void loadBanner(Context context, EvsalinAd mAdShown)
    {
        bannerView = new PublisherAdView((Activity) mContext);
        AdSize adSize = new AdSize(mAdShown.getunScaledWidth(), mAdShown.getunScaledHeight());
        // setAdSizes receives a single size built from the ad's unscaled width and height; for
        // example, 300 and 250 give one 300x250 size.
        bannerView.setAdSizes(adSize);
        String adunitid = mAdShown.getAdapterKey(0);
        // Restores escaped slashes in the unit id, so a\/b becomes a/b.
        if(adunitid.contains("\\/"))
        {
            adunitid = adunitid.replace("\\/", "/");
        }
        bannerView.setAdUnitId(adunitid);
        bannerView.setAdListener(new DfpBannerListener(this));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    private void loadInterstitial(Context context, EvsalinAd mAdShown)
    {
        // Uses the context parameter, which loadAd fills with mContext; the banner path reads
        // mContext directly and needs it to be an Activity.
        interstitialAd =new PublisherInterstitialAd(context);
        String adunitid = mAdShown.getAdapterKey(0);
        if(adunitid.contains("\\/"))
        {
            adunitid = adunitid.replace("\\/", "/");
        }
        interstitialAd.setAdUnitId(adunitid);
        interstitialAd.setAdListener(new DfpInterstitialListener(this));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean showinterstitial()
    {
        boolean showOk = false;
        // True means show was called on a stored interstitial of type 2, not that the SDK had
        // finished loading it.
        if(getAd().getAdType()==2)
            if (interstitialAd!=null)
            {
                showOk = true;
                interstitialAd.show();
            }
        return showOk;
    }

    @Override
    public void vEvsalinCleanup() {
        if(interstitialAd!= null ){
            interstitialAd=null;
        }
        if(bannerView !=null)
            bannerView.destroy();
    }

    @Override
    public void onAdmBackPressed() {}

    @Override
    public void onAdmStart() {

    }

    @Override
    public void onAdmStop() {

    }
}
