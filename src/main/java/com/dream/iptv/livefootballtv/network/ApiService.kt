/*
 * Retrofit interface. Its two POST calls send an already built JSON body to paths relative to the
 * Retrofit base URL and parse DataStone or DataStone2 from the reply.
 */
package com.dream.iptv.livefootballtv.network

import com.dream.iptv.livefootballtv.models.DataStone
import com.dream.iptv.livefootballtv.models.DataStone2
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {
    @Headers("Content-Type: application/json")
    @POST("details")
    fun getDetails(@Body body: RequestBody): Call<DataStone>

    @Headers("Content-Type: application/json")
    @POST("get_url")
    fun getStreamUrl(@Body body: RequestBody): Call<DataStone2>

    /**
     * An absolute URL here overrides whatever base URL the Retrofit instance has.
     */
    @GET("https://geo.backend.example/")
    fun getIpInfo(): Call<String>?
}
