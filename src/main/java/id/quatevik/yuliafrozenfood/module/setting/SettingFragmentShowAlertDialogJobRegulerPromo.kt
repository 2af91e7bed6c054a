package id.quatevik.yuliafrozenfood.module.setting

/**
 * Wraps the single promotion download in retry(3), so a failed attempt is tried again up to that
 * limit.
 */
private suspend fun SettingFragment.showAlertDialogJobRegulerPromo() {
    retry(3) {
        showAlertDialogJobRegulerPromo1()
    }
}
