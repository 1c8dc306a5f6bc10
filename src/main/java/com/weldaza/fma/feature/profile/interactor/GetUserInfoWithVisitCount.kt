/*
 * Builds one stream of profile state by pairing the latest visit-count state with the latest user
 * entity from UserInformationFlow. combine emits its first value only after both sources have
 * produced one, then again whenever either source updates.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.feature.profile.domain.UserInfoWithVisitCountState
import com.weldaza.fma.feature.profile.domain.VisitsCountState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

/**
 * Merge member information details with visits count.
 */
class GetUserInfoWithVisitCount(
    private val getUserInformation: GetUserInformation,
    private val getVisitsCountState: GetVisitsCountState
) : FlowInteractor<Unit, UserInfoWithVisitCountState> {
    /**
     * A failing visit-count stream becomes a single Hidden value and then ends. User updates keep
     * flowing with that Hidden state, but errors from the user-info flow still reach the
     * collector.
     */
    override fun invoke(param: Unit?): Flow<UserInfoWithVisitCountState> =

        combine(
            // treat exceptions here as hidden visit count, don't expose this as flow error
            getVisitsCountState().catch { emit(VisitsCountState.Hidden) },
            UserInformationFlow(getUserInformation)
        ) { visitCountState, userInfo ->
            UserInfoWithVisitCountState(
                userEntity = userInfo,
                visitsCountState = visitCountState
            )
        }
}
