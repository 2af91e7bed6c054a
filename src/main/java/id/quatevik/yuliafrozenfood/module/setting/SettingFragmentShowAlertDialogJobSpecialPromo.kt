package id.quatevik.yuliafrozenfood.module.setting

/**
 * Runs the special promotion download under retry(3), allowing repeated attempts on failure.
 */
private suspend fun SettingFragment.showAlertDialogJobSpecialPromo() {
    retry(3) {
        showAlertDialogJobSpecialPromo1()
    }
}
