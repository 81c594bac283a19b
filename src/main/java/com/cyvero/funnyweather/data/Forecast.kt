package com.cyvero.funnyweather.data

/**
 * One Dark Sky data point, read by Gson from `currently`, `hourly.data` or `daily.data`. Times are
 * in seconds. Only daily points carry temperatureMin and temperatureMax.
 */
class Forecast {
  var time: Long = 0
  var summary: String = ""
  var icon: String = ""
  var temperature: Float = 0f
  var temperatureMin: Float? = null
  var temperatureMax: Float? = null
  var humidity: Float = 0f
  var windSpeed: Float = 0f
  var uvIndex: Int = 0
  var pressure: Float = 0f
  var ozone: Float = 0f
  var isSelected: Boolean = false

  val isHaveLowHighTemperature: Boolean
    get() = temperatureMin != null && temperatureMax != null
}
