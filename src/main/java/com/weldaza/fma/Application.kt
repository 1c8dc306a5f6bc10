/*
 * Prepares process-wide state when the app starts. onCreate first wipes data left by an older
 * install. It then starts Koin with modules that subclasses can add through overrideModules,
 * publishes the instance and creates the credentials manager. Next it records the package, system
 * language and version before setting up logging, locale, analytics, icons, the notification
 * channel and time4j. The gym accessors read through credentialsManager, so they only work once
 * onCreate has run. Language and tutorial state live in shared preferences.
 */
package com.weldaza.fma

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.preference.PreferenceManager
import android.provider.Settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex

import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.model.Contact
import com.weldaza.fma.model.Gym
import com.weldaza.fma.util.Analytics
import com.weldaza.fma.util.TutorialLauncher
import com.weldaza.maddancehouse.R
import com.joanzapata.iconify.Iconify
import com.joanzapata.iconify.fonts.FontAwesomeModule
import com.mindbodyonline.android.util.context.ContextProvider
import com.mindbodyonline.android.util.log.AndroidLogHandler
import com.mindbodyonline.android.util.log.Logger
import com.platform.data.core.DataCore
import com.platform.data.core.DataEventListener
import com.platform.data.core.service.http.MbDataService
import com.platform.logging.network.setup.NetworkLogRegistry
import com.platform.logging.network.setup.NetworkLogging

import net.time4j.android.ApplicationStarter
import timber.log.Timber

import org.koin.core.context.startKoin
import org.koin.core.module.Module

import java.util.Locale

@SuppressLint("Registered")
open class Application : android.app.Application() {
    /**
     * Assigned in onCreate; reading it, or gymContact, selectedGym or hasOneGym, before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var credentialsManager: CredentialsManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs here, before onCreate, so classes from secondary dex files can be loaded during
        // startup.
        MultiDex.install(this)
    }

    val gymContact: Contact?
        get() = credentialsManager.getGymInfo()?.contact

    /**
     * Null when there is no gym list or no gym has the selected id; getSelectedGymId is queried
     * again for each gym checked.
     */
    val selectedGym: Gym?
        get() = credentialsManager.getGyms()?.firstOrNull { gym -> gym.id == credentialsManager.getSelectedGymId() }

    /**
     * A null list gives false, since null is not equal to 1.
     */
    fun hasOneGym(): Boolean {
        return credentialsManager.getGyms()?.size == 1
    }

    fun initChannels() {
        // Only update channel in O+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val key = getString(R.string.preference_key_notification_sound)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val sound = preferences.getString(key, null)

        Timber.d("Registering Notification Channel with sound %1\$s", sound)
        val channelId = "default"
        // Both null and an empty stored string fall back to the system default notification sound.
        val soundUri: Uri =
            if (sound == null || sound.isEmpty())
                Settings.System.DEFAULT_NOTIFICATION_URI
            else
                Uri.parse(sound)

        val channel = NotificationChannel(channelId, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = getString(R.string.notification_channel_description)
        channel.enableVibration(true)
        channel.setSound(soundUri, AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )

        // The cast is nullable, so a missing service skips channel creation instead of throwing.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Empty hook for subclasses; it runs after Koin has started and instance is set, so an
     * override can use both.
     */
    open protected fun initDexus() {
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before Koin and the credentials manager start, so both are set up after any wipe.
        checkIfFmxUpdate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        startKoin(KoinConfigurer(this@Application))
        instance = this
        initDexus()
        credentialsManager = CredentialsManager.getInstance(applicationContext)

        appPackageName = packageName

        // Locale.toString form, e.g. language "en" with country "US" gives "en_US"; this is the
        // device locale, not the one updateLanguage applies to the app's resources.
        systemLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0].toString()
        } else {
            Resources.getSystem().configuration.locale.toString()
        }

        setupLogs()

        // If the package is not found, versionCode stays 0 and appVersionName stays unset.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            appVersionName = pInfo.versionName
            // From P on the full long code is read; earlier releases widen the int versionCode.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                pInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "PackageInfo Not Found")
        }

        setApplicationLanguage()
        Analytics.initialize()
        Iconify.with(FontAwesomeModule())
        initChannels()

