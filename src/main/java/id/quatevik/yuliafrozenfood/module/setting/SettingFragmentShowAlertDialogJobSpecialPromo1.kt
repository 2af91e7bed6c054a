package id.quatevik.yuliafrozenfood.module.setting

/**
 * Only delegates to downloadSpecialPromotion; the retry wrapper calls this one.
 */
internal suspend fun SettingFragment.showAlertDialogJobSpecialPromo1() {
    downloadSpecialPromotion()
}
