/*
 * Exposes the events data, a filter string and a refreshing flag as LiveData for the bound
 * screens. Each refresh sets the flag, enqueues one details request and, in either callback, posts
 * a result before clearing the flag.
 */
package com.dream.iptv.livefootballtv.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dream.iptv.livefootballtv.models.DataStone
import com.dream.iptv.livefootballtv.models.StoneFile
import com.dream.iptv.livefootballtv.network.NetworkModule
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the backend's `details` for the events and channels screens. A failed load posts an empty
 * DataStone, so the screens show their empty state; either way the refresh spinner stops.
 */
class ChannelViewModel : ViewModel() {
    private val eventsData = MutableLiveData<DataStone>()
    private val filterState = MutableLiveData<String>()
    private val refreshing = MutableLiveData(false)

    init {
        // Loading starts as soon as the ViewModel is created, so the first observer does not need
        // to call refresh.
        refresh()
    }

    fun getEventsData(): LiveData<DataStone> = eventsData

    fun getFilterState(): MutableLiveData<String> = filterState

    fun getRefreshing(): MutableLiveData<Boolean> = refreshing

    fun refresh() {
        // This uses setValue, so refresh must be called on the main thread; the callbacks use
        // postValue instead.
        refreshing.value = true
        // The request body is a default StoneFile serialised to JSON, the same on every call.
        val body = Gson().toJson(StoneFile()).toRequestBody("application/json".toMediaType())
        NetworkModule.channelApiService.getDetails(body).enqueue(object : Callback<DataStone> {
            override fun onResponse(call: Call<DataStone>, response: Response<DataStone>) {
                val data = response.body() ?: DataStone()
                // Only a non-null passphrase replaces the stored one; PlayerScreen later sends it
                // with get_url.
                data.passphrase?.let { AdConfig.passphraseVal = it }
                eventsData.postValue(data)
                refreshing.postValue(false)
            }

            override fun onFailure(call: Call<DataStone>, t: Throwable) {
                eventsData.postValue(DataStone())
                refreshing.postValue(false)
            }
        })
    }
}
