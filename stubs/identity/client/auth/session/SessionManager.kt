// Stand-in for the identity SDK's session manager: a user is authenticated while a session signed in with credentials is kept;
// a token alone is a guest's.
package identity.client.auth.session

import sdk.core.domain.app.SessionStore

object SessionManager {
    @JvmStatic
    fun isAuthenticated(): Boolean = SessionStore.getToken() != null && SessionStore.getCredentials() != null
}
