// Stand-in for the sign-in SDK's auth client: signing out forgets the session token, here and on the request queue.
package sdk.auth.session.client

import com.platform.data.core.service.http.MbDataService
import sdk.core.domain.app.SessionStore

object AuthClient {
    @JvmStatic
    fun signOut() {
        SessionStore.setToken(null)
        MbDataService.getServiceInstance().setToken(null)
    }
}
