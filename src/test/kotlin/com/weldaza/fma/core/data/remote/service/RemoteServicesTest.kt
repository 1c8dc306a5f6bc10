/*
 * Each service implementation is run against the local server replacement. Before each test the
 * server starts from its seed file and a token is fetched over HTTP for the seeded user and set on
 * a ConnectV3Api. After each test the request queue and server stop. await() bridges suspend calls
 * to the test thread while idling the main looper, where Volley delivers answers. Tests expect
 * exact seeded values, and some change server state, so they rely on the server starting again
 * from the seed each time.
 */
package com.weldaza.fma.core.data.remote.service

import android.os.Looper
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.mindbodyonline.android.util.api.service.oauth.OAuthAccessToken
import com.mindbodyonline.core.api.ApiCallUtils
import com.weldaza.fma.ServerTestSupport
import com.mindbodyonline.data.services.http.services.AppointmentService
import com.mindbodyonline.data.services.http.services.ClassService
import com.mindbodyonline.data.services.http.services.LocationService
import com.mindbodyonline.data.services.http.services.UserService
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.core.data.remote.service.params.GetGenderOptionsRequest
import com.weldaza.fma.core.data.remote.service.params.GetPurchaseHistoryRequest
import com.weldaza.fma.core.data.remote.service.params.GetUserPassesRequest
import com.weldaza.fma.core.di.FMAReviewsService
import com.weldaza.fma.f.d.constants.AppVersionProvider
import com.weldaza.fma.f.d.constants.VersionNumberProvider
import com.weldaza.fma.server.api.json.connect.v3.ConnectV3Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemoteServicesTest {
    /**
     * JUnit creates a new instance for each test, so these services are built again for every
     * test.
     */
    private val userService = UserServiceImpl(ConnectUsersService())
    private val classService = ClassServiceImpl(ClassService())
    private val paymentMethods = PaymentMethodServiceImpl(UserService())

    @Before
    fun startServerAndSignIn() {
        ServerTestSupport.start()
        val server = ApiCallUtils.getEndpoint().connectServer
        val connection = URL("$server/rest/oauth/token").openConnection() as HttpURLConnection
        connection.doOutput = true
        // With doOutput set, writing the body makes HttpURLConnection send a POST.
        connection.outputStream.write("""{"username":"dana","password":"Dance#2024"}""".toByteArray())
        val token = Gson().fromJson(connection.inputStream.reader(), OAuthAccessToken::class.java)
        ConnectV3Api(ApiEndpointProvider(), MbDataService.getServiceInstance()).setToken(token)
    }

    @After
    fun stopServer() = ServerTestSupport.stop()

    /** Runs [call] while idling the main looper, where Volley delivers its answers. */
    private fun <T> await(call: suspend () -> T): T {
        // Unconfined starts the call on the test thread at once, and it resumes on whichever
        // thread delivers the answer. runCatching keeps the failure so getOrThrow rethrows it here
        // with its own type.
        val result = GlobalScope.async(Dispatchers.Unconfined) { runCatching { call() } }
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!result.isCompleted && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // After the 10 second loop, runBlocking waits on the result with no further limit.
        return runBlocking { result.await() }.getOrThrow()
    }

    @Test
    fun visitsArriveWithWaitlistAndAppointmentDetails() {
        val page = await { userService.getUserVisits(mapOf("pageIndex" to 1, "pageSize" to 10)) }
        val visits = page.results!!
        // Expects the server's order, which is not sorted by id; index 3 is visit 3002 and index 4
        // is visit 3003.
        assertEquals(listOf(3005L, 3004L, 3001L, 3002L, 3003L), visits.map { it.siteVisitId })
        assertEquals(401, visits[3].classVisitDetails!!.waitlisting!!.waitlistId)
        assertEquals("Bring heels", visits[4].appointmentDetails!!.notes)
        assertEquals("Maya", visits[2].staff!!.firstName)
    }

    @Test
    fun cancellingAClassAWaitlistPlaceAndAnAppointmentRemovesThem() {
        assertEquals(true, await { classService.cancelClass(3001L, 5001) })
        assertEquals(true, await { classService.cancelWaitlist(401, "5001") })
        assertEquals(true, await { AppointmentServiceImpl(AppointmentService()).cancelAppointment(3003L, "5001") })
        val left = await { userService.getUserVisits(emptyMap()) }.results!!
        // Only 3005 and 3004 remain, so each of the three cancellations removed its visit.
        assertEquals(listOf(3005L, 3004L), left.map { it.siteVisitId })
    }

    @Test
    fun aServerErrorReachesTheCallerAsTheVolleyError() {
        // Cancelling the unknown class 9999 gets HTTP 404, and the thrown VolleyError keeps that
        // network response.
        val error = assertThrows(VolleyError::class.java) { await { classService.cancelClass(9999L, 5001) } }
        assertEquals(404, error.networkResponse.statusCode)
    }

    @Test
    fun activeAndInactivePassesArrive() {
        val api = ConnectV3Api(ApiEndpointProvider(), MbDataService.getServiceInstance())
        val passes = await { UserV3ServiceImpl(api).getUserPasses(GetUserPassesRequest(100001L, intArrayOf(5001))) }.data!!
        assertEquals(listOf("10 Class Pack", "Unlimited Month", "Drop-in"), passes.map { it.name })
        // Only the class pack has sessions left; the other two passes report 0.
        assertEquals(listOf(6, 0, 0), passes.map { it.sessionsRemaining })
    }

    @Test
    fun paymentMethodsCarryBillingIdsAndARemovedCardIsGone() {
        val methods = await { paymentMethods.getPaymentMethods(5001) }
        assertEquals(listOf("CreditCard", "GiftCard", "Account"), methods.map { it.type })
        // Only the credit card has a billing info id, which is what removePaymentMethod takes
        // below.
        assertEquals(listOf(800001L, null, null), methods.map { it.billingInfoItemId })
        // BigDecimal equality includes scale, so the balance must arrive as 40.0, not 40.
        assertEquals(BigDecimal("40.0"), methods[1].balance)
        assertEquals(BigDecimal("25.5"), await { paymentMethods.getAccountBalance() })

        assertEquals(true, await { paymentMethods.removePaymentMethod(800001L) })
        assertEquals(listOf("GiftCard", "Account"), await { paymentMethods.getPaymentMethods(5001) }.map { it.type })
    }

    @Test
    fun purchaseHistoryKeepsTheDateRange() {
        val day = TimeUnit.DAYS.toMillis(1)
        // A range of the last 45 days, ending now.
        val range = GetPurchaseHistoryRequest(Date(System.currentTimeMillis() - 45 * day), Date())
        val items = await { PurchaseHistoryServiceImpl().getPurchaseHistory(range) }
        assertEquals(listOf("10 Class Pack", "Unlimited Month"), items.map { it.description })
        // Every returned sale falls after the range start.
        assertEquals(listOf(true, true), items.map { it.sale.saleDateTime.after(range.startDate) })
    }

    @Test
    fun genderOptionsArriveForTheLocation() {
        val options = await { SettingsClientsServiceImpl(LocationService()).getGenderOptions(GetGenderOptionsRequest(1, 100001L)) }
        assertEquals(listOf("F", "M", "N"), options.map { it.code })
    }

    @Test
    fun sitesReviewsLocationsAndTheVersionCheckArrive() {
        assertEquals(listOf(5001), await { userService.getUserSites() }.map { it.siteId })
        assertEquals(listOf(3004L), await { ReviewsServiceImpl(FMAReviewsService()).getUserReviews() }.map { it.visitId })
        val wap = WapServiceImpl(AppVersionProvider(), VersionNumberProvider())
        assertEquals(listOf("1", "2"), await { wap.getAllLocations(430200) }.map { it.id })
        assertEquals(true, await { wap.checkUser(430200) }.appVersion!!.settings!!.showVisitClassCount)
        // Only checks that the call completes without throwing.
        await { userService.requestVerificationLink(100001L, 5001L) }
    }
}
