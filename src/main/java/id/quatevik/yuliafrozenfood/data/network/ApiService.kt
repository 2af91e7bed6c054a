package id.quatevik.yuliafrozenfood.data.network

import id.quatevik.yuliafrozenfood.data.database.entities.CategoryDownloadResponse
import id.quatevik.yuliafrozenfood.data.database.entities.CustomerDownloadResponse
import id.quatevik.yuliafrozenfood.data.database.entities.CustomerLoginResponse
import id.quatevik.yuliafrozenfood.data.database.entities.CustomerTokenFcmResponse
import id.quatevik.yuliafrozenfood.data.database.entities.PacketPromoDownloadResponse
import id.quatevik.yuliafrozenfood.data.database.entities.ProductCategoryDownloadResponse
import id.quatevik.yuliafrozenfood.data.database.entities.ProductDownloadResponse
import id.quatevik.yuliafrozenfood.data.database.entities.PromoDownloadResponse
import id.quatevik.yuliafrozenfood.data.database.entities.SubCategoryDownloadResponse
import id.quatevik.yuliafrozenfood.data.database.entities.UpdateTokenFcmRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each call returns Response, so an HTTP error status comes back as a non-successful Response
 * instead of an exception. Connection failures and timeouts still throw from the suspend call. The
 * customer download and login calls send form fields; the others send a JSON body.
 */
interface ApiService {

    companion object {
        // PATH URL
        const val URL_CATEGORY = "category"
        /**
         * Paths have no leading slash so they resolve under the path of BASE_URL; a leading slash
         * would replace that path.
         */
        const val URL_CUSTOMER = "customer"
        const val URL_PACKET_PROMO = "packet-promo"
        const val URL_PRODUCT = "product"
        const val URL_PRODUCT_CATEGORY = "product-category"
        const val URL_PROMO = "promo"
        const val URL_SUB_CATEGORY = "sub-category"


        /**
         * Built on first access from the shared Retrofit in ApiClient, then reused for every call.
         */
        val instance: ApiService by lazy {
            ApiClient.retrofit.create(ApiService::class.java)
        }
    }

    // API document category
    // Post /category/download
    data class DownloadRequest(
        val token: String,
        val page: Int?
    )
    /**
     * DownloadRequest is serialized by Gson, which skips null fields by default, so a null page is
     * left out of the JSON. The reguler and spesial promo calls share one response type.
     */
    @POST("$URL_CATEGORY/download")
    suspend fun downloadCategory(
        @Body request: DownloadRequest
    ): Response<CategoryDownloadResponse>

    // API document packet-promo
    // Post /packet-promo/download
    @POST("$URL_PACKET_PROMO/download")
    suspend fun downloadPacketPromo(
        @Body request: DownloadRequest
    ): Response<PacketPromoDownloadResponse>

    // API document customer
    // Post /customer/download
    @FormUrlEncoded
    @POST("$URL_CUSTOMER/download")
    suspend fun getTokenCustomer(
        @Field("code") code: String,
        @Field("otp") otp: String,
    ): Response<CustomerDownloadResponse>

    // Post /customer/login
    @FormUrlEncoded
    @POST("$URL_CUSTOMER/login")
    suspend fun loginCustomer(
        @Field("code") code: String,
        @Field("token") token: String
    ): Response<CustomerLoginResponse>

    // Post : /customer/token-fcm
    @POST("$URL_CUSTOMER/token-fcm")
    suspend fun updateTokenFcm(
        @Body request: UpdateTokenFcmRequest
    ): Response<CustomerTokenFcmResponse>

    // API document product-category
    // Post /product-category/download
    @POST("$URL_PRODUCT_CATEGORY/download")
    suspend fun downloadProductCategory(
        @Body request: DownloadRequest
    ): Response<ProductCategoryDownloadResponse>

    // API document product
    // Post /product/download
    @POST("$URL_PRODUCT/download")
    suspend fun downloadProduct(
        @Body request: DownloadRequest
    ): Response<ProductDownloadResponse>

    // API document promo
    // Post /promo/download-reguler
    @POST("$URL_PROMO/download-reguler")
    suspend fun downloadRegulerPromo(
        @Body request: DownloadRequest
    ): Response<PromoDownloadResponse>

    // API document promo
    // Post /promo/download-spesial
    @POST("$URL_PROMO/download-spesial")
    suspend fun downloadSpesialPromo(
        @Body request: DownloadRequest
    ): Response<PromoDownloadResponse>

    // API document sub-category
    // Post /sub-category/download
    @POST("$URL_SUB_CATEGORY/download")
    suspend fun downloadSubCategory(
        @Body request: DownloadRequest
    ): Response<SubCategoryDownloadResponse>

}
