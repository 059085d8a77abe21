/*
 * Builds one ExoPlayer for each activity and gives it a single MediaItem, either at once from the
 * navigation argument or, for cdn, after an asynchronous get_url reply. play is the only place
 * that sets media. onDestroy releases the player and clears the field, so a late reply finds null.
 */
package com.dream.iptv.livefootballtv.ui.app.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.databinding.ExoTestPlayerBinding
import com.dream.iptv.livefootballtv.models.DataStone2
import com.dream.iptv.livefootballtv.network.NetworkModule
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Plays the stream that PlayerScreenArgs names: linkAppend (the url with its token) for flussonic
 * and p2p channels; for a cdn channel the url that get_url gives for AdConfig.channel_url_val.
 */
class PlayerScreen : AppCompatActivity() {
    lateinit var binding: ExoTestPlayerBinding
    var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exo_test_player)
        // If the activity was started without extras, it reads its arguments from an empty Bundle
        // rather than from null.
        val args = PlayerScreenArgs.fromBundle(intent.extras ?: Bundle())
        player = ExoPlayer.Builder(this).build().also { binding.playerView.player = it }
        // The check ignores case, so "CDN" also takes the get_url path; every other type, null
        // included, plays linkAppend directly.
        if (args.channleType.equals("cdn", true)) {
            resolveCdnStream()
        } else {
            play(args.linkAppend)
        }
    }

    private fun resolveCdnStream() {
        // Uses the path stored at the tap and the passphrase from the last details load; each is
        // an empty string if nothing has set it.
        val request = mapOf("channel_url" to AdConfig.channel_url_val, "passphrase" to AdConfig.passphraseVal)
        val body = Gson().toJson(request).toRequestBody("application/json".toMediaType())
        NetworkModule.channelApiService.getStreamUrl(body).enqueue(object : Callback<DataStone2> {
            override fun onResponse(call: Call<DataStone2>, response: Response<DataStone2>) {
                val url = response.body()?.url
                // The player is only touched on the UI thread. A reply with no body or no url
                // gives null, which play ignores.
                runOnUiThread { play(url) }
            }

            override fun onFailure(call: Call<DataStone2>, t: Throwable) {
            }
        })
    }

    private fun play(url: String?) {
        // The field is null once onDestroy has run, so a reply that arrives after the screen
        // closed is dropped.
        val player = player ?: return
        url ?: return
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
    }

    override fun onDestroy() {
        player?.release()
        player = null
        // Lets the channels screen load its next before-video ad.
        AdConfig.videoFinish = true
        super.onDestroy()
    }
}
