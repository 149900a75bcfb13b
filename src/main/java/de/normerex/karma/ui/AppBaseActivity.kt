/*
 * Base activity that hands its lifecycle, activity-result and permission-result callbacks on to an
 * optional AppBaseControl kept in uiControl. When uiControl is null, each callback does only the
 * framework's own work. The framework's super call runs first in every forwarded callback except
 * onDestroy.
 */
package de.normerex.karma.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class AppBaseActivity : AppCompatActivity() {
    /**
     * Set by subclasses. It stays null unless a subclass assigns it.
     */
    protected var uiControl: AppBaseControl? = null

    /**
     * The control is torn down before super.onDestroy, so it can still use the activity context
     * while cleaning up.
     */
    override fun onDestroy() {
        if (uiControl != null) {
            uiControl!!.onDestroy()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (uiControl != null) {
            uiControl!!.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (uiControl != null) {
            uiControl!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        if (uiControl != null) {
            uiControl!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (uiControl != null) {
            uiControl!!.onPause()
        }

    }

    /**
     * The framework hands over a non-null Bundle here, which the control accepts as nullable.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (uiControl != null) {
            uiControl!!.onRestoreInstanceState(savedInstanceState)
        }

    }

    override fun onStart() {
        super.onStart()
        if (uiControl != null) {
            uiControl!!.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (uiControl != null) {
            uiControl!!.onStop()
        }
    }
}
