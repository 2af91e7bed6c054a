/*
 * Holds the app's shared helpers: string storage in one private preferences file, number
 * formatting that uses dots as thousand separators, currency-text cleanup, the app version lookup,
 * and View extensions for snackbars, hiding the keyboard and grouping phone numbers. Both currency
 * formatters pass their input through cleanCurrency before parsing it as a Long.
 */
package id.quatevik.yuliafrozenfood.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import java.text.NumberFormat
import java.util.Locale

object GlobalFunction {
    fun setPrefString(key: String, value: String, context: Context) {
        // Both preference helpers open the same file name, so a key written here is the one
        // getPrefString reads. apply() updates memory at once and writes to disk in the
        // background.
        val editor: SharedPreferences.Editor =
            context.getSharedPreferences("quatevik-yf-pref", Context.MODE_PRIVATE).edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getPrefString(key: String, def: String, context: Context): String? {
        val prefs: SharedPreferences = context.getSharedPreferences("quatevik-yf-pref", Context.MODE_PRIVATE)
        return prefs.getString(key, def)
    }

    fun currencyFormat(nilai: String?): String {
        var nilai = nilai
        var Hasil = "0"
        try {
            nilai = if (nilai != null) cleanCurrency(nilai) else null
            val i = if (nilai != null) nilai.toLong() else 0L
            // "Rp 1,250,000" is cleaned to "1250000", formatted with US grouping as "1,250,000",
            // and then the commas are swapped for dots to give "1.250.000". If parsing fails, the
            // result stays "0".
            Hasil = NumberFormat.getNumberInstance(Locale.US).format(i).replace(",", ".")
        } catch (e: Exception) {
        }
        return Hasil
    }

    fun currencyFormatDef(nilai: String?, def: String?): String {
        var nilai = nilai
        return try {
            nilai = if (nilai != null) cleanCurrency(nilai) else null
            val I = if (nilai != null) nilai.toLong() else 0L
            // Zero, null and unparsable input all return def as text, so a null def yields the
            // string "null".
            if (I == 0L) def.toString() else NumberFormat.getNumberInstance(Locale.US)
                .format(I).replace(",", ".")
        } catch (e: Exception) {
            def.toString()
        }
    }

    fun cleanCurrency(nilai: String): String {
        var nilai = nilai
        // Both separator kinds are stripped, so "1.500" and "1,500" both become "1500".
        nilai = nilai.replace(".", "")
        nilai = nilai.replace(",", "")
        nilai = nilai.replace("Rp", "")
        nilai = nilai.replace("Bayar", "")
        nilai = nilai.replace(" ", "")
        // An empty result counts as zero
        return (if (nilai.trim() == "") "0" else nilai).trim()
    }

    fun getAppVersion(context: Context): String? {
        return try {
            // API 33 and above need the flags object, and older levels use the int overload. Any
            // lookup failure returns null.
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            pInfo.versionName
        } catch (e: Exception) {
            null
        }
    }
}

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
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Formats a phone number as groups of five, four and the remaining digits.
 */
fun View.formatPhoneNumber(number: String): String {
    // Input shorter than nine characters comes back unchanged. "081234567890" becomes "08123 4567
    // 890".
    if (number.length < 9) return number

    val formattedNumber = number.substring(0, 5) + " " +
            number.substring(5, 9) + " " +
            number.substring(9)
    return formattedNumber
}
