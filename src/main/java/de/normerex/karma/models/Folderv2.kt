/*
 * Holds one folder record: identity and address fields, colour-coded status strings, linked
 * sensors and office hours, which it turns into database ContentValues and drawable resource ids.
 * Status strings arrive already set, and each is compared case-insensitively against
 * SensorStatusColor after uppercasing with the shared locale. The per-property drawable methods
 * either read the stored string or, when asked to recalculate, derive it from sensors through
 * sensorsListForProperty, checkStatusType and getStatusTypeString, then write it back before
 * choosing the image. Assigning officeHours fills seven per-day slots, which
 * officeHoursCurrentDate and isOfficeTime then read for the current weekday.
 */
package de.normerex.karma.models

import android.content.ContentValues
import de.normerex.karma.karma.R
import de.normerex.karma.util.Constant
import de.normerex.karma.util.Utilit
import java.util.Calendar
import java.util.LinkedList

/**
 * Extends Entry and overrides its contentValues; every property is mutable and starts empty, -1, 0
 * or null, so an instance is filled field by field after construction.
 */
class Folderv2: Entry() {

    var type = ""
    var id = ""
    var name = ""
    var nameShort = ""
    var img = ""
    /**
     * Both start at -1 and are written to the database unchanged, so -1 is what a folder stores
     * when no value was ever set.
     */
    var elevatorPossible = -1
    var escalatorPossible = -1
    var address = ""
    var street = ""
    var city = ""
    var zip = ""

    /**
     * Each status holds a colour name; null or any text other than red, yellow or green (in any
     * case) leads the drawable methods to their inactive image and getSensorStatus to neutral.
     */
    var sensorStatusWellBeing: String? = null
    var sensorStatusSecurity: String? = null
    var sensorStatusPerformance: String? = null
    var sensorStatusCo2: String? = null
    var sensorStatusHumidity: String? = null
    var sensorStatusLight: String? = null
    var sensorStatusTemperature: String? = null

    var sensorStatusConsumption: String? = null
    var sensorStatusEnergy: String? = null
    var sensorStatusEnergyDetail: String? = null
    var sensorStatusWater: String? = null
    var sensorStatusGas: String? = null

    var sensorStatusDoor: String? = null
    var sensorStatusElevator: String? = null
    var sensorStatusWaterDetected: String? = null

    var lat = 0.0f
    var lng = 0.0f

    var sensorsFolderData: List<FolderData>? = null
    var officehoursFolderData: List<FolderData>? = null
    var coachesFolderData: List<FolderData>? = null
    var newsFolderData: List<FolderData>? = null
    var exceptionFolderData: List<FolderData>? = null
    var emergencyContactsFolderData: List<FolderData>? = null
    var emergencyEquipmentFolderData: List<FolderData>? = null
    var sugFoldersFolderData: List<FolderData>? = null

    /**
     * Per-day slots filled only by the officeHours setter; officeHoursCurrentDate returns one of
     * them according to today's weekday.
     */
    var officeHoursMonday: OfficeHoursv2? = null
    var officeHoursTuesday: OfficeHoursv2? = null
    var officeHoursWednesday: OfficeHoursv2? = null
    var officeHoursThursday: OfficeHoursv2? = null
    var officeHoursFriday: OfficeHoursv2? = null
    var officeHoursSaturday: OfficeHoursv2? = null
    var officeHoursSunday: OfficeHoursv2? = null

    var newsFolder: List<FolderNews>? = null
    var emergencyContacts: List<FolderEmergencyContact>? = null
    var emergencyEquipment: List<FolderEmergencyEquipment>? = null
    var coachs: List<Coachv2>? = null
    /**
     * Source list for every recalculation and availability check in this class; a null list counts
     * as no sensors, which gives neutral, good, false or an empty list depending on the method.
     */
    var sensors: List<Sensorv2>? = null
    /**
     * Assigning this property rebuilds the per-day slots; changing the assigned list in place
     * later does not, because only the setter runs the mapping.
     */
    var officeHours: List<OfficeHoursv2>? = null
        set(value) {
            // The field is stored first because the loop below reads officeHours back through its
            // getter.
            field = value

            // Clearing first means a day missing from the new list ends up null instead of keeping
            // an entry from an earlier assignment; assigning null or an empty list just clears all
            // seven slots.
            clearDayOfWeek()

            if(officeHours!= null && officeHours!!.isNotEmpty()){

                for (hours in officeHours!!) {

                    // When two entries share a day, the later one in the list wins; an entry whose
                    // dayOfWeek matches none of the seven Constant values is dropped.
                    when (hours.dayOfWeek) {
                        Constant.MONDAY -> this.officeHoursMonday = hours
                        Constant.TUESDAY -> this.officeHoursTuesday = hours
                        Constant.WEDNESDAY -> this.officeHoursWednesday = hours
                        Constant.THURSDAY -> this.officeHoursThursday = hours
                        Constant.FRIDAY -> this.officeHoursFriday = hours
                        Constant.SATURDAY -> this.officeHoursSaturday = hours
                        Constant.SUNDAY -> this.officeHoursSunday = hours
                    }
                }
            }
        }

