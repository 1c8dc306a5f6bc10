package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.WapService
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.domain.interactor.GetAppInternalVersion
import com.weldaza.fma.core.domain.invoke
import com.weldaza.fma.core.domain.interactor.GetAppVersionNumber
import com.weldaza.fma.server.api.json.CheckUserRequest
import com.weldaza.fma.server.api.json.GymsRequest
import com.weldaza.fma.model.Gym
import kotlinx.coroutines.suspendCancellableCoroutine

class WapServiceImpl(
    private val getAppInternalVersion: GetAppInternalVersion,
    private val getAppVersionNumber: GetAppVersionNumber
) : WapService {

    override suspend fun checkUser(ownerId: Int): CheckUser {
        // The owner id is sent as a string. The request is started inside this block so its
        // listeners can resume this coroutine.
        return suspendCancellableCoroutine { continuation ->
            CheckUserRequest(
                ownerId.toString(),
                getAppInternalVersion(),
                getAppVersionNumber(),
                CheckUserListener(continuation),
                CheckUserErrorListener(continuation)
            ).execute()
        }
    }

    override suspend fun getAllLocations(ownerId: Int): List<Gym> {
        // Both listeners share this List<Gym> continuation. GymsListener's ArrayList-typed
        // parameter still accepts it because CancellableContinuation is contravariant.
        return suspendCancellableCoroutine { continuation ->
            GymsRequest(ownerId.toString(),
                GymsListener(continuation),
                GymsErrorListener(continuation)
            ).execute()
        }
    }
}
