@file:JvmName("GlobalFunctionKt")

package id.quatevik.yuliafrozenfood.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a Snackbar with optional duration.
 */
fun View.showSnackbar(message: String, @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_LONG) {
    Snackbar.make(this, message, duration).show()
}

/**
 * Hides the soft keyboard.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Formats a phone number as groups of five, four and the remaining digits.
 */
fun View.formatPhoneNumber(number: String): String {
    // Shorter numbers come back unchanged, since the slices below need at least nine characters.
    if (number.length < 9) return number

    // Example: "081234567890" becomes "08123 4567 890"; the last group takes every remaining
    // character.
    val formattedNumber = number.substring(0, 5) + " " +
            number.substring(5, 9) + " " +
            number.substring(9)
    return formattedNumber
}
