/*
 * Runs the profile interactors through the app's own Koin graph and replaces only the repositories
 * and services they read from, so all other wiring is real. A test that depends on the studio
 * first writes gyms, a selected gym and a user into CredentialsManager with gyms(). fromApp then
 * overrides the bindings with the fakes and resolves the interactor. Results are read inside
 * runBlocking with first(), which takes only the first emission of each flow. The time formatter
 * is the one exception: it is built directly.
 */
package com.weldaza.fma.feature.profile

import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.domain.Rating
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.data.remote.WapService
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.service.params.UserVisitsRequest
import com.weldaza.fma.core.domain.Appointment
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassCount
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.domain.SiteIdEntity
import com.weldaza.fma.core.domain.Staff
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.domain.Visit
import com.weldaza.fma.core.domain.VisitsResult
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.param.PaymentMethodsRequest
import com.weldaza.fma.core.domain.service.LocationRepository
import com.weldaza.fma.core.domain.service.PaymentMethodRepository
import com.weldaza.fma.core.domain.service.PurchaseHistoryRepository
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.core.domain.service.UserRepository
import com.weldaza.fma.core.domain.service.UserSitesRepository
import com.weldaza.fma.core.domain.service.UserVisitsRepository
import com.weldaza.fma.feature.profile.domain.UserState
import com.weldaza.fma.feature.profile.domain.VisitFilter
import com.weldaza.fma.feature.profile.domain.param.ForceRefreshParams
import com.weldaza.fma.feature.profile.domain.param.TimeRangeParam
import com.weldaza.fma.feature.profile.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.interactor.GetUserState
import com.weldaza.fma.feature.profile.interactor.TimeDifferenceFormatter
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.fma.feature.profile.presentation.ReviewState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.location.interactor.GetSelectedLocation
import com.weldaza.fma.model.Gym
import com.weldaza.fma.model.GymSettings
import com.weldaza.fma.model.Credentials
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

/** The rules the profile's interactors hold, run as the app's Koin modules join them, over fake repositories. */
@RunWith(RobolectricTestRunner::class)
class DomainRulesTest {
    /**
     * The credentials store for the test application; gyms() writes the studio setup into it
     * before an interactor is resolved.
     */
    private val credentials = CredentialsManager.getInstance(RuntimeEnvironment.getApplication())

    private fun gyms(settings: GymSettings = GymSettings(), selected: String? = null) {
        // Both gyms get the same settings, so the GymSettings flag under test applies whichever
        // gym the interactor resolves.
        credentials.setGyms(listOf(Gym("1", "Downtown", "US", "Austin", "TX", 5001, 1, settings), Gym("2", "Eastside", "US", "Austin", "TX", 5001, 2, settings)))
        // The default null is passed straight through; the location test passes "9", which matches
        // neither stored gym's id nor any location the fake returns.
        credentials.setSelectedGymId(selected)
        credentials.setUser(Credentials(7, "dana"), null)
    }

    /**
     * Each fake is bound under the single repository or service interface it implements, using a
     * single definition that hands back that exact instance. The when takes the first matching
     * branch, so an object implementing two of these interfaces is bound only under the earlier
     * one, and an argument matching none is ignored. With override = true, these bindings replace
     * ones the app's modules already declare, so T is built by the app's definitions with the
     * fakes injected.
     */
    private inline fun <reified T : Any> fromApp(vararg fakes: Any): T {
        loadKoinModules(module(override = true) {
            fakes.forEach { fake ->
                when (fake) {
                    is PaymentMethodRepository -> single<PaymentMethodRepository> { fake }
                    is PurchaseHistoryRepository -> single<PurchaseHistoryRepository> { fake }
                    is UserVisitsRepository -> single<UserVisitsRepository> { fake }
                    is UserSitesRepository -> single<UserSitesRepository> { fake }
                    is ReviewsService -> single<ReviewsService> { fake }
                    is UserRepository -> single<UserRepository> { fake }
                    is LocationRepository -> single<LocationRepository> { fake }
                    is WapService -> single<WapService> { fake }
                }
            }
        })
        // Resolves T from whatever the global context now holds; Koin must already be started, or
        // neither loadKoinModules nor GlobalContext.get() has a context to work on.
        return GlobalContext.get().koin.get()
    }

