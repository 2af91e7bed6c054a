/*
 * Login reply holding a message and customer data, null when absent.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class CustomerLoginResponse(
    val message: String,
    val data: CustomerDataResponse? = null
)
