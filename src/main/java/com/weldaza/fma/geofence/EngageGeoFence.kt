package com.weldaza.fma.geofence

/** The studio geofences; the app registers none, so disengaging only reports that it is done. */
class EngageGeoFence {
    fun disengage(onDone: Runnable) = onDone.run()
}
