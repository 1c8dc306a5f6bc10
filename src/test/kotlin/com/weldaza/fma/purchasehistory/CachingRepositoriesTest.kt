/*
 * Checks the caching repositories against an in-memory Room database, with small fake network
 * services in place of the remote ones. Each test builds a repository from a fake service and a
 * DAO and reads the first value its flow emits. A second repository or a direct table count then
 * shows what reached the cache. The Source passed decides the path: null reads the cache and goes
 * to the network only when nothing is stored, Network fetches and stores, NetworkSkipCache fetches
 * without storing, and Cache reads the store alone.
 */
package com.weldaza.fma.purchasehistory

import androidx.room.Room
import com.mindbodyonline.domain.User
import com.mindbodyonline.domain.UserSite
import com.weldaza.fma.core.data.cache.CacheDatabase
import com.weldaza.fma.core.data.cache.entities.CachedMembership
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.data.remote.GenderOption
import com.weldaza.fma.core.data.remote.PurchaseHistoryService
import com.weldaza.fma.core.data.remote.SettingsClientsService
import com.weldaza.fma.core.data.remote.UserService
import com.weldaza.fma.core.data.remote.WapService
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.PagedResponse
import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.core.data.remote.service.params.GetGenderOptionsRequest
import com.weldaza.fma.core.data.remote.service.params.GetPurchaseHistoryRequest
import com.weldaza.fma.core.domain.AppLocation
import com.weldaza.fma.core.domain.GenderOptionOrderBy
import com.weldaza.fma.core.domain.SaleOrderBy
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.params.FindGenderOptionsParam
import com.weldaza.fma.core.domain.params.FindPurchaseHistoryParam
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.model.Gym
import com.weldaza.fma.model.SaleItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CachingRepositoriesTest {
    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * empty database. Main-thread queries are allowed because runBlocking runs the DAO calls on
     * the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Counts getUserSites calls so a test can prove a read was served from the cache without
     * touching the network. The other members throw because no test here calls them.
     */
    private class Sites(private val sites: List<UserSite>) : UserService {
        var calls = 0
        override suspend fun getUserSites(): List<UserSite> = sites.also { calls++ }
        override suspend fun getUserVisits(params: Map<String, Any>): PagedResponse<Visit> = throw UnsupportedOperationException()
        override suspend fun requestVerificationLink(userId: Long, subscriberId: Long) = Unit
        override suspend fun getUser(): User = throw UnsupportedOperationException()
    }

    private class Genders(private val options: List<GenderOption>) : SettingsClientsService {
        override suspend fun getGenderOptions(param: GetGenderOptionsRequest) = options
    }

    /**
     * Each pair is a sale name and its time in epoch milliseconds. Every item gets the same price
     * of 1.5, so only the name and the date tell them apart.
     */
    private class History(private vararg val sales: Pair<String, Long>) : PurchaseHistoryService {
        override suspend fun getPurchaseHistory(params: GetPurchaseHistoryRequest) =
            sales.map { (name, time) -> SaleItem(name, 1.5, SaleItem.Sale(1, Date(time))) }
    }

    /**
     * Returns the given gyms whatever the owner id, so an empty Gyms() can prove that a later read
     * came from the cache.
     */
    private class Gyms(private vararg val gyms: Gym) : WapService {
        override suspend fun checkUser(ownerId: Int): CheckUser = throw UnsupportedOperationException()
        override suspend fun getAllLocations(ownerId: Int) = gyms.toList()
    }

    /**
     * Reads the single row of COUNT(*) for a table, and use closes the cursor afterwards. The
     * table name is spliced into the SQL, so callers pass only the fixed table names used below.
     */
    private fun count(table: String) = db.query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun nullSourceServesTheCacheElseTheNetworkAndSkippingLeavesTheCacheAlone() = runBlocking {
        // The cache starts empty, so the null source falls through to this network and stores site
        // 10.
        val network = Sites(listOf(UserSite(1, 10, "Downtown", 100)))
        assertEquals(listOf(10), UserSitesRepositoryImpl(network, db.userSiteDao()).getUserSites(null).first().map { it.siteId })

        val other = Sites(listOf(UserSite(2, 20, "Uptown", 200)))
        val repository = UserSitesRepositoryImpl(other, db.userSiteDao())
        // A second repository with a different network still gets site 10, and zero calls show
        // that network was never asked.
        assertEquals(listOf(10), repository.getUserSites(null).first().map { it.siteId })
        assertEquals(0, other.calls)

        // NetworkSkipCache returns the network's site 20, but the stored site 10 stays in place
        // for the Cache read that follows.
        assertEquals(listOf(20), repository.getUserSites(Source.NetworkSkipCache(true)).first().map { it.siteId })
        assertEquals(listOf(10), repository.getUserSites(Source.Cache).first().map { it.siteId })
    }

    @Test
    fun networkGenderOptionsAreStoredBeforeEmittedAndComeBackInTheOrderAsked() = runBlocking {
        val network = Genders(listOf(GenderOption(1, "Male", "M"), GenderOption(2, "Female", "F"), GenderOption(3, "Other", "O")))
        val repository = GenderOptionsRepositoryImpl(network, db.genderOptionsDao())
        val param = FindGenderOptionsParam(locationId = 7)
        // Stores the three options for location 7. Only the first emission is awaited, so the
        // later Cache reads depend on the options being stored before they are emitted.
        repository.getGenderOptions(param, Source.Network).first()

        // The expected lists show that true sorts ascending and false descending: by name this
        // gives Female, Male, Other, and by id it gives 3, 2, 1.
        val byName = param.copy(sortOrder = listOf(GenderOptionOrderBy.NAME to true))
        assertEquals(listOf("Female", "Male", "Other"), repository.getGenderOptions(byName, Source.Cache).first().map { it.name })
        val byIdDescending = param.copy(sortOrder = listOf(GenderOptionOrderBy.ID to false))
        assertEquals(listOf(3, 2, 1), repository.getGenderOptions(byIdDescending, Source.Cache).first().map { it.id })
        // Location 8 was never fetched, and Cache does not fall back to the network, so the result
        // is empty rather than the options of location 7.
        assertEquals(emptyList<Any>(), repository.getGenderOptions(FindGenderOptionsParam(locationId = 8), Source.Cache).first())
    }

    @Test
    fun firstPageOfPurchaseHistoryReplacesTheStoredOneAndLaterPagesAdd() = runBlocking {
        val dao = db.purchaseHistoryDao()
        val page1 = FindPurchaseHistoryParam(1, Date(0), Date(), page = 1, sortOrder = listOf(SaleOrderBy.SALE_DATE to true))
        // Page 1 first stores "old". A new page 1 of b and a replaces it, page 2 adds c, and the
        // skip-cache fetch stores nothing, which leaves a, b and c in the table.
        PurchaseHistoryRepositoryImpl(History("old" to 0), dao).getPurchaseHistory(page1, Source.Network).first()
        PurchaseHistoryRepositoryImpl(History("b" to 2, "a" to 1), dao).getPurchaseHistory(page1, Source.Network).first()
        PurchaseHistoryRepositoryImpl(History("c" to 3), dao).getPurchaseHistory(page1.copy(page = 2), Source.Network).first()
        PurchaseHistoryRepositoryImpl(History("skipped" to 4), dao).getPurchaseHistory(page1, Source.NetworkSkipCache(true)).first()

        val cached = PurchaseHistoryRepositoryImpl(History("network" to 5), dao)
        // With data cached, the null source reads the store and the network item is never seen.
        // The items come back as a, b, c, in the order of their times 1, 2 and 3.
        assertEquals(listOf("a", "b", "c"), cached.getPurchaseHistory(page1, null).first().map { it.name })
        // At two per page, a and b fill page 1, so page 2 starts at the third item and holds only
        // c.
        assertEquals(listOf("c"), cached.getPurchaseHistory(page1.copy(page = 2, pageSize = 2), Source.Cache).first().map { it.name })
    }

    @Test
    fun locationsComeFromTheCacheElseFromTheServerWhichAreStored() = runBlocking {
        // The expected entity carries the numeric id 5 where the server gym has the string "5".
        val studio = WapLocationEntity(5, "Studio", "US", "Austin", "TX", 6, 7, false)
        val network = Gyms(Gym("5", "Studio", "US", "Austin", "TX", 6, 7))
        assertEquals(listOf(studio), LocationRepositoryImpl(network, db.wapLocationDao()).getLocations(1).first())
        // The empty Gyms() has nothing to give, so this location can only have come from what the
        // previous call stored.
        assertEquals(AppLocation(1, listOf(studio)), LocationRepositoryImpl(Gyms(), db.wapLocationDao()).getAppLocation(1).first())
    }

    @Test
    fun clearingLocationDataAndPurgingPassesAndPaymentMethodsEmptyTheirTables() = runBlocking {
        // One row goes into each of the three tables before clearLocationData is called on each of
        // their DAOs.
        db.userSiteDao().insert(listOf(CachedUserSite(1, 10, "Downtown", 100)))
        db.wapLocationDao().insert(listOf(CachedPurchaseItem(1, "Studio", "US", "Austin", "TX", 2, 3, false)))
        db.paymentMethodDao().insert(listOf(CachedPurchaseHistoryItem("account", 10, "Account")))
        db.wapLocationDao().clearLocationData()
        db.paymentMethodDao().clearLocationData()
        db.userSiteDao().clearLocationData()
        assertEquals(listOf(0, 0, 0), listOf("locations", "paymentMethods", "userSites").map(::count))

        // The payment-method table is filled again so that clear(), a separate method from
        // clearLocationData, is shown to empty it too.
        db.paymentMethodDao().insert(listOf(CachedPurchaseHistoryItem("account", 10, "Account")))
        db.passesDao().insert(listOf(CachedMembership(1, 2, "Ten pack", false, "", "", "", true, 9, 10, 1, "CLASS", "", 0, 3)))
        db.paymentMethodDao().clear()
        db.passesDao().clear()
        assertEquals(listOf(0, 0), listOf("paymentMethods", "passes").map(::count))
    }
}
