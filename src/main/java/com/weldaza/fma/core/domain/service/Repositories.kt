/*
 * Declares the data contracts the features read through: each read returns a Flow, while one-shot
 * actions such as clearing the session, checking site membership or removing a payment method are
 * suspend calls. A Source or Source.Option argument lets a caller choose where the data comes from
 * on each call, and the implementations behind these interfaces are bound in the Koin module.
 */
package com.weldaza.fma.core.domain.service

import com.weldaza.fma.core.data.remote.service.params.UserVisitsRequest
import com.weldaza.fma.core.domain.AppLocation
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.core.domain.SiteIdEntity
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.domain.VisitsResult
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.param.PaymentMethodsRequest
import com.weldaza.fma.core.domain.params.FindGenderOptionsParam
import com.weldaza.fma.core.domain.params.FindPurchaseHistoryParam
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    /**
     * A null source leaves the choice between cache and network to the implementation.
     */
    fun getUser(source: Source?): Flow<UserEntity>
    suspend fun clearUserSession()
}

interface UserVisitsRepository {
    fun getVisits(request: UserVisitsRequest): Flow<VisitsResult>
}

interface UserSitesRepository {
    fun getUserSites(source: Source?): Flow<List<SiteIdEntity>>
}

interface PaymentMethodRepository {
    /**
     * Unlike the other reads, this one takes a Source.Option filter rather than a Source.
     */
    fun getPaymentMethods(request: PaymentMethodsRequest, options: Source.Option?): Flow<List<PaymentMethodEntity>>
    suspend fun isUserInSite(userId: String, siteId: Int): Boolean
    suspend fun removePaymentMethod(uniqueId: String): Boolean
}

interface PurchaseHistoryRepository {
    fun getPurchaseHistory(params: FindPurchaseHistoryParam, source: Source?): Flow<List<SaleItemEntity>>
}

interface GenderOptionsRepository {
    fun getGenderOptions(param: FindGenderOptionsParam, source: Source?): Flow<List<GenderOptionEntity>>
}

interface LocationRepository {
    /**
     * The owner id may be null here, but getLocations requires one.
     */
    fun getAppLocation(ownerId: Int?): Flow<AppLocation>
    fun getLocations(ownerId: Int): Flow<List<WapLocationEntity>>
}

interface PassesRepository {
    fun getPasses(active: Boolean, forceRefresh: Boolean): Flow<List<PassModel>>
}
