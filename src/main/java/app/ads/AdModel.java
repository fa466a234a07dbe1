/*
 * Base class for ad models, plus a factory that picks one model from an ad space's platform list.
 * create chooses a platform by its proportion, then a subclass by ad type and layout kind.
 * Subclasses override load, show and reset, and call super.load() first to stamp loadStartTime.
 * Readiness is time-based: isIntervalElapsed compares the current time with lastShownTime.
 * Subclasses set lastShownTime on load or completion, and backOff moves it after a failure.
 */
package app.ads;

import android.content.Context;

import com.pelrolor.luna.ads.AdSpaceList;
import com.pelrolor.luna.ads.LatformDataAd;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.util2.LogUtils;

public class AdModel {
    protected boolean loaded = false;
    protected boolean paused = false;
    protected long loadStartTime = 0; // wall time
    /**
     * Timestamp that readiness is measured from; at 0 any interval has already elapsed, so a new
     * model is ready at once.
     */
    protected long lastShownTime = 0;
    protected int retryCount = 0;
    protected Context context;
    protected LatformDataAd platformData;
    protected AdListener listener;
    /**
     * 0 for interstitial and 1 for reward, as produced by getLayoutKind.
     */
    protected int layoutType;
    protected String platformId;

    private static final String tag = "w2.c";
    public AdModel(Context context, LatformDataAd latformData, String platformId, int layoutType, AdListener adListener) {
        this.context = context;
        this.platformData = latformData;
        this.listener = adListener;
         this.layoutType = layoutType;
        this.platformId = platformId;
    }

