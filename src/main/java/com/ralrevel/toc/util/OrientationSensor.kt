/*
 * Turns the device's tilt readings into a requested screen orientation. Gaps between the angle
 * bands let small wobbles leave the orientation as it is.
 */
package com.ralrevel.toc.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/** Follows the device as it is turned: the screen takes landscape or portrait with it. */
class OrientationSensor(private val activity: Activity) : OrientationEventListener(activity) {

    override fun onOrientationChanged(degrees: Int) {
        if (degrees == ORIENTATION_UNKNOWN) return
        // For example, 90 degrees gives reverse landscape, 270 gives landscape, and 10 or 350 give
        // portrait. An angle of 45 falls between bands and changes nothing.
        val orientation = when (degrees) {
            in 60..120 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            in 240..300 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            in 0..30, in 330..359 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> return
        }
        // Set only on a change, so repeated readings do not request the same orientation again.
        if (activity.requestedOrientation != orientation) {
            activity.requestedOrientation = orientation
        }
    }
}
