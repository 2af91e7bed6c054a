package id.quatevik.yuliafrozenfood.module.setting

suspend fun SettingFragment.retryDownloadProduct() {
    // Wraps the product download in retry with a limit of three.
    retry(3){
        downloadProduct()
    }
}
