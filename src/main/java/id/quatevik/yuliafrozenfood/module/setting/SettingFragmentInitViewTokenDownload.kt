package id.quatevik.yuliafrozenfood.module.setting

import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import id.quatevik.yuliafrozenfood.utils.showSnackbar

suspend fun SettingFragment.initViewTokenDownload(){
    val pair = getTokenDownload()
    val error = pair.first
    val token = pair.second.toString()
    // Failure is detected only by an empty token string; the pair's first element then becomes the
    // snackbar text.
    if (token.isEmpty()){
        // The safe call skips the snackbar when the fragment has no view.
        view?.showSnackbar(error.toString())
    }else{
        // The token is stored before the OTP field is cleared.
        GlobalFunction.setPrefString("pref_customer_token",token,requireActivity())
        binding.etOTP.setText("")
        showAlertDialog()
    }
}
