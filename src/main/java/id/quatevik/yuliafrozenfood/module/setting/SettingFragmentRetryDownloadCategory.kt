package id.quatevik.yuliafrozenfood.module.setting

suspend fun SettingFragment.retryDownloadCategory() {
    // Wraps the category download in retry with a limit of three.
    retry(3){
        downloadCategory()
    }
}
