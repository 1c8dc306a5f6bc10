/*
 * Builds the profile's payment-method list by combining the payment-method and purchase-history
 * flows, so a new list is produced whenever either source emits. Each list holds the shown payment
 * methods, tagged with the studio name, then an empty-state item or an add-card action, then one
 * item per purchase. The studio name and the card-payment setting are read once per invoke call.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.domain.mappers.addStudioName
import com.weldaza.fma.core.domain.mappers.toProfilePaymentMethodItemState
import com.weldaza.fma.core.isZero
import com.weldaza.fma.feature.profile.domain.param.ForceRefreshParams
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetProfilePaymentMethodItems(
    private val getGymInfo: GetGymInfo,
    private val getGymSettings: GetGymSettings,
    private val getPaymentMethods: GetPaymentMethods,
    private val getPurchaseHistory: GetPurchaseHistory
) : FlowInteractor<ForceRefreshParams, List<ProfilePaymentMethodItemState>> {

    override fun invoke(param: ForceRefreshParams?): Flow<List<ProfilePaymentMethodItemState>> {
        // A null param is rejected, because both source flows need its forceRefresh flag.
        if (param == null) throw IllegalArgumentException()
        // These values are read when invoke is called, so a flow that has already been returned
        // keeps them and does not see later changes.
        val studioName = getGymInfo().contact.title
        val disableCCPayments = getGymSettings().disableCCPayments
        // combine emits only after both sources have emitted at least once, and then rebuilds the
        // whole list on each later emission.
        return combine(
            getPaymentMethods(param.forceRefresh),
            getPurchaseHistory(param.forceRefresh)
        ) { paymentMethods, purchaseHistory ->
            ArrayList<ProfilePaymentMethodItemState>().apply {
                // Accounts with a zero balance are not listed
                paymentMethods.filter { it !is PaymentMethodEntity.Account || !it.balance.isZero() }
                    .forEach { paymentMethod ->
                        add(
                            paymentMethod
                                .addStudioName(studioName)
                                .toProfilePaymentMethodItemState()
                        )
                    }

                // isEmpty counts only the payment methods added so far, so if every method is an
                // account with a zero balance, the list gets EmptyState and no AddCard.
                if (this.isEmpty()) {
                    add(ProfilePaymentMethodItemState.EmptyState)
                } else if (!disableCCPayments) {
                    add(ProfilePaymentMethodItemState.Action.AddCard)
                }

                // Purchases are appended last, so they always follow the empty state or the
                // add-card action.
                purchaseHistory.forEach { purchase ->
                    add(purchase.toProfilePaymentMethodItemState())
                }
            }
        }
    }
}
