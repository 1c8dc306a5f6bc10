// Stand-in for the sign-in SDK's auth client: signing out forgets the session token.
package sdk.auth.session.client

import sdk.core.domain.app.SessionStore

object AuthClient {
    @JvmStatic
    fun signOut() = SessionStore.setToken(null)
}