    /**
     * Builds a new ContentValues on every read. Some column names differ from the property names
     * (short_name, imageUrl, zip_code, sensorStatusCO2), and no list or office-hours data is
     * included.
     */
    override val contentValues: ContentValues
        get() {
            val values = ContentValues()
            values.put("_id", id)
            values.put("type", type)
            values.put("name", name)
            values.put("short_name", nameShort)
            values.put("imageUrl", img)
            values.put("elevatorPossible", elevatorPossible)
            values.put("escalatorPossible", escalatorPossible)
            values.put("address", address)
            values.put("street", street)
            values.put("city", city)
            values.put("zip_code", zip)

            // Null statuses are put as null values, so the column is cleared rather than left out.
            values.put("sensorStatusWellBeing", sensorStatusWellBeing)
            values.put("sensorStatusSecurity", sensorStatusSecurity)
            values.put("sensorStatusPerformance", sensorStatusPerformance)
            values.put("sensorStatusCO2", sensorStatusCo2)
            values.put("sensorStatusHumidity", sensorStatusHumidity)
            values.put("sensorStatusLight", sensorStatusLight)
            values.put("sensorStatusTemperature", sensorStatusTemperature)
            values.put("sensorStatusConsumption", sensorStatusConsumption)
            values.put("sensorStatusEnergy", sensorStatusEnergy)
            values.put("sensorStatusEnergyDetail", sensorStatusEnergyDetail)
            values.put("sensorStatusWater", sensorStatusWater)
            values.put("sensorStatusGas", sensorStatusGas)
            values.put("sensorStatusDoor", sensorStatusDoor)
            values.put("sensorStatusElevator", sensorStatusElevator)
            values.put("sensorStatusWaterDetected", sensorStatusWaterDetected)

            // need_delete is written as false on every build, so each save of this row resets that
            // flag.
            values.put("need_delete", false)
            values.put("lat", lat)
            values.put("lng", lng)
            return values
        }

    /**
     * Covers only the scalar identity, address and position fields; statuses and lists are not
     * printed.
     */
    override fun toString(): String {
        return "type = " + this.type +
                " id = " + this.id +
                " name = " + this.name +
                " nameShort = " + this.nameShort +
                " img = " + this.img +
                " = elevatorPossible =" + this.elevatorPossible +
                " escalatorPossible = " + this.escalatorPossible +
                "address = " + this.address +
                " street = " + this.street +
                " city = " + this.city +
                " zip = " + this.zip +
                " lat = " + this.lat +
                " lng = " + this.lng
    }

    /**
     * Resets all seven day slots to null; called only from the officeHours setter, before the
     * slots are refilled.
     */
    private fun clearDayOfWeek(){
        this.officeHoursMonday = null
        this.officeHoursTuesday = null
        this.officeHoursWednesday = null
        this.officeHoursThursday = null
        this.officeHoursFriday = null
        this.officeHoursSaturday = null
        this.officeHoursSunday = null
    }

    /**
     * Reads only the stored sensorStatusPerformance and never recalculates from sensors; selected
     * picks one of the two images per colour. Example: "green" uppercases to GREEN and, with
     * selected true, returns performance_status_good.
     */
    fun getPerformanceDrawable(selected: Boolean): Int {
        if (sensorStatusPerformance == null)
            return R.drawable.performance_inactive

        // Uppercasing lets lowercase or mixed-case values match the SensorStatusColor constants;
        // any other text falls through to the inactive image.
        return when (sensorStatusPerformance!!.toUpperCase(local)) {
            SensorStatusColor.RED -> if (selected) R.drawable.performance_status_alert else R.drawable.performance_status_alert_inactive
            SensorStatusColor.YELLOW -> if (selected) R.drawable.performance_status_warning_inactive else R.drawable.performance_status_warning
            SensorStatusColor.GREEN -> if (selected) R.drawable.performance_status_good else R.drawable.performance_status_good_inactive
            else -> R.drawable.performance_inactive
        }
    }

    /**
     * Each of these private checks is true only for a non-null value equal to RED after
     * uppercasing; null and unknown text both give false.
     */
    private val isAlertStatusPerformance: Boolean
        get() {
            return sensorStatusPerformance != null && sensorStatusPerformance!!.toUpperCase(local) == SensorStatusColor.RED
        }

