package id.quatevik.yuliafrozenfood.module.setting

suspend fun SettingFragment.retryDownloadProductCategory() {
    // Wraps the product category download in retry with a limit of three.
    retry(3){
        downloadProductCategory()
    }
}
