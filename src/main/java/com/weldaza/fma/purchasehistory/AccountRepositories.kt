/*
 * Data-layer implementations of the user, visits, payment-method and passes repositories. Each
 * read returns a cold Flow that does its cache and network work only when collected and emits
 * once. The user and passes repositories read the local DAO first, fall back to the server, and
 * store what they fetch. Visits always come from the server. Payment methods also always come from
 * the server; each fetch replaces the stored list and remembers every card's billing id in memory
 * so the card can be removed later.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.data.cache.UserDao
import com.weldaza.fma.core.data.cache.exception.CacheException
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.data.remote.PaymentMethodService
import com.weldaza.fma.core.data.remote.UserService
import com.weldaza.fma.core.data.remote.UserV3Service
import com.weldaza.fma.core.data.remote.mapper.toDomain
import com.weldaza.fma.core.data.remote.service.params.GetUserPassesRequest
import com.weldaza.fma.core.data.remote.service.params.UserVisitsRequest
import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.domain.VisitsResult
import com.weldaza.fma.core.domain.mappers.toDomain
import com.weldaza.fma.core.domain.param.PaymentMethodsRequest
import com.weldaza.fma.core.domain.service.PassesRepository
import com.weldaza.fma.core.domain.service.PaymentMethodRepository
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.core.domain.service.UserRepository
import com.weldaza.fma.core.domain.service.UserVisitsRepository
import org.apache.commons.lang3.time.DateFormatUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Date

/** The signed-in user: the cached one (the cache only throws when it has none), else the server's, stored before it is emitted. */
class UserRepositoryImpl(
    private val userService: UserService,
    private val userDao: UserDao,
    private val credentialsManager: CredentialsManager,
) : UserRepository {
    /**
     * The source decides where the user comes from. A null source means cache first, then the
     * server. Source.Cache means cache only and throws CacheException when nothing is stored. Any
     * other source skips the cache read. For example, Source.NetworkSkipCache with skipCache true
     * fetches from the server and emits without storing, while other network sources store the
     * user before emitting it.
     */
    override fun getUser(source: Source?): Flow<UserEntity> = flow {
        val cached = if (source == null || source == Source.Cache) userDao.get()?.toDomain() else null
        when {
            cached != null -> emit(cached)
            source == Source.Cache -> throw CacheException()
            else -> {
                val user = userService.getUser().toDomain()
                if ((source as? Source.NetworkSkipCache)?.skipCache != true) userDao.insert(listOf(user.toCache()))
                emit(user)
            }
        }
    }

    /**
     * The stored user is cleared before the credentials are reset, so a later getUser with a null
     * source goes to the server.
     */
    override suspend fun clearUserSession() {
        userDao.clear()
        credentialsManager.setUser(null, null)
    }
}

/** The user's visits, a page at a time, from the server. */
class UserVisitsRepositoryImpl(private val userService: UserService) : UserVisitsRepository {
    override fun getVisits(request: UserVisitsRequest): Flow<VisitsResult> = flow {
        // Page, size, order and status are always sent. Each nullable option below is added only
        // when it is set; an unset option is left out of the query.
        val query = mutableMapOf<String, Any>("userId" to request.userId, "pageIndex" to request.pageIndex, "pageSize" to request.pageSize,
            "isUpcomingDesc" to request.isUpcomingDesc, "userStatus" to request.userStatus)
        request.includeNoShow?.let { query["includeNoShow"] = it }
        request.includeLateCancel?.let { query["includeLateCancel"] = it }
        request.includeCancelled?.let { query["includeCancelled"] = it }
        request.includeWaitList?.let { query["includeWaitList"] = it }
        // Window dates use the commons-lang ISO date-time pattern, which formats in the device's
        // default time zone and writes no offset.
        request.previousVisitsWindow?.let { query["previousVisitsWindow"] = DateFormatUtils.ISO_DATETIME_FORMAT.format(it) }
        request.upcomingVisitsWindow?.let { query["upcomingVisitsWindow"] = DateFormatUtils.ISO_DATETIME_FORMAT.format(it) }
        request.siteIds?.let { query["siteIds"] = it }
        val page = userService.getUserVisits(query)
        // A null result list becomes empty, while resultCount is passed on exactly as the server
        // sent it.
        emit(VisitsResult(page.results.orEmpty().map { it.toDomain() }, page.resultCount))
    }
}