    private val isAlertStatusSecurity: Boolean
        get() {
            return sensorStatusSecurity != null && sensorStatusSecurity!!.toUpperCase(local) == SensorStatusColor.RED
        }

    private val isAlertStatusHumidity: Boolean
        get() {
            return sensorStatusHumidity != null && sensorStatusHumidity!!.toUpperCase(local) == SensorStatusColor.RED
        }

    private val isAlertStatusWellBeing: Boolean
        get() {
            return sensorStatusWellBeing != null && sensorStatusWellBeing!!.toUpperCase(local) == SensorStatusColor.RED
        }

    /**
     * True when performance, security or well-being is RED; the three are ORed, so any one of them
     * is enough.
     */
    val isAlertStatus: Boolean
        get() {
            return isAlertStatusPerformance || isAlertStatusSecurity || isAlertStatusWellBeing
        }

    /**
     * Same shape as the RED checks above, matching YELLOW instead.
     */
    private val isWarningStatusPerformance: Boolean
        get() {
            return sensorStatusPerformance != null && sensorStatusPerformance!!.toUpperCase(local) == SensorStatusColor.YELLOW
        }

    private val isWarningStatusSecurity: Boolean
        get() {
            return sensorStatusSecurity != null && sensorStatusSecurity!!.toUpperCase(local) == SensorStatusColor.YELLOW
        }

    private val isWarningStatusHumidity: Boolean
        get() {
            return sensorStatusHumidity != null && sensorStatusHumidity!!.toUpperCase(local) == SensorStatusColor.YELLOW
        }

    private val isWarningStatusWellBeing: Boolean
        get() {
            return sensorStatusWellBeing != null && sensorStatusWellBeing!!.toUpperCase(local) == SensorStatusColor.YELLOW
        }

    /**
     * Computed independently of isAlertStatus, so both are true when one status is RED and another
     * is YELLOW.
     */
    val isWarningStatus: Boolean
        get() {
            return isWarningStatusPerformance || isWarningStatusSecurity || isWarningStatusWellBeing
        }

    /**
     * Inverse of getSensorStatus(String?): turns a StatusTyp back into the colour string kept in
     * the status fields; neutral and any other value give null, which the drawable methods then
     * show as inactive.
     */
    private fun getStatusTypeString(statusTyp: StatusTyp): String? {
        return if (statusTyp == StatusTyp.alert) {
            SensorStatusColor.RED
        } else if (statusTyp == StatusTyp.warning) {
            SensorStatusColor.YELLOW
        } else if (statusTyp == StatusTyp.good) {
            SensorStatusColor.GREEN
        } else {
            null
        }
    }

    /**
     * Looks at the passed list, not at the sensors property; it is true as soon as one sensor has
     * type tor1CurrentState or tor2CurrentState, so plain door sensors alone give false.
     */
    fun isHaveDoorTor1Tor2(sensors: List<Sensorv2>) : Boolean {

        // Early exit for an empty list; the loop would reach the same false.
        if(sensors.isEmpty()){
            return false
        }

        for(sensor in sensors){
            if(sensor.attributeType.type == SensorTyp.tor1CurrentState
                    || sensor.attributeType.type == SensorTyp.tor2CurrentState){
                return true
            }
        }
        return false
    }

    /**
     * Groups sensors into one DoorFullSensor per trimmed name, placing the tor1, door and tor2
     * sensors into their slots. Example: "Gate " with type door and "Gate" with type
     * tor1CurrentState both trim to "Gate" and end in one DoorFullSensor with door and doorTor1
     * set.
     */
    fun createMapDoorFullSensors(sensors: List<Sensorv2>) : Collection<DoorFullSensor> {

        val mapNamesFullSensor = HashMap<String, DoorFullSensor>()

        sensors.forEach {
            // Trimming makes names that differ only in surrounding whitespace share one entry.
            val name = it.name.trim()
            var sensor = mapNamesFullSensor[name]
            // The entry is created before the type check, so a sensor of any other type still adds
            // a DoorFullSensor under its name, with its slots left as the constructor set them.
            if(sensor == null){
                sensor = DoorFullSensor(name)
                mapNamesFullSensor[name] = sensor
            }

            // A second sensor of the same type under the same name replaces the first.
            when(it.attributeType.type){
                SensorTyp.tor1CurrentState -> sensor.doorTor1 = it
                SensorTyp.door -> sensor.door = it
                SensorTyp.tor2CurrentState -> sensor.doorTor2 = it
                else -> {}
            }
        }

        // Returns the HashMap's values view, so the order follows hashing, not the input list.
        return mapNamesFullSensor.values

    }

