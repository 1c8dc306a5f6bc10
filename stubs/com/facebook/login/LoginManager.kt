// Stand-in for Facebook's LoginManager (a sign-in service): the app keeps no Facebook session, so signing out has nothing to end.
package com.facebook.login

class LoginManager private constructor() {
    fun logOut() = Unit

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
