/*
 * A process-wide object of helpers for the app's screens and parsers. It turns API timestamps into
 * display dates, times and epoch milliseconds, and maps sensor property types and status strings
 * to drawables, German names and chart gradients. It also formats numbers and distances. Every
 * formatter, the locale and the resource strings are built once in init from App.instance, so
 * App.instance must exist before Utilit is first touched. The gradient fields are built on first
 * use and rebuilt after onChangeUiMode, and a volatile flag plus a short-lived thread debounce
 * clicks.
 */
package de.normerex.karma.util

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Patterns
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.model.GradientColor
import de.normerex.karma.basic.App
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.models.News
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.models.StatusTyp
import de.normerex.karma.ui.AppBaseActivity
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object Utilit {

    const val STATUS_GOOD = 0
    const val STATUS_BAD = 1
    private const val METRES_IN_KILOMETER = 1000
    /**
     * Milliseconds during which isCanClick refuses further clicks; PauseThread sleeps this long
     * before opening the gate again.
     */
    const val TIME_PAUSE_CLICK = 300L

    /**
     * Cached from App.instance so getSensorDrawable can look up drawables by name at runtime.
     */
    private val packageName: String
    private val resources: Resources

    /**
     * Format strings read once in init; getDistance passes the metre count as text to the metre
     * string and the divided value to the kilometre string, so their placeholders must accept
     * those argument types.
     */
    private val betweenDistanceMetres: String
    private val betweenDistanceKilometers: String

    /**
     * True until getGraphGradient has built the four gradients; onChangeUiMode sets it back so the
     * colors are read again from resources.
     */
    private var needInitGradientColor: Boolean

    /**
     * lateinit, so reading one before the first getGraphGradient call throws
     * UninitializedPropertyAccessException; callers should go through getGraphGradient.
     */
    lateinit var alertGradient : GradientColor
    lateinit var warningGradient : GradientColor
    lateinit var goodGradient : GradientColor
    lateinit var neutralGradient : GradientColor

    @Volatile
    var canClick: Boolean

    const val TAG = "Utilit"

    // The parsers (worker thread) and the screens (main thread) both parse with apiDateFormat;
    // SimpleDateFormat is not thread-safe, so the functions that use it are @Synchronized.
    private var apiDateFormat: SimpleDateFormat
    /**
     * Input pattern used only by invoicingDateFormat(), which reformats the parsed date with
     * newsDateFormat.
     */
    private var invoicingDateFormat: SimpleDateFormat
    /**
     * Output patterns, all built with the device locale in init; month names from MMMM follow that
     * locale.
     */
    private val newsDateFormat: SimpleDateFormat
    private val folderNewsDateFormat: SimpleDateFormat
    private val newsTimeFormat: SimpleDateFormat
    private val officeHoursTimeFormat: SimpleDateFormat
    private val sensorWarningTimeFormat: SimpleDateFormat
    private val sensorTimeFormat: SimpleDateFormat

    // German currency format without the currency symbol
    private val numberFormat: DecimalFormat by lazy {
        (NumberFormat.getCurrencyInstance(Locale.GERMANY) as DecimalFormat).apply {
            // decimalFormatSymbols hands back a copy, so the blanked currency symbol takes effect
            // only after the copy is assigned back; 1234.5 then formats with German grouping and
            // two decimals as 1.234,50.
            val symbols = decimalFormatSymbols
            symbols.currencySymbol = ""
            decimalFormatSymbols = symbols
        }
    }

    /**
     * Matches a '<', everything up to the next '>', and that '>'; getNewsDescription uses it to
     * strip tags.
     */
    private val regex = "<[^>]+>".toRegex()

    /**
     * Per PropertyTyp, the drawable name prefix and the German display name; getSensorDrawable and
     * getSensorTypeName read it and cast the Any values to String. waterDetected reuses the
     * humidity_ prefix.
     */
    val structureMap = hashMapOf<PropertyTyp, HashMap<String, Any>>(
        PropertyTyp.temperature to hashMapOf("type" to PropertyTyp.temperature, "imageName" to "temperature_", "name" to "Raumtemperatur"),
        PropertyTyp.light to hashMapOf("type" to PropertyTyp.light, "imageName" to "light_", "name" to "Lichtstärke"),
        PropertyTyp.co2 to hashMapOf("type" to PropertyTyp.co2, "imageName" to "co2_", "name" to "Luftqualität"),
        PropertyTyp.humidity to hashMapOf("type" to PropertyTyp.humidity, "imageName" to "humidity_", "name" to "Luftfeuchtigkeit"),
        PropertyTyp.door to hashMapOf("type" to PropertyTyp.door, "imageName" to "lockingsystem_", "name" to "Schließanlage"),
        PropertyTyp.lift to hashMapOf("type" to PropertyTyp.lift, "imageName" to "elevator_", "name" to "Aufzug"),
        PropertyTyp.escalator to hashMapOf("type" to PropertyTyp.escalator, "imageName" to "escalator_", "name" to "Fahrtreppe"),
        PropertyTyp.fireAlarm to hashMapOf("type" to PropertyTyp.fireAlarm, "imageName" to "smokedetector_", "name" to "Brandmeldeanlage"),
        PropertyTyp.waterDetected to hashMapOf("type" to PropertyTyp.waterDetected, "imageName" to "humidity_", "name" to "Wassermelder"),
        PropertyTyp.consumption to hashMapOf("type" to PropertyTyp.consumption, "imageName" to "consumption_", "name" to "Verbrauchswerte"),
        PropertyTyp.energyDetails to hashMapOf("type" to PropertyTyp.energyDetails, "imageName" to "energydetails_", "name" to "Strom Details"),
        PropertyTyp.coach to hashMapOf("type" to PropertyTyp.coach, "imageName" to "energycoach", "name" to "Energiecoach")
    )

    /**
     * The same entries as structureMap in three groups: the four room-climate readings, the five
     * building systems and the three consumption entries. Nothing links the two collections, so an
     * edit to one must be repeated in the other.
     */
    val structureArray = arrayListOf(
        arrayListOf(
            hashMapOf("type" to PropertyTyp.temperature, "imageName" to "temperature_", "name" to "Raumtemperatur"),
            hashMapOf("type" to PropertyTyp.light, "imageName" to "light_", "name" to "Lichtstärke"),
            hashMapOf("type" to PropertyTyp.co2, "imageName" to "co2_", "name" to "Luftqualität"),
            hashMapOf("type" to PropertyTyp.humidity, "imageName" to "humidity_", "name" to "Luftfeuchtigkeit")
        ),
        arrayListOf(
            hashMapOf("type" to PropertyTyp.door, "imageName" to "lockingsystem_", "name" to "Schließanlage"),
            hashMapOf("type" to PropertyTyp.fireAlarm, "imageName" to "smokedetector_", "name" to "Brandmeldeanlage"),
            hashMapOf("type" to PropertyTyp.lift, "imageName" to "elevator_", "name" to "Aufzug"),
            hashMapOf("type" to PropertyTyp.escalator, "imageName" to "escalator_", "name" to "Fahrtreppe"),
            hashMapOf("type" to PropertyTyp.waterDetected, "imageName" to "humidity_", "name" to "Wassermelder")
        ),
        arrayListOf(
            hashMapOf("type" to PropertyTyp.consumption, "imageName" to "consumption_", "name" to "Verbrauchswerte"),
            hashMapOf("type" to PropertyTyp.energyDetails, "imageName" to "energydetails_", "name" to "Strom Details"),
            hashMapOf("type" to PropertyTyp.coach, "imageName" to "energycoach", "name" to "Energiecoach")
        )
    )

    private val doteSymbols: DecimalFormatSymbols
    private val doteSymbolsGemany: DecimalFormatSymbols
    private val decimalFormat: DecimalFormat
    private val decimalGermanFormat: DecimalFormat
    private val currentDay: SimpleDateFormat
    private val currentMonth: SimpleDateFormat
    private val currentYear: SimpleDateFormat

    /**
     * Primary device locale at first use of Utilit; the formatters built from it are not rebuilt
     * if the language changes later.
     */
    val local: Locale

    init {
        // From API N the configuration holds a locale list, and its first entry is taken; older
        // versions expose a single locale.
        local = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            App.instance.resources.configuration.locales[0]
        } else {
            App.instance.resources.configuration.locale
        }

        doteSymbols = DecimalFormatSymbols(Locale.US)
        doteSymbolsGemany = DecimalFormatSymbols(Locale.GERMANY)
        // At most two fraction digits, comma as separator, no grouping; with the CEILING mode
        // below, 2.341 becomes 2,35 and -2.349 becomes -2,34.
        decimalFormat = DecimalFormat("#.##", doteSymbolsGemany)
        // Groups thousands with '.' and rounds up at two decimals, so 12345.678 becomes 12.345,68.
        decimalGermanFormat = DecimalFormat("###,###.##", doteSymbolsGemany)

        decimalFormat.roundingMode = RoundingMode.CEILING
        decimalGermanFormat.roundingMode = RoundingMode.CEILING

        // Starts open so the first click after launch passes.
        canClick = true
        // XXX accepts offsets such as +01:00 or Z; the parsed Date is an instant, so the offset in
        // the text is applied during parsing.
        apiDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX",local)
        invoicingDateFormat = SimpleDateFormat("yyyy-MM-dd",local)
        newsDateFormat = SimpleDateFormat("dd.MM.yyyy",local)
        folderNewsDateFormat = SimpleDateFormat("dd.MMMM",local)
        newsTimeFormat = SimpleDateFormat("HH:mm",local)
        officeHoursTimeFormat = SimpleDateFormat("HH:mm:ss",local)
        sensorWarningTimeFormat = SimpleDateFormat("HH:mm",local)
        sensorTimeFormat = SimpleDateFormat("dd.MM.yyyy | HH:mm",local)
        packageName = App.instance.packageName
        resources = App.instance.resources
        betweenDistanceMetres = resources.getString(R.string.between_distance_m)
        betweenDistanceKilometers = resources.getString(R.string.between_distance_km)
        // Forces getGraphGradient to build the gradients on its first call.
        needInitGradientColor = true

        currentDay = SimpleDateFormat("dd.MM.yyyy",local)
        currentMonth = SimpleDateFormat("MMMM yyyy",local)
        currentYear = SimpleDateFormat("yyyy",local)
    }

    /**
     * Null and empty input both give EMAIL_SHORT. Otherwise the whole text must match
     * Patterns.EMAIL_ADDRESS, so an address with a leading or trailing space is EMAIL_NOT_VALID.
     */
    fun validateEmailGeneral(email: CharSequence?): ValidateEmailStatus {
        if (TextUtils.isEmpty(email)) {
            return ValidateEmailStatus.EMAIL_SHORT
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email!!).matches()) {
            return ValidateEmailStatus.EMAIL_NOT_VALID
        }
        return ValidateEmailStatus.EMAIL_GOOD
    }

    /**
     * All Int arguments are string resource ids. The dialog cannot be cancelled by back or an
     * outside touch, so the positive button is the only way out. It is returned unshown; the
     * caller calls show().
     */
    fun createAlertDialog(context: Context, title: Int, message: Int, okButton: Int, okClickListener: DialogInterface.OnClickListener): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okButton, okClickListener)
        return builder.create()
    }

    enum class ValidateEmailStatus {
        EMAIL_GOOD,
        EMAIL_SHORT,
        EMAIL_NOT_VALID
    }


    /**
     * Click debounce. The first call returns true, closes the gate and starts a PauseThread that
     * reopens it after TIME_PAUSE_CLICK ms. For taps at 0, 100 and 350 ms the results are true,
     * false, true.
     */
    fun isCanClick(): Boolean = if (canClick) {
        canClick = false
        PauseThread().start()
        true
    } else {
        false
    }

    /**
     * 30 × 86,400,000 = 2,592,000,000 ms.
     */
    private fun get30DaysMilliSeconds() = TimeUnit.DAYS.toMillis(30)

    /**
     * One thread per accepted click. An interrupt only shortens the sleep, because the catch falls
     * through to the reset and the gate still opens.
     */
    class PauseThread : Thread() {
        override fun run() {
            super.run()
            try {
                sleep(TIME_PAUSE_CLICK)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            canClick = true
        }
    }

    /**
     * Non-cancellable and returned unshown; the caller must show and dismiss it.
     */
    fun createProgressDialog(context: Context, message: Int): ProgressDialog {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage(context.getString(message))
        progressDialog.setCancelable(false)
        return progressDialog
    }

    /**
     * Returns null for null, an empty string or the literal text "null". A string that fails to
     * parse also yields null after its stack trace is printed.
     */
    @Synchronized
    fun getDateTimeStamp(timeStamp: String?): Date? {
        var dateTimeStamp: Date? = null
        if (!TextUtils.isEmpty(timeStamp) && timeStamp != "null") {
            try {
                dateTimeStamp = apiDateFormat.parse(timeStamp)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        return dateTimeStamp
    }

    /**
     * Unlike getDateTimeStamp, a bad string throws ParseException to the caller. The output day is
     * in the device's default time zone, so it can differ from the day written in the input when
     * the offsets differ.
     */
    @Throws(ParseException::class)
    @Synchronized
    fun getNewsDateFormat(date: String): String {
        val d = apiDateFormat.parse(date)
        return if (d != null) {
            newsDateFormat.format(d)
        } else {
            ""
        }
    }
    /**
     * Format accepts a Number, so the Long is read as epoch milliseconds.
     */
    fun getNewsDateFormat(unixTimeStamp: Long): String = newsDateFormat.format(unixTimeStamp)

    /**
     * Same parsing and time-zone rules as getNewsDateFormat(String); the output is a 24-hour
     * HH:mm.
     */
    @Throws(ParseException::class)
    @Synchronized
    fun getNewsTimeFormat(date: String): String {
        val d = apiDateFormat.parse(date)
        return if (d != null) {
            newsTimeFormat.format(d)
        } else {
            ""
        }
    }

    /**
     * Epoch milliseconds to 24-hour HH:mm in the default time zone.
     */
    fun getNewsTimeFormat(unixTimeStamp: Long): String = newsTimeFormat.format(unixTimeStamp)

    /**
     * Requires seconds, so "08:30" fails and returns null. The Date holds only a time of day on
     * the epoch day in the default zone, so compare it only with values parsed the same way.
     */
    fun getOfficeHoursTimeDate(time: String): Date?
    {
        return try {
            officeHoursTimeFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    fun getSensorWarningTimeFormat(date: Date): String = sensorWarningTimeFormat.format(date)

    /**
     * Date and time in one string, separated by " | ", in the default time zone.
     */
    fun getSensorTimeFormat(date: Date): String = sensorTimeFormat.format(date)

    fun getNewsDescription(text: String): String {
        // Only removes tags, not entities: "<b>Hi</b> &amp;" becomes "Hi &amp;".
        return regex.replace(text, "")
    }

    /**
     * Builds the drawable name as prefix plus suffix. "warning" and "alert" pass through, "yellow"
     * maps to warning, "red" maps to alert, and anything else maps to good, so lift with "red"
     * gives elevator_alert. getIdentifier returns 0 when no drawable has that name. A type missing
     * from structureMap falls back to temperature_good.
     */
    fun getSensorDrawable(propertyType: PropertyTyp, status: String): Int {
        val structure = structureMap[propertyType]
        return if (structure != null) {
            val nameStart = structure["imageName"] as String
            val nameEnd = when (status) {
                "warning", "alert" -> status
                "yellow" -> "warning"
                "red" -> "alert"
                else -> "good"
            }

            resources.getIdentifier(nameStart.plus(nameEnd), "drawable", packageName)
        } else {
            R.drawable.temperature_good
        }
    }

    /**
     * The German name from structureMap wins, and the name argument is used only for types missing
     * from the map.
     */
    fun getSensorTypeName(name: String, propertyType: PropertyTyp): String {
        val structure = structureMap[propertyType]
        val resultName = if (structure != null) {
            structure["name"] as String
        } else {
            null
        }
        return if (!TextUtils.isEmpty(resultName)) resultName!! else name
    }

    /**
     * Places the call directly only if some app handles ACTION_CALL and CALL_PHONE is granted.
     * Otherwise it asks for the permission with request code 0, and nothing here places the call
     * after a grant.
     */
    fun callPhone(activity: AppBaseActivity, number: String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:" + number)

        if (intent.resolveActivity(activity.packageManager) != null && activity.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } else {
            activity.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 0)
        }
    }

    /**
     * The address goes into the mailto URI and, as a single String, into EXTRA_EMAIL; the subject
     * is preset to "Hilfe".
     */
    fun sendMail(context: Context, mail: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:" + mail)
        intent.putExtra(Intent.EXTRA_EMAIL, mail)
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hilfe")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the SMS app for the number with the body prefilled through the sms_body extra.
     */
    fun sendMessage(context: Context, number: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("sms:$number")
        intent.putExtra("sms_body", "Hilfe")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Rewrites a yyyy-MM-dd string as dd.MM.yyyy; a string that cannot be parsed yields "".
     */
    fun invoicingDateFormat(invoicingDate: String): String {
        var result = ""
        try {
            val date:Date = invoicingDateFormat.parse(invoicingDate)!!
            result = newsDateFormat.format(date)
        } catch (e: ParseException) {
        }
        return result
    }

    /**
     * Parses through the synchronized getDateTimeStamp, so empty, "null" or bad input gives null.
     * The output is the day, a dot and the full month name with no space.
     */
    fun getFolderNewsDate(date: String): String?
    {
        val d = getDateTimeStamp(date)
        return if (d != null) {
            folderNewsDateFormat.format(d)
        } else {
            null
        }
    }

    /**
     * Epoch milliseconds to the same day-and-month form.
     */
    fun getFolderNewsDate(unixTimeStamp: Long): String = folderNewsDateFormat.format(unixTimeStamp)

    /**
     * Category "1" maps to tech and "2" to law; "3", any other value and null keep the business
     * icon.
     */
    fun getNewsDrawable(news: News): Int
    {
        var imageResource = R.drawable.news_messages_business
        when(news.category)
        {
            "1" -> imageResource = R.drawable.news_messages_tech
            "2" -> imageResource = R.drawable.news_messages_law
            "3" -> imageResource = R.drawable.news_messages_business
        }
        return imageResource
    }


    /**
     * Returns "" when either coordinate is null or calculateDistance gives null. Only results
     * above METRES_IN_KILOMETER use the kilometre string, with the value divided by 1000, so
     * exactly 1000 stays in metres. The metre value is cut by toInt(), not rounded.
     */
    fun getDistance(lat: Double?, lng: Double?): String {
        var distance = ""
        if(lat != null && lng != null)
        {
            val gpsLocationManager = CoreManager.gpsLocationManager
            val distanceResult = gpsLocationManager.calculateDistance(lat, lng)
            if(distanceResult != null)
            {
                distance = if(distanceResult > METRES_IN_KILOMETER)
                {
                    val distanceKilometers = distanceResult / METRES_IN_KILOMETER
                    String.format(betweenDistanceKilometers, distanceKilometers)
                }
                else
                {
                    val distanceMetres = distanceResult.toInt()
                    String.format(betweenDistanceMetres, distanceMetres.toString())
                }

            }
        }
        return distance
    }

    /**
     * Epoch milliseconds of an API timestamp. Returns 0 for null, empty or unparseable input; the
     * broad catch also covers a null parse result, and the bad input is logged.
     */
    @Synchronized
    fun getUnixTimeStampNews(date: String?): Long
    {
        var timeStamp: Long = 0
        if(date == null || TextUtils.isEmpty(date))
            return timeStamp
        try
        {
            val dateNews = apiDateFormat.parse(date)
            timeStamp = dateNews.time
        }
        catch (e: Exception)
        {
            Log.e(TAG, "getUnixTimeStampNews date = $date ")
        }

        return timeStamp
    }

    /**
     * Same conversion as getUnixTimeStampNews, but it catches only ParseException and logs
     * nothing.
     */
    @Synchronized
    fun getUnixTimeStampMessage(date: String?): Long
    {
        var timeStamp: Long = 0
        if(date == null || TextUtils.isEmpty(date))
            return timeStamp
        try
        {
            val dateNews = apiDateFormat.parse(date)
            timeStamp = dateNews.time
        }
        catch (e: ParseException){}

        return timeStamp
    }

    /**
     * Manufacturer and model joined by a space, so every device of the same model gets the same
     * string; the context is not read.
     */
    fun getDeviceId(context: Context): String = Build.MANUFACTURER + " " + Build.MODEL

    /**
     * Only marks the gradients as stale; the next getGraphGradient call reads the colors again.
     */
    fun onChangeUiMode()
    {
        needInitGradientColor = true
    }

    /**
     * Each gradient uses the same color at both ends, so the chart fill is flat. Only "warning",
     * "alert" and "good" are recognised; "yellow", "red", any other string and null all give the
     * neutral gradient.
     */
    fun getGraphGradient(status: String?): GradientColor {
        if(needInitGradientColor)
        {
            val redColor = ContextCompat.getColor(App.instance, R.color.statusAlert)
            val yellowColor = ContextCompat.getColor(App.instance, R.color.statusWarning)
            val greenColor = ContextCompat.getColor(App.instance, R.color.statusGood)
            val neutralColor = ContextCompat.getColor(App.instance, R.color.statusNeutral)
            alertGradient = GradientColor(redColor, redColor)
            warningGradient = GradientColor(yellowColor, yellowColor)
            goodGradient = GradientColor(greenColor, greenColor)
            neutralGradient = GradientColor(neutralColor, neutralColor)
            needInitGradientColor = false
        }
        return when(status)
        {
            "warning" -> warningGradient
            "alert" -> alertGradient
            "good" -> goodGradient
            else -> neutralGradient
        }
    }

    /**
     * Doors ignore value and go through getDoorIcon. For the other types, value 1 gives the
     * open-alert icon and value 0 gives the locked-good icon, for good and alert status alike.
     * waterDetected swaps these for humidity_alert and humidity_good. Any other value or status
     * returns 0, meaning no resource.
     */
    fun getCloseOpenDrawable(value: Int, statusType: StatusTyp, propertyType: PropertyTyp, icon: String): Int
    {
        var imageResource: Int
        if(propertyType == PropertyTyp.door)
        {
            imageResource = getDoorIcon(statusType, icon)
        }
        else if(value == 1 && statusType == StatusTyp.good) // value 1 shows the alert icon regardless of the status
        {
            imageResource = R.drawable.door_open_alert
            when(propertyType)
            {
                PropertyTyp.waterDetected -> imageResource = R.drawable.humidity_alert
                else -> {}
            }
        }
        else if(value == 1 && statusType == StatusTyp.alert)
        {
            imageResource = R.drawable.door_open_alert
            when(propertyType)
            {
                PropertyTyp.waterDetected -> imageResource = R.drawable.humidity_alert
                else -> {}
            }
        }
        else if(value == 0 && statusType == StatusTyp.good)
        {
            imageResource = R.drawable.door_locked_good
            when(propertyType)
            {
                PropertyTyp.waterDetected -> imageResource = R.drawable.humidity_good
                else -> {}
            }
        }
        else if(value == 0 && statusType == StatusTyp.alert)
        {
            imageResource = R.drawable.door_locked_good
            when(propertyType)
            {
                PropertyTyp.waterDetected -> imageResource = R.drawable.humidity_good
                else -> {}
            }
        }
        else
            imageResource = 0

        return imageResource
    }

    /**
     * Any other icon text or status, including a known icon with a third status, falls back to
     * door_closed_inactive.
     */
    private fun getDoorIcon(statusType: StatusTyp, icon: String): Int = when
    {
        icon == "door_is_open" && statusType == StatusTyp.good -> R.drawable.door_open_good
        icon == "door_is_open" && statusType == StatusTyp.alert -> R.drawable.door_open_alert
        icon == "door_is_closed" && statusType == StatusTyp.good -> R.drawable.door_closed_good
        icon == "door_is_closed" && statusType == StatusTyp.alert -> R.drawable.door_closed_alert
        else -> R.drawable.door_closed_inactive
    }

    /**
     * Uses the German currency pattern without its symbol, so 21.456 with "°C" gives a number part
     * of 21,46 followed by the tag.
     */
    fun getSensorDecimalFormat(value: Double, tag: String): String = numberFormat.format(value) + " " + tag

    /**
     * True only for the four room-climate types temperature, co2, light and humidity.
     */
    fun isNeedShowLogo(sensor: Sensorv2): Boolean
    {
        val propertyType = sensor.attributeType.propertyType
        return propertyType == PropertyTyp.temperature || propertyType == PropertyTyp.co2 || propertyType == PropertyTyp.light || propertyType == PropertyTyp.humidity
    }

    /**
     * Now minus a fixed 30 × 24 hours, so daylight-saving shifts are not taken into account.
     */
    fun getLast30DaysMessages(): Long {
        val dateNow = Calendar.getInstance()
        return dateNow.timeInMillis - get30DaysMilliSeconds()
    }

    /**
     * No grouping and rounds up at two decimals; 2.341 gives 2,35.
     */
    fun getFloatValueRoundedToString(value: Float): String = decimalFormat.format(value)

    /**
     * Same as above but with thousands grouping; 12345.678 gives 12.345,68.
     */
    fun getFloatValueRoundedToStringGer(value: Float): String = decimalGermanFormat.format(value)


    /**
     * Each call reads the clock again and formats it in the device locale and time zone.
     */
    fun getCurrentDay(): String = currentDay.format(Date(System.currentTimeMillis()))
    fun getCurrentMonth(): String = currentMonth.format(Date(System.currentTimeMillis()))
    fun getCurrentYear(): String = currentYear.format(Date(System.currentTimeMillis()))
}
