/*
 * Keeps a current latitude and longitude for the app and measures distances from it.
 * startLocationTrack registers the class itself as a listener with the system location service and
 * fills the coordinates from the best last known fix. After that, onLocationChanged overwrites
 * them on each update. stopLocationTrack unregisters the listener, and the locationTraking flag
 * stops either call from acting twice. calculateDistance reads the shared coordinates and returns
 * null until a first fix has arrived.
 */
package de.normerex.karma.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import androidx.core.content.ContextCompat

import de.normerex.karma.util.Log

class GpsLocationManager(val context: Context) :
        LocationListener {

    private var locationManager:LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Null until a fix comes from the last known location or from a listener update. Both are set
     * together, and calculateDistance needs both.
     */
    var localLat: Double? = null
    var localLng: Double? = null
    /**
     * Serves both as the minimum update interval in milliseconds and as the age past which
     * getBestLocation treats a last known fix as old.
     */
    private val TIME = 180000L
    private val TAG: String = GpsLocationManager::class.java.name
    /**
     * True between a successful startLocationTrack and stopLocationTrack. It keeps the listener
     * from being registered twice or removed when it is not registered.
     */
    private var locationTraking = false


    override fun onLocationChanged(location: Location) {
        localLat = location.getLatitude()
        localLng = location.getLongitude()
        Log.d(TAG, "onLocationChanged latitude = "+localLat+ " longitude = "+localLng)
    }


    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
    }


    /**
     * @return true, если выдано разрешение на точную или приблизительную локацию
     */
    fun checkPermission():Boolean{
        var locationPermission = true
        // Fails only when neither permission is granted, so a coarse grant alone returns true.
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {
            locationPermission = false
        }
        return locationPermission
    }


     fun startLocationTrack(){

         // Without permission nothing happens and the flag stays false, so a later call can try
         // again.
         if(!locationTraking && checkPermission()){
             Log.d(TAG, "GpsLocationManager startLocationTrack")
             locationTraking = true;
             // Updates come at most every three minutes, and only after a move of at least 10
             // metres. GPS needs the fine permission; with the approximate one alone the network
             // provider is asked.
             val provider = if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                     == PackageManager.PERMISSION_GRANTED) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
             locationManager.requestLocationUpdates(provider, TIME, 10f, this)
             // The listener may not fire for a while, so the last known fix fills the coordinates
             // right away. A null result leaves any earlier values in place.
             var loc: Location? = getBestLocation()
             if (loc != null) {
                 localLat = loc.getLatitude()
                 localLng = loc.getLongitude()
                 Log.d(TAG, "GpsLocationManager startLocationTrack latitude = "+localLat+ " longitude = "+localLng)
             }
         }
    }

    fun stopLocationTrack(){
        if(locationTraking){
            // The stored coordinates are kept after stopping, so calculateDistance still uses the
            // last fix.
            locationManager.removeUpdates(this)
            locationTraking = false
        }
    }


    /**
     * @return лучшая локация
     */
    private fun getBestLocation():Location? {
        var gpslocation:Location? = getLocationByProvider(LocationManager.GPS_PROVIDER)
        var networkLocation:Location? = getLocationByProvider(LocationManager.NETWORK_PROVIDER)

        // если локация gps не определена
        if (gpslocation == null) {
            return networkLocation
        }

        // если локация network не определена
        if (networkLocation == null) {
            return gpslocation
        }

        // если обе локации есть
        var tooOld = (System.currentTimeMillis() - TIME)
        var gpsIsOld = gpslocation.getTime() < tooOld
        var netIsOld = networkLocation.getTime() < tooOld

        // если gps не старая
        if (!gpsIsOld) {
            return gpslocation
        }

        // если gps старая, а network не старая
        if (!netIsOld) {
            return networkLocation
        }

        // если обе старые
        // вернем ту, что новее
        return if (gpslocation.getTime() > networkLocation.getTime()) gpslocation else networkLocation
    }

    /**
     * @param provider
     * @return локация по провайдеру
     */
    private fun  getLocationByProvider(provider:String):Location? {
        var location: Location? = null
        try {
            // A disabled provider gives null without asking for its last fix.
            if (locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider)
            }
        } catch (iaex: IllegalArgumentException) {
            Log.d(TAG, "Cannot access Provider " + provider)
        } catch (seex: SecurityException) {
            // GPS without the fine permission
            Log.d(TAG, "Cannot access Provider " + provider)
        }
        return location
    }

    fun calculateDistance(lat:Double, lng:Double):Float?{
        if (localLat != null && localLng != null){
            val results: FloatArray? = FloatArray(1)
            // distanceBetween writes the distance in metres into the first element of the array.
            Location.distanceBetween(localLat!!, localLng!!, lat, lng, results)
            return results!![0]
        }
        else {
            return null
        }
    }



}
