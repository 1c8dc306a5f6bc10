package com.weldaza.fma.feature.profile.interactor

import android.content.SharedPreferences
import com.facebook.login.LoginManager
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.core.domain.service.UserRepository
import com.weldaza.fma.geofence.EngageGeoFence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.auth.session.client.AuthClient
import kotlin.coroutines.CoroutineContext

/**
 * Performs the logout operation(s) in this sequence:
 * - Clear the user session
 * - Remove all payment methods
 * - Clear the purchase history and the passes
 * - Disengage from geofence
 * - Remove any user settings
 *
 * Facebook logout and the auth client sign-out run separately on another dispatcher.
 */
class LogoutUser(
    private val userRepository: UserRepository,
    private val facebookLoginManager: LoginManager,
    private val engageGeoFence: EngageGeoFence,
    private val purgePaymentMethods: PurgePaymentMethods,
    private val purchaseHistoryDao: PurchaseHistoryDao,
    private val sharedPreferences: SharedPreferences,
    private val passesDao: PassesDao,
) : Interactor<(() -> Void?)?, Unit>, CoroutineScope {

    private val scope = CoroutineScope(Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun invoke(param: (() -> Void?)?) {
        scope.launch {
            userRepository.clearUserSession()

            purgePaymentMethods()

            purchaseHistoryDao.clear()
            passesDao.clear()
            // The empty Runnable means nothing waits for the disengage to complete.
            engageGeoFence.disengage(Runnable { })
            // Removes every key in this preferences file; apply() writes to disk asynchronously.
            sharedPreferences.edit().clear().apply()
        }

        // Runs concurrently with the local cleanup above; neither block waits for the other.
        scope.launch(Dispatchers.IO) {
            facebookLoginManager.logOut()
            AuthClient.signOut()
        }

        // The callback runs as soon as both coroutines are launched, not after they finish, so
        // local data may still exist when it is called.
        param?.invoke()
    }
}
