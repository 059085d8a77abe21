/*
 * Sets up three ApiService instances that share one OkHttpClient and one lenient Gson converter,
 * each bound to its own base URL. Every Retrofit builder and service is created lazily on first
 * access and then reused.
 */
package com.dream.iptv.livefootballtv.network

import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {
    /**
     * Lenient parsing accepts JSON that strict mode would reject.
     */
    private val gson: Gson = GsonBuilder()
        .setLenient()
        .create()
    private val okHttpClient: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor()
        // Level NONE makes the interceptor log nothing, although it stays in the chain.
        logging.level = HttpLoggingInterceptor.Level.NONE
        // All three services share this client, so the 90-second connect, read and write limits
        // apply to every call.
        OkHttpClient.Builder()
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
            .connectTimeout(90, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
    }

    /**
     * Because this is lazy, AdConfig.baseUrl is read only on first use of channelApiService
     * and must be set before then. Retrofit requires a base URL ending in "/".
     */
    private val channelRetrofit: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .baseUrl(AdConfig.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
    }
    private val ipRetrofit: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .baseUrl("https://geo.backend.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
    }

    /**
     * Like channelRetrofit, this reads AdConfig.baseUrlDemo only when demoApiService is first
     * used, so that value must be set and end in "/" by then.
     */
    private val demoRetrofit: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .baseUrl(AdConfig.baseUrlDemo)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
    }

    // API Services

    val channelApiService: ApiService by lazy {
        // The lazy delegate caches the result, so build and create run once per service.
        channelRetrofit.build().create(ApiService::class.java)
    }
    val demoApiService: ApiService by lazy {
        demoRetrofit.build().create(ApiService::class.java)
    }
    val ipApiService: ApiService by lazy {
        ipRetrofit.build().create(ApiService::class.java)
    }
}
