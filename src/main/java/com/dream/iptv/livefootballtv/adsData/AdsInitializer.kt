/*
 * Starts the ad network SDKs that a list of AppAd entries enables, and records which ones came up
 * in flags on AdConfig. initAds walks the list and, for each enabled entry, picks an init method
 * by a case-insensitive match on ad_provider. Entries that are disabled or name an unknown
 * provider are ignored. Each init method hands its SDK a context and ids from AdConfig. Completion
 * callbacks in the companion object or UnityInitListener then set the matching AdConfig flag, so
 * callers should read those flags rather than assume a started SDK is ready.
 */
package com.dream.iptv.livefootballtv.adsData

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.events.StartError
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR
import com.dream.iptv.livefootballtv.models.AppAd
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import com.facebook.ads.AudienceNetworkAds
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class AdsInitializer(val context: Context?) {

    /**
     * A null context skips init entirely; initAdmobSdk is set only once the SDK invokes the
     * completion callback.
     */
    fun initAdmob(context: Context?) {

        context?.let {
            MobileAds.initialize(
                it
            ) { status ->
                onAdmobInitialized(status)
            }

        }

    }

    fun initFacebook(context: Context?) {
        AudienceNetworkAds.buildInitSettings(context)
            .withInitListener { result ->

                onFacebookInitialized(result)

            }
            .initialize()

    }

    /**
     * Consent for GDPR, CCPA and COPPA is registered before startWithAppId, so it is already in
     * place when the SDK starts.
     */
    fun initChartboost(context: Context?) {
        context?.let {
            Chartboost.addDataUseConsent(it, GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL))
            Chartboost.addDataUseConsent(it, CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE))
            Chartboost.addDataUseConsent(it, COPPA(true))
            Chartboost.startWithAppId(
                it,
                AdConfig.chartBoostAppID,
                AdConfig.chartBoostAppSig
            ) { error ->
                onChartboostInitialized(error)
            }
        }

    }

    fun initUnity(context: Context?) {

        UnityAds.initialize(
            context,
            AdConfig.unityGameID,
            false,
            UnityInitListener()
        )

    }

    /**
     * enable must equal true, so a null counts as disabled; for example, an entry with ad_provider
     * "AdMob" and enable true calls initAdmob, and a duplicate entry for the same provider calls
     * it again.
     */
    fun initAds(list: List<AppAd>) {
        for (config in list) {
            if (config.enable == true) {
                if (config.ad_provider.equals("admob", ignoreCase = true)) {
                    initAdmob(context)
                } else if (config.ad_provider.equals("facebook", ignoreCase = true)) {
                    initFacebook(context)
                } else if (config.ad_provider.equals("chartboost", ignoreCase = true)) {
                    initChartboost(context)
                } else if (config.ad_provider.equals("unity", ignoreCase = true)) {
                    initUnity(context)
                }
                else if (config.ad_provider.equals("startapp", ignoreCase = true)) {
                    initStartApp(context)
                }

            }
        }
    }

    /**
     * startAppSdkInit is set only if init and both follow-up calls return without throwing; an
     * exception leaves the flag untouched and logs its message.
     */
    fun initStartApp(context: Context?) {
        context?.let {

            try {
                StartAppSDK.init(
                    it,
                    AdConfig.startAppId,
                    false
                )

                StartAppAd.disableSplash()
                StartAppSDK.setTestAdsEnabled(true)
                AdConfig.startAppSdkInit = true
            }
            catch (e:Exception){
                Log.d("Exception", "" + e.message)
            }



        }
    }


    class UnityInitListener : IUnityAdsInitializationListener {
        override fun onInitializationComplete() {
            // The flag is set only when isInitialized agrees with the callback; otherwise it keeps
            // its current value.
            if (UnityAds.isInitialized()) {
                AdConfig.unitySdkInit = true
            }
        }

        override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
            AdConfig.unitySdkInit = false
        }
    }

    companion object {
        /**
         * Marks AdMob ready without looking at the status passed in.
         */
        fun onAdmobInitialized(status: InitializationStatus) {
            AdConfig.initAdmobSdk = true

        }


        /**
         * A null StartError means success; on error the flag keeps its previous value.
         */
        fun onChartboostInitialized(error: StartError?) {
            if (error == null) {
                AdConfig.chartboostSdkInit = true
            }
        }
        /**
         * Unlike Chartboost, this writes the flag on both outcomes, so a failed result clears an
         * earlier true.
         */
        fun onFacebookInitialized(result: AudienceNetworkAds.InitResult) {

            if (result.isSuccess) {
                AdConfig.initFacebookSdk = true
                Log.d("Sdk", "value")
            } else {
                AdConfig.initFacebookSdk = false
            }
        }
    }
}
