/*
 * Process-wide mutable state: screens and network callbacks write fields that other screens read
 * later. A value lasts until it is overwritten or the process ends.
 */
package com.dream.iptv.livefootballtv.utils.objects

/**
 * Runtime settings and flags shared by the screens, the ads and the player.
 */
object AdConfig {
    /** Base URL of the backend (details, get_url); a run points it at its backend. */
    var baseUrl = "https://api.backend.example/"
    var baseUrlDemo = "https://demo.backend.example/"

    /** Key and salt of the stream token that the backend sends encrypted as extra_3. */
    var myUserLock1 = "LiveFootballTvStreamLock"
    var myUserCheck1 = "LiveFootballTvSalt"

    /** The decrypted stream token of the last tap. */
    var defaultString = ""

    /** The cdn stream path of the last tap, and the passphrase that get_url takes for it. */
    var channel_url_val = ""
    var passphraseVal = ""

    /**
     * Both start at -1, which is below any list index.
     */
    var positionClick = -1
    var previousClick = -1
    /**
     * PlayerScreen.onDestroy sets this to true.
     */
    var videoFinish = false

    var middleAdProvider = "none"
    var location2TopProvider = "none"
    var location2BottomProvider = "none"
    var locationAfter = "none"

    var chartBoostAppID = "chartboost-app-id"
    var chartBoostAppSig = "chartboost-app-signature"
    var unityGameID = "unity-game-id"
    var startAppId = "startapp-app-id"

    var initAdmobSdk = false
    var initFacebookSdk = false
    var chartboostSdkInit = false
    var unitySdkInit = false
    var startAppSdkInit = false
}
