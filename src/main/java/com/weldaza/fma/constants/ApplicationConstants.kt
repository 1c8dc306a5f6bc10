package com.weldaza.fma.constants

object ApplicationConstants {
    /** The owner (studio group) whose locations this app shows. */
    const val OWNER_ID = "430200"
}