    /**
     * Emits exactly the given methods once, whatever the request; the membership check and removal
     * both report true.
     */
    private class Wallet(private vararg val methods: PaymentMethodEntity) : PaymentMethodRepository {
        override fun getPaymentMethods(request: PaymentMethodsRequest, options: Source.Option?) = flowOf(methods.toList())
        override suspend fun isUserInSite(userId: String, siteId: Int) = true
        override suspend fun removePaymentMethod(uniqueId: String) = true
    }

    /**
     * Returns a default CheckUser and no locations, for interactors that call this service in the
     * schedule test.
     */
    private object NoSettings : WapService {
        override suspend fun checkUser(ownerId: Int) = CheckUser()
        override suspend fun getAllLocations(ownerId: Int) = emptyList<Gym>()
    }

    /**
     * Emits one empty purchase list, so no purchase rows join the items counted in the wallet
     * test.
     */
    private object NoPurchases : PurchaseHistoryRepository {
        override fun getPurchaseHistory(params: com.weldaza.fma.core.domain.params.FindPurchaseHistoryParam, source: Source?) = flowOf(emptyList<com.weldaza.fma.core.domain.SaleItemEntity>())
    }

    /**
     * One credit card, used in both the card-payments-on and card-payments-off cases.
     */
    private val card = PaymentMethodEntity.CreditCard("c1", 9, "Visa", "4242", Date(), 1)

    @Test
    fun walletLeavesOutAZeroBalanceAndOffersAddCardUnlessCardPaymentsAreOff() = runBlocking {
        gyms()
        // Zero-balance account plus card with default settings: the account is dropped, the card
        // becomes a PaymentMethodState, and AddCard is appended, giving 2 items.
        val items = fromApp<GetProfilePaymentMethodItems>(Wallet(PaymentMethodEntity.Account("account", BigDecimal.ZERO), card), NoPurchases)(ForceRefreshParams()).first()
        assertEquals(2, items.size)
        assertTrue((items[0] as ProfilePaymentMethodItemState.PaymentMethodState).paymentMethodEntity is PaymentMethodEntity.CreditCard)
        assertEquals(ProfilePaymentMethodItemState.Action.AddCard, items[1])

        // With disableCCPayments the same card gives one item instead of two, so the AddCard
        // action is no longer appended.
        gyms(GymSettings(disableCCPayments = true))
        assertEquals(1, fromApp<GetProfilePaymentMethodItems>(Wallet(card), NoPurchases)(ForceRefreshParams()).first().size)
        // Still under disableCCPayments, an empty wallet gives only EmptyState and no action row.
        assertEquals(listOf(ProfilePaymentMethodItemState.EmptyState), fromApp<GetProfilePaymentMethodItems>(Wallet(), NoPurchases)(ForceRefreshParams()).first())
    }

    /**
     * A one-hour (3_600_000 ms) CLASS visit starting at [start], built with ReviewStateNone so
     * that any review state in the output comes from the interactor.
     */
    private fun visit(id: Long, start: Date, status: BookingStatus = BookingStatus.VisitMetaItem(Appointment(1, id, ""))) =
        Visit(ProgramType.CLASS, "Salsa", "", id, start, Date(start.time + 3_600_000), ClassCount(5001, 1, 1, "", "Downtown"),
            Staff.Unassigned, false, status, ReviewState.ReviewStateNone)

