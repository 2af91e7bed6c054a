package id.quatevik.yuliafrozenfood.data.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    // The system property yf.api.base_url points the app at another server (the one in stubs/ here).
    private val BASE_URL = System.getProperty("yf.api.base_url") ?: "https://api.shop.example/"

    /**
     * All three timeouts are 30 seconds, so a stalled connect, read or write makes the suspend
     * call fail instead of hanging.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * BASE_URL ends with a slash because Retrofit requires it for relative paths such as
     * "category/download".
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
}
