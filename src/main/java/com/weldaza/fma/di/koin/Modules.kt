/*
 * Registers the app's dependencies with Koin: preferences and tooltip storages, the Room cache
 * database and its DAOs, the server service adapters, the repositories, the interactors and the
 * view models. A single is built on its first request and then reused for the container's life. A
 * factory builds a new object on each request, and a viewModel definition hands out a ViewModel
 * kept per owner. Each get() is resolved at creation time from the constructor parameter's type,
 * so the order of definitions inside the module does not matter, but every requested type must be
 * bound somewhere in the module list.
 */
package com.weldaza.fma.di.koin

import android.content.Context
import android.preference.PreferenceManager
import androidx.room.Room
import com.facebook.login.LoginManager
import com.mindbodyonline.data.services.http.services.AppointmentService
import com.mindbodyonline.data.services.http.services.ClassService
import com.mindbodyonline.data.services.http.services.LocationService
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.ModulesProvider
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.data.cache.CacheDatabase
import com.weldaza.fma.core.data.remote.PaymentMethodService
import com.weldaza.fma.core.data.remote.PurchaseHistoryService
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.data.remote.SettingsClientsService
import com.weldaza.fma.core.data.remote.UserService
import com.weldaza.fma.core.data.remote.UserV3Service
import com.weldaza.fma.core.data.remote.WapService
import com.weldaza.fma.core.data.remote.service.ApiEndpointProvider
import com.weldaza.fma.core.data.remote.service.AppointmentServiceImpl
import com.weldaza.fma.core.data.remote.service.ClassServiceImpl
import com.weldaza.fma.core.data.remote.service.ConnectUsersService
import com.weldaza.fma.core.data.remote.service.PaymentMethodServiceImpl
import com.weldaza.fma.core.data.remote.service.PurchaseHistoryServiceImpl
import com.weldaza.fma.core.data.remote.service.ReviewsServiceImpl
import com.weldaza.fma.core.data.remote.service.SettingsClientsServiceImpl
import com.weldaza.fma.core.data.remote.service.UserServiceImpl
import com.weldaza.fma.core.data.remote.service.UserV3ServiceImpl
import com.weldaza.fma.core.data.remote.service.WapServiceImpl
import com.weldaza.fma.core.di.FMAAppointmentService
import com.weldaza.fma.core.di.FMAClassService
import com.weldaza.fma.core.di.FMAReviewsService
import com.weldaza.fma.core.domain.service.GenderOptionsRepository
import com.weldaza.fma.core.domain.service.LocationRepository
import com.weldaza.fma.core.domain.service.PassesRepository
import com.weldaza.fma.core.domain.service.PaymentMethodRepository
import com.weldaza.fma.core.domain.service.PurchaseHistoryRepository
import com.weldaza.fma.core.domain.service.UserRepository
import com.weldaza.fma.core.domain.service.UserSitesRepository
import com.weldaza.fma.core.domain.service.UserVisitsRepository
import com.weldaza.fma.f.d.constants.AppVersionProvider
import com.weldaza.fma.f.d.constants.OwnerIdProvider
import com.weldaza.fma.f.d.constants.VersionNumberProvider
import com.weldaza.fma.feature.common.tooltip.domain.PreferencesTooltipStorage
import com.weldaza.fma.feature.common.tooltip.domain.TooltipStorage
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.PassesListViewModel
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.ProfileViewModel
import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import com.weldaza.fma.feature.profile.VerifyUserViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelVisit
import com.weldaza.fma.feature.profile.domain.interactor.DeletePaymentMethod
import com.weldaza.fma.feature.profile.domain.interactor.PurchaseHistoryFlowInteractor
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import com.weldaza.fma.feature.profile.domain.interactor.TooltipStatusFlowInteractor
import com.weldaza.fma.feature.profile.interactor.AuthStateInteractor
import com.weldaza.fma.feature.profile.interactor.CancelAppointmentInteractor
import com.weldaza.fma.feature.profile.interactor.CancelClassInteractor
import com.weldaza.fma.feature.profile.interactor.ClearLocationData
import com.weldaza.fma.feature.profile.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetGymInfo
import com.weldaza.fma.feature.profile.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.interactor.GetPaymentMethods
import com.weldaza.fma.feature.profile.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.interactor.GetReviewsInteractor
import com.weldaza.fma.feature.profile.interactor.GetStudioIds
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.interactor.GetUserSites
import com.weldaza.fma.feature.profile.interactor.GetUserState
import com.weldaza.fma.feature.profile.interactor.GetVisitsCount
import com.weldaza.fma.feature.profile.interactor.GetVisitsCountState
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import com.weldaza.fma.feature.profile.interactor.GymSettingsProvider
import com.weldaza.fma.feature.profile.interactor.LogoutUser
import com.weldaza.fma.feature.profile.interactor.PaymentMethodsInteractor
import com.weldaza.fma.feature.profile.interactor.PurgePaymentMethods
import com.weldaza.fma.feature.profile.interactor.TooltipSeenMarker
import com.weldaza.fma.feature.profile.interactor.UserInformationInteractor
import com.weldaza.fma.feature.profile.interactor.UserSiteIdsInteractor
import com.weldaza.fma.geofence.EngageGeoFence
import com.weldaza.fma.location.interactor.GetSelectedLocation
import com.weldaza.fma.navigation.NavigationViewModel
import com.weldaza.fma.navigation.domain.interactor.ConsumeNavigationTooltip
import com.weldaza.fma.navigation.domain.interactor.GetNavigationTooltipStatus
import com.weldaza.fma.purchasehistory.GenderOptionsRepositoryImpl
import com.weldaza.fma.purchasehistory.LocationRepositoryImpl
import com.weldaza.fma.purchasehistory.PassesRepositoryImpl
import com.weldaza.fma.purchasehistory.PaymentMethodRepositoryImpl
import com.weldaza.fma.purchasehistory.PurchaseHistoryRepositoryImpl
import com.weldaza.fma.purchasehistory.UserRepositoryImpl
import com.weldaza.fma.purchasehistory.UserSitesRepositoryImpl
import com.weldaza.fma.purchasehistory.UserVisitsRepositoryImpl
import com.weldaza.fma.server.api.json.connect.v3.ConnectV3Api
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * These names serve both as Koin qualifiers and as the preference key prefixes of the two tooltip
 * storages, so each qualified storage reads and writes only its own keys.
 */
