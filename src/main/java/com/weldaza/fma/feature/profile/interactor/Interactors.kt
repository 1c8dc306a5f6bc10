package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.common.tooltip.domain.TooltipStorage
import com.weldaza.fma.feature.profile.domain.AuthState
import com.weldaza.fma.feature.profile.domain.AuthVisibility
import com.weldaza.fma.feature.profile.domain.VisitsCountState
import com.weldaza.fma.feature.profile.domain.param.ForceRefreshParams
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.core.domain.service.PassesRepository
import com.weldaza.fma.feature.profile.domain.interactor.PurchaseHistoryFlowInteractor
import com.weldaza.fma.model.GymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

typealias GetGymSettings = GymSettingsProvider
typealias GetGymIds = GetStudioIds
typealias GetUserSiteIds = UserSiteIdsInteractor
typealias GetPurchaseHistory = PurchaseHistoryFlowInteractor
typealias GetUserInformation = UserInformationInteractor
typealias UpcomingVisitsInteractor = GetPreviousVisits
typealias PreviousVisitsInteractor = GetPreviousVisits

/** The signed-in user's id. */
class GetUserId(private val credentialsManager: CredentialsManager) : Interactor<Unit, Long> {
    override fun invoke(params: Unit?): Long = credentialsManager.credentials?.userId ?: -1
}

/** The user's visit count, shown where the studio's settings show it. */
class GetVisitsCountState(
    private val getVisitsCount: GetVisitsCount,
    private val getWapGlobalSettings: GetWapGlobalSettings,
) : FlowInteractor<Unit, VisitsCountState> {
    override fun invoke(params: Unit?): Flow<VisitsCountState> =
        getWapGlobalSettings().combine(getVisitsCount()) { settings, count ->
            if (settings.showVisitClassCount) VisitsCountState.Available(count) else VisitsCountState.Hidden
        }
}

/** Where the user's photo is served from. */
fun getUserImageUrl(apiUrl: String, userId: String): String? =
    if (userId == "-1") null else "${apiUrl.trimEnd('/')}/users/$userId/photo"

/** What class sessions are adjusted with. */
interface SessionsFlowOwner {
    fun gymSettings(): Flow<GymSettings>
}

/** The user information flow whose collector fills in the profile photo. */
class UserInformationFlow(val getUserInformation: UserInformationInteractor) : Flow<UserEntity> {
    override suspend fun collect(collector: FlowCollector<UserEntity>) {
        getUserInformation().filterNotNull().collect(ProfileImageUrlCollector(collector, this))
    }
}

/** The sign-in state mapped to whether the tooltip shows. */
class MappedFlow(private val flow: Flow<AuthState>, val tooltipStorage: TooltipStorage) : Flow<AuthVisibility> {
    override suspend fun collect(collector: FlowCollector<AuthVisibility>) {
        flow.collect(AuthVisibilityCollector(collector, this))
    }
}

/** The user's active passes, or the "no passes" row when there are none. */
class GetActivePasses(private val repository: PassesRepository) : FlowInteractor<ForceRefreshParams, List<PassState>> {
    override fun invoke(params: ForceRefreshParams?): Flow<List<PassState>> =
        MappedPresentationFlow(repository.getPasses(active = true, forceRefresh = params?.forceRefresh == true))
}

/** The user's inactive (used up or expired) passes. */
class GetInactivePasses(private val repository: PassesRepository) : FlowInteractor<ForceRefreshParams, List<PassState>> {
    override fun invoke(params: ForceRefreshParams?): Flow<List<PassState>> =
        ProfilePassesFlow(repository.getPasses(active = false, forceRefresh = params?.forceRefresh == true))
}

/** The user's payment methods at the selected studio, unfiltered; the server is asked every time, refresh or not. */
class GetPaymentMethods(private val paymentMethods: PaymentMethodsInteractor) : FlowInteractor<Boolean, List<PaymentMethodEntity>> {
    override fun invoke(params: Boolean?): Flow<List<PaymentMethodEntity>> = paymentMethods(false)
}
