package id.quatevik.yuliafrozenfood.module.setting

suspend fun SettingFragment.retryDownloadPacketPromo() {
    // Wraps the packet promo download in retry with a limit of three.
    retry(3){
        downloadPacketPromo()
    }
}
