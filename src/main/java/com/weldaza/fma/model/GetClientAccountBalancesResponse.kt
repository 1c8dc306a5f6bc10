/*
 * Parses the account balance reply; the client and its balance may be absent.
 */
package com.weldaza.fma.model

data class GetClientAccountBalancesResponse(val client: Client?) {
    data class Client(val id: Long, val accountBalance: Double?)
}
