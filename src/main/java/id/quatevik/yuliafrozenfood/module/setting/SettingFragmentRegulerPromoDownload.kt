package id.quatevik.yuliafrozenfood.module.setting

/**
 * Calls downloadRegulerPromotion once, with no retry wrapper.
 */
suspend fun SettingFragment.downloadRegulerPromotionAction() {
    downloadRegulerPromotion()
}
