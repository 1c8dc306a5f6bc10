package com.weldaza.fma

import org.koin.core.context.stopKoin

/** The app's own Application; Koin is global to the test JVM, so the previous test's is stopped first. */
class TestApplication : Application() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
