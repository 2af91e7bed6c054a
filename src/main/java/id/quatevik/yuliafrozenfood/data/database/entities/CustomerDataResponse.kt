/*
 * Bundles a customer, a setting and a banner into one object whose fields are all non-null.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class CustomerDataResponse(
        val customer: CustomerEntity,
        val setting: SettingEntity,
        val banner: BannerResponse
)
