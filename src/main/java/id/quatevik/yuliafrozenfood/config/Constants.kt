/*
 * Shared key strings and fixed values: preference keys for the stored customer session and five
 * banner slots, extra keys for a QR code and a source, and the tags that name which screen started
 * a flow.
 */
package id.quatevik.yuliafrozenfood.config

object Constants {
    /**
     * Customer group names tied to the fifth price; they are exact uppercase strings, so any
     * comparison must match case and spacing.
     */
    val CAN_VIEW_PRICE_5 = arrayOf("SPESIAL MEMBER","SPESIAL WHOLESALER","SUPER WHOLESALER","VIP","VVIP")

    const val PREF_CUSTOMER_TOKEN = "pref_customer_token"
    const val PREF_CUSTOMER_CODE = "pref_customer_code"
    const val PREF_CUSTOMER_NAME = "pref_customer_name"
    const val PREF_CUSTOMER_GROUP = "pref_customer_group"
    const val PREF_BANNER1 = "banner1"
    const val PREF_BANNER2 = "banner2"
    const val PREF_BANNER3 = "banner3"
    const val PREF_BANNER4 = "banner4"
    const val PREF_BANNER5 = "banner5"

    const val QRCODE = "qrcode"
    const val SOURCE = "source"

    const val SOURCE_LOGIN = "source_login"
    const val SOURCE_SEARCH_PRODUCT = "source_search_product"
    const val SOURCE_CART = "source_cart"

}
