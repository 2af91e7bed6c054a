package id.quatevik.yuliafrozenfood.module.setting

/**
 * Runs the sub category download under retry(3), allowing repeated attempts on failure.
 */
private suspend fun SettingFragment.showAlertDialogJobSubCategory() {
    retry(3) {
        showAlertDialogJobSubCategory1()
    }
}
