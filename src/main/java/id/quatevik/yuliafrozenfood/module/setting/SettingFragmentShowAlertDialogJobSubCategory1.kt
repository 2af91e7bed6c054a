package id.quatevik.yuliafrozenfood.module.setting

/**
 * Only delegates to downloadSubCategory; the retry wrapper calls this one.
 */
internal suspend fun SettingFragment.showAlertDialogJobSubCategory1() {
    downloadSubCategory()
}
