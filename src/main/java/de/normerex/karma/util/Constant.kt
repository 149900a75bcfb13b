/*
 * Holds shared constants: name and password lengths, eight distinct loader ids from 100 to 107, a
 * two-character string divider, single-letter period codes and weekday numbers. Weekdays run from
 * Monday 1 to Sunday 7. Tuesday to Saturday are each the previous day plus one, so changing MONDAY
 * shifts them, while SUNDAY is a fixed literal and would not follow.
 */
package de.normerex.karma.util

object Constant {
    const val COLOR_NEUTRAL = "neutral"
    const val PASSWORD_LENGTH = 8
    const val USER_NAME_LENGTH = 8
    const val FIRST_NAME_LENGTH = 3
    const val SECOND_NAME_LENGTH = 3

    const val LOADER_SENSORS_ID = 100
    const val LOADER_MAIN_DATA = 101
    const val LOADER_NEWS = 102
    const val LOADER_MESSAGE = 103
    const val LOADER_FOLDER = 104
    const val LOADER_NEWS_COACH = 105
    const val LOADER_SENSOR_LOAD_BY_ID = 106
    const val LOADER_FOLDER_COACH = 107
    const val EMPTY = ""
    const val STRING_DIVIDER = "*&"
    const val CURRENT_USER = 1

    // типы периодов
    const val PERIOD_Y = "y" // год
    const val PERIOD_M = "m" // месяц
    const val PERIOD_D = "d" // день


    /**
     * Понедельник
     */
    const val MONDAY = 1
    /**
     * Вторник
     */
    const val TUESDAY = MONDAY + 1 // 2
    /**
     * Среда
     */
    const val WEDNESDAY = TUESDAY + 1 // 3
    /**
     * Четверг
     */
    const val THURSDAY = WEDNESDAY + 1 // 4
    /**
     * Пятница
     */
    const val FRIDAY = THURSDAY + 1 // 5
    /**
     * Суббота
     */
    const val SATURDAY = FRIDAY + 1 // 6
    /**
     * Воскресенье
     */
    const val SUNDAY = 7
}