    /**
     * Derives a status from the current sensors for one property: neutral when none match, an
     * on/off rule for door and water detection, and the worst checkStatus result for the rest.
     * Example: humidity sensors reporting good and warning yield warning; door sensors where one
     * has valuesToInt 1 yield alert.
     */
    private fun checkStatusType(type: PropertyTyp): StatusTyp{
        val sensors = sensorsListForProperty(type)

        // Neutral turns into null through getStatusTypeString, so a recalculated property without
        // matching sensors is shown inactive.
        if(sensors.isEmpty()){
            return StatusTyp.neutral
        }

        // Door and water-detection sensors are read as on/off values instead of through
        // checkStatus, so they give only alert or good, never warning.
        val booleanOfSensor = type == PropertyTyp.door || type == PropertyTyp.waterDetected

        return if(booleanOfSensor){

                return if(sensors.any{iB -> iB.valuesToInt == 1 }) {
                    StatusTyp.alert
                } else {
                    StatusTyp.good
                }

            } else {

        // Alert is tested before warning, so one alerting sensor outranks any number of warnings.
        return when{
                sensors.any{iB -> iB.checkStatus() == StatusTyp.alert } -> {
                    StatusTyp.alert
                }
                sensors.any{iB -> iB.checkStatus() == StatusTyp.warning } -> {
                    StatusTyp.warning
                }
                else -> {
                    StatusTyp.good
                }
            }

        }

    }

    /**
     * Same scheme as getPerformanceDrawable, reading only the stored sensorStatusSecurity.
     */
    fun getSecurityDrawable(selected: Boolean): Int {
        if (sensorStatusSecurity == null)
            return R.drawable.security_inactive

            return when (sensorStatusSecurity!!.toUpperCase(local)) {
                SensorStatusColor.RED -> if (selected) R.drawable.security_status_alert else R.drawable.security_status_alert_inactive
                SensorStatusColor.YELLOW -> if (selected) R.drawable.security_status_warning_inactive else R.drawable.security_status_warning
                SensorStatusColor.GREEN -> if (selected) R.drawable.security_status_good else R.drawable.security_status_good_inactive
                else -> R.drawable.security_inactive
            }
    }