    /**
     * Returns null for a null list holder, a null context or a null platform list, for a zero
     * proportion, for an unsupported ad type in the single-platform case, and for any list size
     * other than 1 or 2.
     */
    public static AdModel create(Context context, AdSpaceList adSpaceList, AdListener adListener) {
        AdModel adSingle;
        if(adSpaceList ==null){
            LogUtils.logVerboseTagged(tag,"=====error, cacheNode null======");
            return null;
        }

        if(context ==null){
            LogUtils.logVerboseTagged(tag,"=====error, adviewContext null======");
            return null;
        }

        List<LatformDataAd> latformDataAdList = adSpaceList.getAdPlatforms();
        if(latformDataAdList ==null)
            return null;

        // With two platforms, index 0 always becomes a Facebook model and index 1 an Admob model;
        // getAdTypeCode is not consulted on this path.
        if(latformDataAdList.size() ==2){


            Random rand = new Random();
            // flag runs from 0 to 99. With rate 30, flags 0–29 pick index 0 (about 30% of calls)
            // and flags 30–99 fall to index 1. Rate 0 always falls to index 1.
            int flag = rand.nextInt(100);
            int  rate = latformDataAdList.get(0).getPlatformProportion();
            LogUtils.logVerboseTagged(tag,"=====Radom "+ flag + ", Rate: "+rate);

            if( (flag < rate || rate == 100) && rate != 0){
                String platformId = latformDataAdList.get(0).getPlatformId();
                int layoutType = AdModel.getLayoutKind(adSpaceList, 0);

                // The second platform is handed to the Facebook model so it can load it as a
                // fallback.
                if(layoutType == 0 )
                    adSingle = new FbInterstitialAdModel( context, latformDataAdList.get(0), latformDataAdList.get(1),platformId, layoutType, adListener);
                else if(layoutType ==1)
                    adSingle = new FbRewardAdModel(context, latformDataAdList.get(0), latformDataAdList.get(1),platformId, layoutType, adListener);
                else
                    return null;

                LogUtils.logVerboseTagged(tag,"===== inside FbNative ======");
            }
            else{
                String platformId = latformDataAdList.get(1).getPlatformId();
                // A zero proportion on index 1 means no ad at all, even though index 0 lost the
                // draw.
                if(latformDataAdList.get(1).getPlatformProportion() ==0)
                    return null;

                int layoutType = AdModel.getLayoutKind(adSpaceList, 1);
                LogUtils.logVerboseTagged(tag,"===== inside AdmobNative ======");
                if(layoutType ==0)
                    adSingle = new AdmobInterstitialModel(context, latformDataAdList.get(1), platformId,  layoutType, adListener);
                else if(layoutType ==1)
                    adSingle = new AdmobRewardAdModel(context, latformDataAdList.get(1), platformId,  layoutType, adListener);
                else
                    return null;
            }
        }
        else if(latformDataAdList.size() ==1) {

            int rate = latformDataAdList.get(0).getPlatformProportion();
            int layoutCode = AdModel.getLayoutKind(adSpaceList, 0);
            // With a single platform, a zero proportion disables the space.
            if(rate ==0)
                return null;

            int adTypeCode = AdModel.getAdTypeCode(adSpaceList, 0);
            // Only ad type codes 1 and 3 build a model; code 2 and unknown types return null. No
            // fallback platform exists here, so the Facebook model receives null.
            if(adTypeCode ==1 ) {
                String platformId = latformDataAdList.get(0).getPlatformId();
                if(layoutCode ==0)
                    adSingle = new FbInterstitialAdModel(context, latformDataAdList.get(0), null, platformId, layoutCode, adListener);
                else if(layoutCode ==1)
                    adSingle = new FbRewardAdModel(context, latformDataAdList.get(0), null, platformId,layoutCode, adListener);
                else
                    return null;
            }
            else if(adTypeCode ==3){
                String  platformId = latformDataAdList.get(0).getPlatformId();
                if(layoutCode ==0)
                    adSingle = new AdmobInterstitialModel(context, latformDataAdList.get(0),  platformId, layoutCode, adListener);
                else if(layoutCode ==1)
                    adSingle = new AdmobRewardAdModel(context, latformDataAdList.get(0),  platformId, layoutCode, adListener);
                else
                    return null;
            }
            else
                return null;
        }
        else
            return null;

        return adSingle;
    }
    // 1 = fb, 2 = adx, 3 = admob, 0 = unknown
    public static  int getAdTypeCode(AdSpaceList adSpaceList, int position){
        int layoutCode = 0;

        List<LatformDataAd> latformDataAdList = adSpaceList.getAdPlatforms();
        // position must be a valid index and the ad type non-null, since equalsIgnoreCase is
        // called on it; matching ignores case, so "FB" also gives 1.
        String adType = latformDataAdList.get(position).getAdType();
        if(adType.equalsIgnoreCase("fb"))
            layoutCode = 1;
        else if(adType.equalsIgnoreCase("adx"))
            layoutCode = 2;
        else if(adType.equalsIgnoreCase("admob"))
            layoutCode = 3;

        return layoutCode;

    }
    // 1 = reward, anything else = interstitial (0)
    public static  int getLayoutKind(AdSpaceList adSpaceList, int position){
        int layoutCode =0;

        List<LatformDataAd> latformDataAdList = adSpaceList.getAdPlatforms();
        // Has the same preconditions. Any value other than "reward", including an unknown string,
        // yields 0, so create treats it as interstitial.
        String layout = latformDataAdList.get(position).getLayoutType();
        if(layout.equalsIgnoreCase("reward"))
            layoutCode = 1;
        else if(layout.equalsIgnoreCase("interstitial"))
            layoutCode = 0;


        return layoutCode;

    }
    public void load() {
        // Records the wall-clock start of the latest load; it does not touch loaded.
        loadStartTime = System.currentTimeMillis();
    }
    public void show() {  }
    public void onAttach(Context context) {  }
    /**
     * The platform interval is in seconds; the long literal keeps the product in long arithmetic,
     * e.g. 90 becomes 90000 ms.
     */
    public long getIntervalMillis() { return platformData.getPlatformIntervals() * 1000L; }
    public void reset() {   }

    public long getLoadStartTime() { return loadStartTime; }



    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Checks time only; whether an ad is loaded is not consulted.
     */
    public boolean isReady(long minute) {
        return isIntervalElapsed(minute);
    }

    public boolean isIntervalElapsed(long minute) {
        long now = Calendar.getInstance().getTimeInMillis();
        long ai = getIntervalMillis();
        // A positive argument replaces the platform interval and is multiplied by 1000, e.g. 30
        // becomes 30000 ms; zero or a negative value uses getIntervalMillis.
        long forcedInterval = minute > 0 ? minute * 1000 : ai;
        // The comparison is strict: with a 60000 ms interval and lastShownTime exactly 60000 ms
        // ago, the result is still false.
        if (now - lastShownTime > forcedInterval) { return true; }
        return false;
    }

    // lets the next attempt become possible 10 seconds from now
    public void backOff() {
        // The interval cancels out. With 60000 ms, lastShownTime becomes now − 50000, and the
        // check passes once 10000 more ms have gone by. The same holds for any interval, provided
        // isIntervalElapsed is later called with a non-positive argument.
        lastShownTime = Calendar.getInstance().getTimeInMillis() - (getIntervalMillis() - 10000L);
    }
}