private const val PROFILE_TOOLTIP = "profileTooltip"
private const val NAVIGATION_TOOLTIP = "navigationTooltip"

/** The program's parts: the cache, the server's services, the repositories, the interactors and the view models. */
val appModule = module {
    // Koin holds whatever getInstance returns for the app context; the object is not built by
    // Koin.
    single { CredentialsManager.getInstance(androidContext()) }
    // This is the unqualified SharedPreferences binding; the tooltip storages below open the
    // "FMAPref" file themselves instead of resolving it.
    single { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    // Both tooltip storages share the "FMAPref" file and differ only in key prefix, for example
    // profileTooltip_shown versus navigationTooltip_shown. Because they are qualified, they can be
    // reached only through get with the matching named(...) qualifier, never through an
    // unqualified get<TooltipStorage>().
    single<TooltipStorage>(named(PROFILE_TOOLTIP)) { PreferencesTooltipStorage(androidContext().getSharedPreferences("FMAPref", Context.MODE_PRIVATE), PROFILE_TOOLTIP) }
    single<TooltipStorage>(named(NAVIGATION_TOOLTIP)) { PreferencesTooltipStorage(androidContext().getSharedPreferences("FMAPref", Context.MODE_PRIVATE), NAVIGATION_TOOLTIP) }

    // There is one database file named "cache" for the whole container. It is built on first
    // request, and every DAO below comes from this same instance, so all of them work on the same
    // tables.
    single { Room.databaseBuilder(androidContext(), CacheDatabase::class.java, "cache").build() }
    // Each DAO is a single of its own type, so the repositories receive it by type through get().
    single { get<CacheDatabase>().genderOptionsDao() }
    single { get<CacheDatabase>().userSiteDao() }
    single { get<CacheDatabase>().purchaseHistoryDao() }
    single { get<CacheDatabase>().paymentMethodDao() }
    single { get<CacheDatabase>().passesDao() }
    single { get<CacheDatabase>().wapLocationDao() }
    single { get<CacheDatabase>().userDao() }

    // Each service interface is bound to an adapter around a lower-level client created in place,
    // so those clients are not themselves available from Koin.
    single<UserService> { UserServiceImpl(ConnectUsersService()) }
    // The fully qualified name keeps this library UserService apart from the app's own UserService
    // interface imported above.
    single<PaymentMethodService> { PaymentMethodServiceImpl(com.mindbodyonline.data.services.http.services.UserService()) }
    single<PurchaseHistoryService> { PurchaseHistoryServiceImpl() }
    single<ReviewsService> { ReviewsServiceImpl(FMAReviewsService()) }
    single<SettingsClientsService> { SettingsClientsServiceImpl(LocationService()) }
    // The V3 API gets a new endpoint provider and the object returned by
    // MbDataService.getServiceInstance(), the same call AuthPresenter uses to hand over the
    // sign-in token.
    single<UserV3Service> { UserV3ServiceImpl(ConnectV3Api(ApiEndpointProvider(), MbDataService.getServiceInstance())) }
    // The version providers are created in place here, not resolved from Koin.
    single<WapService> { WapServiceImpl(AppVersionProvider(), VersionNumberProvider()) }
    single<FMAClassService> { ClassServiceImpl(ClassService()) }
    single<FMAAppointmentService> { AppointmentServiceImpl(AppointmentService()) }

    // Repositories are singles, so every interactor shares one instance of each, along with any
    // state it keeps. Their get() arguments are filled by constructor parameter type from the DAOs
    // and services above.
    single<UserRepository> { UserRepositoryImpl(get(), get(), get()) }
    single<UserVisitsRepository> { UserVisitsRepositoryImpl(get()) }
    single<UserSitesRepository> { UserSitesRepositoryImpl(get(), get()) }
    single<PaymentMethodRepository> { PaymentMethodRepositoryImpl(get(), get(), get()) }
    single<PurchaseHistoryRepository> { PurchaseHistoryRepositoryImpl(get(), get()) }
    single<GenderOptionsRepository> { GenderOptionsRepositoryImpl(get(), get()) }
    single<LocationRepository> { LocationRepositoryImpl(get(), get()) }
    single<PassesRepository> { PassesRepositoryImpl(get(), get(), get()) }

    // Interactors and providers are factories: each injection gets a new object, so none of them
    // carries state from one injection to the next.
    factory { OwnerIdProvider() }
    factory { GymSettingsProvider(get()) }
    factory { GetGymInfo(get()) }
    factory { GetStudioIds(get()) }
    factory { GetUserId(get()) }
    factory { GetUserSites(get()) }
    factory { UserSiteIdsInteractor(get(), get()) }
    factory { GetWapGlobalSettings(get(), get()) }
    factory { GetVisitsRequestBuilder(get(), get(), get()) }
    factory { GetPreviousVisits(get(), get()) }
    factory { GetVisitsCount(get(), get()) }
    factory { GetVisitsCountState(get(), get()) }
    factory { GetReviewsInteractor(get(), get()) }
    factory { GetProfileScheduleVisits(get(), get(), get(), get()) }
    factory { CancelClassInteractor(get()) }
    factory { CancelAppointmentInteractor(get()) }
    factory { CancelVisit(get(), get(), get()) }
    factory { UserInformationInteractor(get(), get(), get()) }
    factory { GetUserInfoWithVisitCount(get(), get()) }
    factory { GetUserState(get()) }
    factory { AuthStateInteractor() }
    // The tooltip storage is chosen by qualifier. Here its type is inferred from the constructor,
    // while TooltipSeenMarker below names it explicitly; both resolve the same profile storage.
    factory { TooltipStatusFlowInteractor(get(), get(named(PROFILE_TOOLTIP))) }
    factory { TooltipSeenMarker(get<TooltipStorage>(named(PROFILE_TOOLTIP))) }
    factory { RequestNewVerificationLink(get(), get(), get()) }
    factory { PaymentMethodsInteractor(get(), get()) }
    factory { GetPaymentMethods(get()) }
    factory { PurchaseHistoryFlowInteractor(get(), get()) }
    factory { GetProfilePaymentMethodItems(get(), get(), get(), get()) }
    factory { DeletePaymentMethod(get()) }
    factory { GetActivePasses(get()) }
    factory { GetInactivePasses(get()) }
    factory { GetSelectedLocation(get(), get()) }
    factory { GetGenderOptions(get(), get()) }
    factory { ClearLocationData(get(), get(), get()) }
    factory { PurgePaymentMethods(get()) }
    // LoginManager and EngageGeoFence are passed in directly rather than resolved, so no Koin
    // definition can replace them. The five get() calls fill the remaining parameters by type.
    factory { LogoutUser(get(), LoginManager.getInstance(), EngageGeoFence(), get(), get(), get(), get()) }
    // The navigation tooltip interactors use the storage under the navigationTooltip prefix, which
    // is independent of the profile tooltip's flags.
    factory { GetNavigationTooltipStatus(get(), get(named(NAVIGATION_TOOLTIP))) }
    factory { ConsumeNavigationTooltip(get(named(NAVIGATION_TOOLTIP))) }

    // A viewModel definition returns a ViewModel kept by the requesting owner's ViewModelStore, so
    // a screen recreated after a configuration change gets the same instance, as
    // PassesListViewModelLazy resolves it.
    viewModel { ProfileViewModel(get(), get(), get(), get()) }
    viewModel { ProfileScheduleViewModel(get(), get(), get()) }
    viewModel { PassesListViewModel(get(), get()) }
    viewModel { ProfileWalletViewModel(get(), get()) }
    viewModel { VerifyUserViewModel(get()) }
    viewModel { NavigationViewModel(get(), get()) }
}

/** The app's modules, with the application's own overrides last so they replace what they name. */
fun buildModules(modulesProvider: ModulesProvider): List<Module> = listOf(appModule) + modulesProvider()

/**
 * Installs Koin's Android logger at ERROR level, so only errors are logged. Being an extension on
 * KoinApplication, it applies to the application being configured.
 */
fun KoinApplication.setupLogger() {
    androidLogger(Level.ERROR)
}