    /**
     * With isNeedRecalculateStatusTyp true, sensorStatusHumidity is overwritten with a value
     * derived from the current sensors before the image is chosen; with false, the last stored or
     * received value is used as it is.
     */
    fun getHumidityDrawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            // Writing back means later reads of sensorStatusHumidity, including contentValues and
            // checkSensorsForPropertyV2 without recalculation, see the recalculated value.
            sensorStatusHumidity = getStatusTypeString(checkStatusType(PropertyTyp.humidity))
        }

        // A null status, including one just produced from a neutral recalculation, returns
        // feeling_inactive.
        if (sensorStatusHumidity == null)
            return R.drawable.feeling_inactive

            return when (sensorStatusHumidity!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.humidity_alert
                SensorStatusColor.YELLOW -> R.drawable.humidity_warning
                SensorStatusColor.GREEN -> R.drawable.humidity_good
                else -> R.drawable.humidity_inactive
            }
    }

    /**
     * Same recalculate-then-map steps as getHumidityDrawable, applied to sensorStatusTemperature
     * and temperature sensors.
     */
    fun getTemperatureDrawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            sensorStatusTemperature = getStatusTypeString(checkStatusType(PropertyTyp.temperature))
        }

        if (sensorStatusTemperature == null)
            return R.drawable.feeling_inactive

        return when (sensorStatusTemperature!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.temperature_alert
                SensorStatusColor.YELLOW -> R.drawable.temperature_warning
                SensorStatusColor.GREEN -> R.drawable.temperature_good
                else -> R.drawable.temperature_inactiv
            }
    }

    /**
     * Same steps for CO2; a null status and unknown text both return co2_inactive.
     */
    fun getCO2Drawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            sensorStatusCo2 = getStatusTypeString(checkStatusType(PropertyTyp.co2))
        }

        if (sensorStatusCo2 == null)
            return R.drawable.co2_inactive


            return when (sensorStatusCo2!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.co2_alert
                SensorStatusColor.YELLOW -> R.drawable.co2_warning
                SensorStatusColor.GREEN -> R.drawable.co2_good
                else -> R.drawable.co2_inactive
            }
    }

    /**
     * Same steps for light sensors and sensorStatusLight.
     */
    fun getLightDrawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            sensorStatusLight = getStatusTypeString(checkStatusType(PropertyTyp.light))
        }

        if (sensorStatusLight == null)
            return R.drawable.light_inactive

            return when (sensorStatusLight!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.light_alert
                SensorStatusColor.YELLOW -> R.drawable.light_warning
                SensorStatusColor.GREEN -> R.drawable.light_good
                else -> R.drawable.light_inactive
            }
    }

    /**
     * Recalculation covers gas, water and energy sensors together, as sensorsListForProperty
     * groups them under consumption.
     */
    fun getConsumptionDrawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            sensorStatusConsumption = getStatusTypeString(checkStatusType(PropertyTyp.consumption))
        }

        if (sensorStatusConsumption == null)
            return R.drawable.consumption_inactive

            return when (sensorStatusConsumption!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.consumption_alert
                SensorStatusColor.YELLOW -> R.drawable.consumption_warning
                SensorStatusColor.GREEN -> R.drawable.consumption_good
                else -> R.drawable.consumption_inactive
            }

    }

    /**
     * Same steps for energyDetail sensors and sensorStatusEnergyDetail.
     */
    fun getEnergyDetailDrawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            sensorStatusEnergyDetail = getStatusTypeString(checkStatusType(PropertyTyp.energyDetails))
        }

        if (sensorStatusEnergyDetail == null)
            return R.drawable.energydetails_inactive

            return when (sensorStatusEnergyDetail!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.energydetails_alert
                SensorStatusColor.YELLOW -> R.drawable.energydetails_warning
                SensorStatusColor.GREEN -> R.drawable.energydetails_good
                else -> R.drawable.energydetails_inactive
            }

    }

    /**
     * Recalculation uses PropertyTyp.lift, which sensorsListForProperty matches to no sensor type,
     * so with true the stored status becomes null and elevator_inactive is returned.
     */
    fun getElevatorDrawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            sensorStatusElevator = getStatusTypeString(checkStatusType(PropertyTyp.lift))
        }

        if (sensorStatusElevator == null)
            return R.drawable.elevator_inactive

            return when (sensorStatusElevator!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.elevator_alert
                SensorStatusColor.YELLOW -> R.drawable.elevator_warning
                SensorStatusColor.GREEN -> R.drawable.elevator_good
                else -> R.drawable.elevator_inactive
            }

    }

    /**
     * Recalculation marks the status alert as soon as any water-detection sensor has valuesToInt
     * 1, otherwise good; the humidity images are used for display.
     */
    fun getWaterDetectedDrawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            sensorStatusWaterDetected = getStatusTypeString(checkStatusType(PropertyTyp.waterDetected))
        }

        if (sensorStatusWaterDetected == null)
            return R.drawable.humidity_inactive

            return when (sensorStatusWaterDetected!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.humidity_alert
                SensorStatusColor.YELLOW -> R.drawable.humidity_warning
                SensorStatusColor.GREEN -> R.drawable.humidity_good
                else -> R.drawable.humidity_inactive
            }

    }

    /**
     * Recalculation counts only plain door sensors, because sensorsListForProperty is called
     * without isFullPropertyType, so tor1 and tor2 sensors do not affect this status.
     */
    fun getDoorDrawable(isNeedRecalculateStatusTyp: Boolean): Int {

        if(isNeedRecalculateStatusTyp) {
            sensorStatusDoor = getStatusTypeString(checkStatusType(PropertyTyp.door))
        }

        if (sensorStatusDoor == null)
            return R.drawable.lockingsystem_inactive

            return when (sensorStatusDoor!!.toUpperCase(local)) {
                SensorStatusColor.RED -> R.drawable.lockingsystem_alert
                SensorStatusColor.YELLOW -> R.drawable.lockingsystem_warning
                SensorStatusColor.GREEN -> R.drawable.lockingsystem_good
                else -> R.drawable.lockingsystem_inactive
            }

    }

    /**
     * Same scheme as getPerformanceDrawable, applied to sensorStatusWellBeing; selected defaults
     * to false, so callers may omit it.
     */
    fun getWellBeingDrawable(selected: Boolean = false): Int {
        if (sensorStatusWellBeing == null)
            return R.drawable.feeling_inactive

        return when (sensorStatusWellBeing!!.toUpperCase(local)) {
            SensorStatusColor.RED -> if (selected) R.drawable.feeling_status_alert else R.drawable.feeling_status_alert_inactive
            SensorStatusColor.YELLOW -> if (selected) R.drawable.feeling_status_warning_inactive else R.drawable.feeling_status_warning
            SensorStatusColor.GREEN -> if (selected) R.drawable.feeling_status_good else R.drawable.feeling_status_good_inactive
            else -> R.drawable.feeling_inactive
        }
    }

    /**
     * Picks today's slot using Calendar in the default time zone, so the result changes at local
     * midnight; it is null when the setter found no entry for that day.
     */
    fun officeHoursCurrentDate(): OfficeHoursv2? {
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_WEEK]

        when (day) {
            Calendar.SUNDAY -> return officeHoursSunday
            Calendar.MONDAY -> return officeHoursMonday
            Calendar.TUESDAY -> return officeHoursTuesday
            Calendar.WEDNESDAY -> return officeHoursWednesday
            Calendar.THURSDAY -> return officeHoursThursday
            Calendar.FRIDAY -> return officeHoursFriday
            Calendar.SATURDAY -> return officeHoursSaturday
        }
        // Reached only if DAY_OF_WEEK held a value outside the seven Calendar day constants.
        return null
    }

    /**
     * True only when today's hours exist, both times are present, isOpen() holds and the current
     * time lies strictly between start and end to the minute. Example: for 08:30 to 17:00, 08:30
     * gives false, 08:31 and 16:59 give true, and 17:00 gives false.
     */
    val isOfficeTime: Boolean
        get() {
            // One Calendar instance is read for both hour and minute, so the comparisons below use
            // a single instant.
            val calendar = Calendar.getInstance()
            val hours = officeHoursCurrentDate()

            if (hours != null) {
                // A missing start or end time makes the folder count as closed instead of failing.
                val startTime = hours.startTimeDate() ?: return false
                val endTime = hours.endTimeDate() ?: return false

                return hours.isOpen() && (calendar[Calendar.HOUR_OF_DAY] > startTime.hours && calendar[Calendar.HOUR_OF_DAY] < endTime.hours
                || calendar[Calendar.HOUR_OF_DAY] == startTime.hours && calendar[Calendar.MINUTE] > startTime.minutes
                || calendar[Calendar.HOUR_OF_DAY] == endTime.hours && calendar[Calendar.MINUTE] < endTime.minutes)
            }
            return false
        }

    /**
     * Computes well-being from temperature, light, CO2 and humidity sensors, worst status first;
     * unlike checkStatusType, it reports good rather than neutral when sensors is null or none of
     * these types is present.
     */
    fun checkFeeling(): StatusTyp {

        return if (sensors == null) {
            StatusTyp.good
        } else {


            // sensors is a mutable property, so it cannot be smart-cast after the null check; the
            // safe call plus orEmpty yields a non-null list.
            val sensorsForv = sensors
                    ?.filter { it.attributeType.type == SensorTyp.temperature
                            || it.attributeType.type == SensorTyp.light
                            || it.attributeType.type == SensorTyp.co2
                            || it.attributeType.type == SensorTyp.humidity}
                    .orEmpty()

            when{
                sensorsForv.any { iB -> iB.checkStatus() == StatusTyp.alert } -> {
                    StatusTyp.alert
                }
                sensorsForv.any { iB -> iB.checkStatus() == StatusTyp.warning } -> {
                    StatusTyp.warning
                }
                else -> {
                    StatusTyp.good
                }
            }

        }
    }

    /**
     * Uses checkStatus on plain door sensors only, not the valuesToInt rule of checkStatusType,
     * and reports good when there are none.
     */
    fun checkSecurity(): StatusTyp {

        return if (sensors == null) {
            StatusTyp.good
        } else {

            val sensorsForv = sensors
                    ?.filter { it.attributeType.type == SensorTyp.door }
                    .orEmpty()

            when{
                sensorsForv.any { iB -> iB.checkStatus() == StatusTyp.alert } -> {
                    StatusTyp.alert
                }
                sensorsForv.any { iB -> iB.checkStatus() == StatusTyp.warning } -> {
                    StatusTyp.warning
                }
                else -> {
                    StatusTyp.good
                }
            }
        }
    }

    /**
     * Uses energy and energyDetail sensors only; gas and water are not considered here, although
     * sensorsListForProperty groups them with energy under consumption.
     */
    fun checkPerformance(): StatusTyp {

        return if (sensors == null) {
            StatusTyp.good
        } else {

            val sensorsForv = sensors
                    ?.filter { it.attributeType.type == SensorTyp.energy || it.attributeType.type == SensorTyp.energyDetail }
                    .orEmpty()

            when{
                sensorsForv.any { iB -> iB.checkStatus() == StatusTyp.alert } -> {
                    StatusTyp.alert
                }
                sensorsForv.any { iB -> iB.checkStatus() == StatusTyp.warning } -> {
                    StatusTyp.warning
                }
                else -> {
                    StatusTyp.good
                }
            }
        }
    }

    /**
     * Filters sensors to those that belong to one property; isFullPropertyType widens door to
     * include tor1CurrentState and tor2CurrentState. Example: given gas, water and door sensors,
     * consumption returns gas and water, and door returns only the door sensor unless the flag is
     * true.
     */
    fun sensorsListForProperty(type: PropertyTyp, isFullPropertyType: Boolean = false): List<Sensorv2> {

        // Any PropertyTyp not listed in the when, lift included, matches no sensor, so its list is
        // empty.
        val sensorsForProperty = sensors
                   ?.filter { iB ->
                       when(type){

                                PropertyTyp.temperature -> iB.attributeType.type == SensorTyp.temperature
                                PropertyTyp.light -> iB.attributeType.type == SensorTyp.light
                                PropertyTyp.co2 -> iB.attributeType.type == SensorTyp.co2
                                PropertyTyp.humidity -> iB.attributeType.type == SensorTyp.humidity
                                PropertyTyp.consumption -> iB.attributeType.type == SensorTyp.gas
                                       || iB.attributeType.type == SensorTyp.water
                                       || iB.attributeType.type == SensorTyp.energy
                                PropertyTyp.energyDetails -> iB.attributeType.type == SensorTyp.energyDetail
                                PropertyTyp.waterDetected -> iB.attributeType.type == SensorTyp.waterDetected
                                PropertyTyp.door ->  iB.attributeType.type == SensorTyp.door
                                       || (isFullPropertyType && iB.attributeType.type == SensorTyp.tor1CurrentState)
                                       || (isFullPropertyType && iB.attributeType.type == SensorTyp.tor2CurrentState)

                                else -> false
                             }

                   }

        // A null sensors list yields a new empty LinkedList, so callers never receive null.
        return sensorsForProperty ?: LinkedList<Sensorv2>()
    }

    /**
     * Parses a stored colour string into a StatusTyp; null and unknown text both give neutral,
     * matching the inactive image the drawable methods show for them.
     */
    private fun getSensorStatus(value: String?): StatusTyp {
        if (value == null) {
            return StatusTyp.neutral
        }
        return when (value.toUpperCase(local)) {
            SensorStatusColor.RED -> StatusTyp.alert
            SensorStatusColor.YELLOW -> StatusTyp.warning
            SensorStatusColor.GREEN -> StatusTyp.good
            else -> StatusTyp.neutral
        }
    }

    /**
     * Returns the stored status field for a property; any type not listed here gives null, which
     * the String overload then reads as neutral.
     */
    private fun getSensorStatus(type: PropertyTyp): String? {
        return when (type) {
            PropertyTyp.temperature -> sensorStatusTemperature
            PropertyTyp.co2 -> sensorStatusCo2
            PropertyTyp.light -> sensorStatusLight
            PropertyTyp.humidity -> sensorStatusHumidity
            PropertyTyp.consumption -> sensorStatusConsumption
            PropertyTyp.energyDetails -> sensorStatusEnergyDetail
            PropertyTyp.door -> sensorStatusDoor
            PropertyTyp.waterDetected -> sensorStatusWaterDetected
            PropertyTyp.lift -> sensorStatusElevator
            else -> null
        }
    }

    /**
     * Chooses between a fresh computation from sensors and the stored status string; unlike the
     * drawable methods, it never writes the computed value back. Example: with false and
     * sensorStatusCo2 set to "yellow", co2 returns warning without looking at sensors.
     */
    fun checkSensorsForPropertyV2(type: PropertyTyp, isNeedRecalculateStatusTyp: Boolean): StatusTyp {

        return when {

                isNeedRecalculateStatusTyp -> {
                    checkStatusType(type)
                }
                else -> {
                    // Types outside this list have no stored field, so they are always computed
                    // from sensors.
                    when(type){
                        PropertyTyp.temperature,
                        PropertyTyp.co2,
                        PropertyTyp.light,
                        PropertyTyp.humidity,

                        PropertyTyp.consumption,
                        PropertyTyp.energyDetails,

                        PropertyTyp.door,
                        PropertyTyp.waterDetected,
                        PropertyTyp.lift -> {

                            // The inner call fetches the stored string and the outer call parses
                            // it into a StatusTyp.
                            getSensorStatus(getSensorStatus(type))
                        }
                        else ->
                             checkStatusType(type)
                    }
                }
            }
    }

    /**
     * Always computes from sensors through checkStatus, treats door and water detection like every
     * other type, and returns good rather than neutral for an empty list.
     */
    fun checkSensorsForProperty(type: PropertyTyp):  StatusTyp {

        val sensorsForProperty = sensorsListForProperty(type)

        return when{
            sensorsForProperty
                    .any{iB -> iB.checkStatus() == StatusTyp.alert } -> {
                StatusTyp.alert
            }
            sensorsForProperty
                    .any{iB -> iB.checkStatus() == StatusTyp.warning } -> {
                StatusTyp.warning
            }
            else -> {
                StatusTyp.good
            }
        }
    }

    // Feeling
    fun sensorForFeelingAvailable(): Boolean {

        // A null sensors list counts as no feeling sensor available.
        return sensors?.let {
               it.any{iB -> iB.attributeType.type == SensorTyp.temperature
                       || iB.attributeType.type == SensorTyp.light
                       || iB.attributeType.type == SensorTyp.co2
                       || iB.attributeType.type == SensorTyp.humidity
               }
           } ?: false
    }

    // Security
    fun sensorForSecurityAvailable(): Boolean {

        // Only plain door sensors count, so a folder with only tor1 or tor2 sensors gives false.
        return sensors?.let {
           it.any{iB -> iB.attributeType.type == SensorTyp.door }
        } ?: false
    }


    /**
     * Dispatches to the per-property drawable method and passes the recalculation flag through, so
     * with true it also updates that property's stored status; every other type returns 0.
     */
    fun getSensorStatusDrawable(type: PropertyTyp, isNeedRecalculateStatusTyp: Boolean): Int{
        return when(type){

            PropertyTyp.co2 -> getCO2Drawable(isNeedRecalculateStatusTyp)
            PropertyTyp.temperature -> getTemperatureDrawable(isNeedRecalculateStatusTyp)
            PropertyTyp.light -> getLightDrawable(isNeedRecalculateStatusTyp)
            PropertyTyp.humidity -> getHumidityDrawable(isNeedRecalculateStatusTyp)

            PropertyTyp.consumption -> getConsumptionDrawable(isNeedRecalculateStatusTyp)
            PropertyTyp.energyDetails -> getEnergyDetailDrawable(isNeedRecalculateStatusTyp)

            PropertyTyp.door -> getDoorDrawable(isNeedRecalculateStatusTyp)
            PropertyTyp.lift -> getElevatorDrawable(isNeedRecalculateStatusTyp)
            PropertyTyp.waterDetected -> getWaterDetectedDrawable(isNeedRecalculateStatusTyp)

            else -> 0
        }
    }

    /**
     * String keys naming the kinds of FolderData relations; FolderDataName has SOURCE retention,
     * so it is discarded by the compiler and absent at runtime.
     */
    object Relationships {

        @Retention(AnnotationRetention.SOURCE)
        annotation class FolderDataName

        const val SUB_FOLDERS_FOLDER_DATA_NAME = "subfolders"
        const val SENSOR_FOLDER_DATA_NAME = "sensor"
        const val OFFICE_HOURS_FOLDER_DATA_NAME = "office_hours"
        const val COACHES_FOLDER_DATA_NAME = "coaches"
        const val NEWS_FOLDER_DATA_NAME = "news"
        const val EXCEPTION_FOLDER_DATA_NAME = "exception"

        const val EMERGENCY_CONTACTS_DATA_NAME = "emergency_contacts"
        const val EMERGENCY_EQUIPMENT_FOLDER_DATA_NAME = "emergency_equipment"
    }

    /**
     * Key names for the status values; several are spelled differently from the contentValues
     * column names, for example co2 against sensorStatusCO2.
     */
    object SensorStatus {

        const val STATUS_WELL_BEING = "status_well_being"
        const val STATUS_SECURITY = "status_security"
        const val STATUS_PERFORMANCE = "status_performance"
        const val STATUS_CO2 = "co2"
        const val STATUS_HUMIDITY = "humidity"
        const val STATUS_LIGHT = "light"
        const val STATUS_TEMPERATURE = "temperature"
        const val STATUS_CONSUMPTION = "consumption"
        const val STATUS_ENERGY = "energy"
        const val STATUS_ENERGY_DETAIL = "energy_detail"
        const val STATUS_WATER = "water"
        const val STATUS_WATER_DETECTED = "waterDetected"
        const val STATUS_GAS = "gas"
        const val STATUS_DOOR = "door"
        const val STATUS_ELEVATOR = "elevator"

    }

    /**
     * Upper-case forms that every stored status is compared against after toUpperCase(local).
     */
    object SensorStatusColor {

        const val RED = "RED"
        const val YELLOW = "YELLOW"
        const val GREEN = "GREEN"
    }

    /**
     * Holds the Locale passed to every toUpperCase call in this class; it is read from Utilit
     * once, when the companion is initialized.
     */
    companion object Local {

        val local = Utilit.local

    }

}
