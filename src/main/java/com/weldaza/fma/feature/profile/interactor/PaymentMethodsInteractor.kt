/*
 * Fetches the payment methods of the current gym's site from the repository. They are ordered by
 * type and then studio name, optionally narrowed by a subscription filter.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.param.PaymentMethodsRequest
import com.weldaza.fma.core.domain.service.PaymentMethodRepository
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.core.domain.StudioOrderBy
import kotlinx.coroutines.flow.Flow

class PaymentMethodsInteractor(
    private val getGymInfo: GetGymInfo,
    private val paymentMethodRepository: PaymentMethodRepository
) : FlowInteractor<Boolean, List<PaymentMethodEntity>> {

    override operator fun invoke(filter: Boolean?): Flow<List<PaymentMethodEntity>> {
        // The site id is read once per call, so a later gym change needs a new invoke.
        val siteId = getGymInfo().siteId
        val request = PaymentMethodsRequest(
            siteId, mapOf(
                StudioOrderBy.TYPE to true,
                StudioOrderBy.STUDIO_NAME to false
            )
        )
        // Only an explicit true enables the filter; null and false both pass no option.
        val options =
            if (filter == true) Source.Option.SUBSCRIPTION_FILTER else null
        return paymentMethodRepository.getPaymentMethods(request, options)
    }

}