/** The user's payment methods at a site, from the server, stored as they arrive. */
class PaymentMethodRepositoryImpl(
    private val paymentMethodService: PaymentMethodService,
    private val userService: UserService,
    private val paymentMethodDao: PaymentMethodDao,
) : PaymentMethodRepository {
    /**
     * Maps card id to billing id. Only getPaymentMethods fills it, and it lasts as long as this
     * instance. removePaymentMethod depends on it, so a card must be fetched through this instance
     * before it can be removed.
     */
    private val billingIds = mutableMapOf<String, Long>()

    override fun getPaymentMethods(request: PaymentMethodsRequest, options: Source.Option?): Flow<List<PaymentMethodEntity>> = flow {
        val methods = paymentMethodService.getPaymentMethods(request.siteId).map { it.toDomain() }
        // Cards without a billing id get no entry. A later fetch overwrites any existing entry for
        // the same id.
        methods.filterIsInstance<PaymentMethodEntity.CreditCard>().forEach { card -> card.billingInfoItemId?.let { billingIds[card.id] = it } }
        // The stored list is cleared and rewritten on every fetch. Methods whose cache mapping is
        // null are not stored but are still emitted.
        paymentMethodDao.clear()
        paymentMethodDao.insert(methods.mapNotNull { it.toCache(request.siteId) })
        // Only SUBSCRIPTION_FILTER narrows the result, to subscriber cards. Any other option, or
        // null, returns every method.
        emit(if (options == Source.Option.SUBSCRIPTION_FILTER) methods.filterIsInstance<PaymentMethodEntity.SubscriberCreditCard>() else methods)
    }

    /**
     * True when any site the service returns for the user has this site id.
     */
    override suspend fun isUserInSite(userId: String, siteId: Int): Boolean = userService.getUserSites().any { it.siteId == siteId }

    /** Only a card the server gave a billing id can be removed. */
    override suspend fun removePaymentMethod(uniqueId: String): Boolean =
        paymentMethodService.removePaymentMethod(billingIds[uniqueId] ?: throw IllegalArgumentException(uniqueId))
}

/** The user's passes: the stored ones, else (or when refreshing) the server's, split into active and used up or expired. */
class PassesRepositoryImpl(
    private val userV3Service: UserV3Service,
    private val passesDao: PassesDao,
    private val credentialsManager: CredentialsManager,
) : PassesRepository {
    override fun getPasses(active: Boolean, forceRefresh: Boolean): Flow<List<PassModel>> = flow {
        // A forced refresh or an empty store fetches from the server and replaces the store.
        // Otherwise the stored passes are used, however old they are. The active and inactive
        // lists read the same store, so one fetch serves both.
        val passes = (if (forceRefresh) emptyList() else passesDao.getAll().map { it.toDomain() }).ifEmpty {
            // A missing user falls back to id -1. The request covers only the currently selected
            // site.
            val request = GetUserPassesRequest(credentialsManager.credentials?.userId ?: -1, intArrayOf(credentialsManager.siteId))
            userV3Service.getUserPasses(request).data.orEmpty().map { it.toDomain(true) }
                .also { fetched -> passesDao.clear(); passesDao.insert(fetched.map { it.toCache() }) }
        }
        val now = Date()
        // A pass counts as active when it expires after now and is either unlimited or has uses
        // left. For example, a pass that expires tomorrow, is not unlimited and has 0 uses left
        // goes to the inactive list, as does any expired pass.
        emit(passes.filter { (it.expirationDateTime.after(now) && (it.isUnlimited || it.numRemaining > 0)) == active })
    }
}