        ApplicationStarter.initialize(this, true)
    }

    /**
     * Empty by default; ModulesProvider hands the result to buildModules while startKoin runs.
     */
    open fun overrideModules(): Array<Module> = emptyArray()


    // Old preferences exist but no gym was selected yet: wipe the app's data directory
    private fun checkIfFmxUpdate() {
        val legacyPrefs = getSharedPreferences("Fitmetrix_Pref", Context.MODE_PRIVATE)
        val currentPrefs = getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
        // True only when the legacy file holds an "appid" and the current file has no "gymId".
        val isFmxUpdate = legacyPrefs.getString("appid", null) != null && currentPrefs.getString("gymId", null) == null
        if (isFmxUpdate) {
            // The parent of filesDir is the app's data directory, which also holds the shared
            // preference files.
            val dataDir = filesDir.parentFile
            dataDir.deleteRecursively()
        }
    }


    private fun setupLogs() {
        ContextProvider.init(this)
        // DataCore.initialize comes before DataCore.getInstance is registered below; the network
        // logger is bound to the data service's request queue.
        DataCore.initialize(this)
        NetworkLogging.init(this, MbDataService.getServiceInstance().getRequestQueue(), DataEventListener())
        NetworkLogRegistry.register(DataCore.getInstance())
        NetworkLogRegistry.register(MbDataService.getServiceInstance())
        Logger.setLogHandler(AndroidLogHandler(this))
    }


    /**
     * Writes false only while the flag is still true; afterwards it does nothing.
     */
    fun setTutorialViewed() {
        runIfShowTutorial { prefs ->
            // Set to false
            prefs.edit().putBoolean("com.weldaza.fma.APPLICATION_SHOW_TUTORIAL_KEY", false).apply()
        }
    }

    /**
     * Launches only while the flag is true and does not clear it; setTutorialViewed does that.
     */
    fun showTutorialScreen() {
        // Check setting
        runIfShowTutorial { TutorialLauncher.show(this@Application) }
    }

    /**
     * A missing key counts as true, so func runs on a fresh install.
     */
    private fun runIfShowTutorial(func: (SharedPreferences) -> Unit) {
        val prefs = getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
        if (prefs.getBoolean("com.weldaza.fma.APPLICATION_SHOW_TUTORIAL_KEY", true)) {
            func(prefs)
        }
    }

    fun setApplicationLanguage() {
        val preferenceKey = getString(R.string.preference_key_language)
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Defaults to "", which updateLanguage treats as following the device locale.
        val language = preferences.getString(preferenceKey, "")

        Timber.d("Language selected: %s", language)
        updateLanguage(language)
    }

    private fun updateAppLocale(locale: Locale) {
        Timber.d("Locale selected: %s", locale)
        // Also changes the JVM default locale, which affects formatting beyond resources.
        Locale.setDefault(locale)
        val config = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
        } else {
            config.locale = locale
        }
        val res = resources
        res.updateConfiguration(config, res.getDisplayMetrics())
    }

    /**
     * Null or empty follows the device locale; e.g. "pt_BR" gives Locale("pt", "BR") and "fr"
     * gives Locale("fr").
     */
    fun updateLanguage(language: String?) {
        val locale = if (language.isNullOrEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Resources.getSystem().configuration.locales[0]
            else
                Resources.getSystem().configuration.locale
        } else {
            // Region-qualified codes are mapped explicitly; any other value is passed whole as the
            // language, so only the listed codes get a country or script.
            when (language) {
                "de_CH" -> Locale("de", "CH")
                "fr_CA" -> Locale.CANADA_FRENCH
                "zh_CN" -> Locale.SIMPLIFIED_CHINESE
                "zh_TW" -> Locale.TRADITIONAL_CHINESE
                "pt_BR" -> Locale("pt", "BR")
                else -> Locale(language)
            }
        }
        updateAppLocale(locale)
    }

    companion object {
        @JvmField
        var versionCode: Long = 0
        lateinit var systemLanguage: String
        lateinit var appVersionName: String
        lateinit var appPackageName: String

        /**
         * Set once per process in onCreate; reading it before then throws.
         */
        @JvmStatic
        lateinit var instance: Application
            private set
    }
}
