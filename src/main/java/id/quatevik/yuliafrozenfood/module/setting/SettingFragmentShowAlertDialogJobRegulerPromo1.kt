package id.quatevik.yuliafrozenfood.module.setting

/**
 * Only delegates to downloadRegulerPromotion; the retry wrapper calls this one.
 */
internal suspend fun SettingFragment.showAlertDialogJobRegulerPromo1() {
    downloadRegulerPromotion()
}
