// Stand-in for the identity SDK's session manager: a user is authenticated while a session token is kept.
package identity.client.auth.session

import sdk.core.domain.app.SessionStore

object SessionManager {
    @JvmStatic
    fun isAuthenticated(): Boolean = SessionStore.getToken() != null
}
