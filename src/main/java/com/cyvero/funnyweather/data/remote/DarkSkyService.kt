package com.cyvero.funnyweather.data.remote

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Dark Sky forecast request; the body comes back as the raw JSON string.
 */
interface DarkSkyService {
  @GET("forecast/{key}/{lat},{lng}")
  fun getForecast(
      @Path("key") key: String,
      @Path("lat") lat: Double,
      @Path("lng") lng: Double,
      @Query("units") units: String,
      @Query("lang") lang: String,
      @Query("exclude") exclude: String): Call<String>
}
