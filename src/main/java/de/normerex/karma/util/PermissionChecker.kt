/*
 * Checks and requests the storage and location runtime permissions on API 23 (M) and later; below
 * that every method reports access as granted. getFullAccess and getGpsLocationAccess collect the
 * missing permissions. If any are missing, they record in AppPreferences that a request was made,
 * launch the system dialog and return false, because the answer comes later. getPermissionForLogo
 * uses that record to choose between asking for the first time, reporting a full grant, asking
 * again, or running a popup supplied by the caller.
 */
package de.normerex.karma.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.LinkedList

object PermissionChecker {
    /**
     * Every request here uses this one code, so a result handler cannot tell a
     * storage-and-location request from a location-only one by code alone.
     */
    private const val REQUEST_PERMISSIONS = 1

    fun getPermissionForLogo(activity: Activity, runnableForPopup: Runnable?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Before any request has been recorded, control goes straight to getFullAccess, which
            // asks for whatever is missing.
            return if (!AppPreferences.isCheckedPermisson()) {
                getFullAccess(activity)
            } else {
                val sdCardPermissonCheck =
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val locationAccessFineCheck =
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                val locationAccessCoarseCheck =
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                if (sdCardPermissonCheck == PackageManager.PERMISSION_GRANTED
                    && locationAccessFineCheck == PackageManager.PERMISSION_GRANTED
                    && locationAccessCoarseCheck == PackageManager.PERMISSION_GRANTED
                ) {
                    true
                } else {
                    // Each value is true after an earlier denial without "don't ask again", when
                    // asking again can still show the dialog. When all three are false the dialog
                    // would not appear, so the caller's popup runs instead.
                    val sdCard = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    val fine = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    val coarse = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    Log.e("PermissionChecker", " sdCard = $sdCard fine = $fine  coarse = $coarse")
                    // Example: storage granted, fine location denied once and coarse denied
                    // permanently gives sdCard=false, fine=true, coarse=false, so getFullAccess
                    // requests both location permissions again.
                    if (sdCard || fine || coarse) {
                        getFullAccess(activity)
                    } else {
                        runnableForPopup?.run()
                        false
                    }
                }
            }
        }
        // This is reached only below API 23, where permissions are granted at install time.
        return true
    }

    fun getSdAccessCheck(context: Context): Boolean {
        // Returns true below API 23 without checking; otherwise it returns true only for a current
        // storage grant, and it never requests anything.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun getFullAccess(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val sdCardPermissonCheck =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val locationAccessFineCheck =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            val locationAccessCoarseCheck =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
            // Only ungranted permissions are requested. With storage already granted, for example,
            // the array holds just the two location permissions.
            val permissions: MutableList<String> = LinkedList()
            if (sdCardPermissonCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (locationAccessFineCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (locationAccessCoarseCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (permissions.size != 0) {
                // The flag is recorded before the request, so getPermissionForLogo treats later
                // calls as repeats whatever the user answers.
                AppPreferences.setCheckPermisson()
                val permissionsStr = permissions.toTypedArray()
                ActivityCompat.requestPermissions(
                    activity,
                    permissionsStr,
                    REQUEST_PERMISSIONS
                )
            } else {
                return true
            }
        } else {
            return true
        }
        // False here means a request was just launched, not that access was refused; the outcome
        // arrives through the activity's permission result callback.
        return false
    }

    /**
     * Follows the same flow as getFullAccess, limited to the two location permissions. It also
     * sets the shared flag, so a location-only request makes getPermissionForLogo skip its
     * first-time branch later.
     */
    fun getGpsLocationAccess(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val locationAccessFineCheck =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            val locationAccessCoarseCheck =
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            val permissions: MutableList<String> = LinkedList()
            if (locationAccessFineCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (locationAccessCoarseCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (permissions.size != 0) {
                AppPreferences.setCheckPermisson()
                val permissionsStr = permissions.toTypedArray()
                ActivityCompat.requestPermissions(
                    activity,
                    permissionsStr,
                    REQUEST_PERMISSIONS
                )
            } else {
                return true
            }
        } else {
            return true
        }
        return false
    }
}