    @Test
    fun scheduleOpensWithAnEmptyUpcomingRowAndMarksWhichPreviousVisitsWereReviewed() = runBlocking {
        gyms()
        // One day (86_400_000 ms) ago, so both visits are in the past.
        val past = Date(System.currentTimeMillis() - 86_400_000)
        val visits = object : UserVisitsRepository {
            // Only a request carrying previousVisitsWindow gets visits 31 and 32 with a total of
            // 2; any other request gets nothing, so the upcoming part comes back empty.
            override fun getVisits(request: UserVisitsRequest): Flow<VisitsResult> = flowOf(
                if (request.previousVisitsWindow != null) VisitsResult(listOf(visit(31, past), visit(32, past)), 2) else VisitsResult(emptyList(), 0)
            )
        }
        val sites = object : UserSitesRepository {
            override fun getUserSites(source: Source?) = flowOf(listOf(SiteIdEntity(5001, 5001, "", 1)))
        }
        // Only visit 31 has a rating (4 stars); rateVisit throws, so the test also fails if the
        // interactor tries to rate.
        val reviews = object : ReviewsService {
            override suspend fun getUserReviews() = listOf(Rating(id = 1, rating = 4f, visitId = 31))
            override suspend fun rateVisit(visitId: Long, rating: Float, reviewText: String) = throw UnsupportedOperationException()
        }
        val rows = fromApp<GetProfileScheduleVisits>(visits, sites, reviews, NoSettings)().first()

        // An empty upcoming result still puts an Empty row for UPCOMING at the head of the list.
        assertEquals(VisitEntityPresentationState.Empty(VisitFilter.UPCOMING), rows[0])
        // Every later row must be Available, or the cast fails; the assertions below expect visit
        // 31 before 32.
        val previous = rows.drop(1).map { (it as VisitEntityPresentationState.Available).entity }
        assertEquals(4f, (previous[0].reviewState as ReviewState.ReviewStateLoaded).review.rating)
        // Visit 32 has no matching rating and ends up ReviewStateEmpty, not the ReviewStateNone it
        // was built with.
        assertEquals(ReviewState.ReviewStateEmpty, previous[1].reviewState)
    }

    /**
     * UserEntity with id 7 whose verified flag is the only part that varies between calls.
     */
    private fun user(verified: Boolean) = UserEntity(7, "", "Dana", "Lee", "", "", "", "", "", "", false, verified, "", "")

    @Test
    fun anUnverifiedCachedUserIsCheckedAgainstTheServer() = runBlocking {
        // Each call binds a fresh fake that reports the user as unverified from Source.Cache and
        // as [networkVerified] from any other source. The result can therefore be UserVerified
        // only if GetUserState looks beyond the cached unverified user.
        suspend fun state(networkVerified: Boolean) = fromApp<GetUserState>(object : UserRepository {
            override fun getUser(source: Source?) = flow { emit(user(if (source == Source.Cache) false else networkVerified)) }
            override suspend fun clearUserSession() = Unit
        })().first()
        assertEquals(UserState.UserVerified, state(networkVerified = true))
        assertEquals(UserState.UserUnverified, state(networkVerified = false))
    }

    @Test
    fun anUnknownSelectedLocationFallsBackToTheFirstAndAnEmptyListIsSkipped() = runBlocking {
        gyms(selected = "9")
        val locations = listOf(3L, 4L).map { WapLocationEntity(it, "", "", "", "", 5001, it, false) }
        // getAppLocation throws, so the interactor must reach its result only through
        // getLocations.
        val selected = fromApp<GetSelectedLocation>(object : LocationRepository {
            override fun getAppLocation(ownerId: Int?) = throw UnsupportedOperationException()
            // Emits an empty list first and then locations 3 and 4.
            override fun getLocations(ownerId: Int) = flowOf(emptyList(), locations)
        })().first()
        // first() yields location 3: the empty emission is skipped, and the unmatched selection
        // falls back to the first location.
        assertEquals(3L, selected.id)
    }

    @Test
    fun timeDifferencesReadInHoursAndMinutesOrMinutesAlone() {
        // Formats the span from the epoch to [minutes] later in Locale.US. 90 minutes gives "1h
        // 30m", while exactly 60 stays in minutes as "60 min" rather than becoming "1h".
        fun span(minutes: Long) = TimeDifferenceFormatter()(TimeRangeParam(Date(0), Date(minutes * 60_000), Locale.US))
        assertEquals("1h 30m", span(90))
        assertEquals("60 min", span(60))
        assertEquals("45 min", span(45))
    }
}
