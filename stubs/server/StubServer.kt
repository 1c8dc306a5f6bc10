// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that keeps the seeded data in memory.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.UUID

/**
 * Serves the calls of the app's requests and of the stubs (paths in README "Stubs"). Signed-in calls
 * carry "Authorization: Bearer <token>" from POST /rest/oauth/token.
 */
object StubServer {
    private val gson = GsonBuilder().create()
    private var server: HttpServer? = null
    private lateinit var data: JsonObject
    private lateinit var photos: File
    private val tokens = mutableMapOf<String, JsonObject>()

    /** Starts on 127.0.0.1:[port] (0 picks a free one) with the data of [seed] and the photos beside it; returns the port. */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int = 8080, seed: File = File("stubs/server/seed.json")): Int {
        tokens.clear()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        data = load(seed, "http://127.0.0.1:${http.address.port}")
        photos = seed.absoluteFile.parentFile
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return http.address.port
    }

    @JvmStatic
    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val port = start(args.firstOrNull()?.toInt() ?: 8080)
        println("Serving on http://127.0.0.1:$port")
    }

    /**
     * "{today}" and "{today+N}" / "{today-N}" in the seed become dates relative to today, "{endpoint}" the
     * address the server runs on.
     */
    private fun load(seed: File, endpoint: String): JsonObject {
        val text = Regex("""\{today([+-]\d+)?\}""").replace(seed.readText()) {
            LocalDate.now().plusDays(it.groupValues[1].ifEmpty { "0" }.toLong()).toString()
        }.replace("{endpoint}", endpoint)
        return JsonParser.parseString(text).asJsonObject
    }

    /** GET /photos/NAME.png, which needs no sign-in, answers the PNG file NAME.png beside the seed. */
    private fun handle(exchange: HttpExchange) {
        val photo = Regex("""/photos/(\w+\.png)""").matchEntire(exchange.requestURI.path)?.let { File(photos, it.groupValues[1]) }
        if (exchange.requestMethod == "GET" && photo?.isFile == true) return exchange.send(200, "image/png", photo.readBytes())
        val (status, body) = try {
            synchronized(this) { route(exchange) }
        } catch (e: Exception) {
            500 to error(e.toString())
        }
        exchange.send(status, "application/json", body?.let { gson.toJson(it).toByteArray() })
    }

    private fun HttpExchange.send(status: Int, type: String, bytes: ByteArray?) {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { responseBody.write(it) }
        close()
    }

    private fun route(exchange: HttpExchange): Pair<Int, JsonElement?> {
        val call = exchange.requestMethod + " " + exchange.requestURI.path.trimEnd('/')
        // Every value of a repeated key (siteIds) is kept in [values]; [query] holds the last one
        val values = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .groupBy({ it.substringBefore('=') }, { URLDecoder.decode(it.substringAfter('='), "UTF-8") })
        val query = values.mapValues { it.value.last() }
        val text = exchange.requestBody.reader().readText()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        fun match(pattern: String) = Regex(pattern).matchEntire(call)?.groupValues?.drop(1)

        // Calls that need no sign-in
        if (call == "POST /rest/oauth/token") return signIn(body)
        if (call == "POST /rest/oauth/session") return 200 to obj("access_token" to UUID.randomUUID().toString(), "token_type" to "Bearer")
        // Facebook sign-up: a new account for an email that no account uses yet, signed in at once.
        if (call == "POST /rest/oauth/facebook") {
            val email = body.str("email")?.trim().orEmpty()
            if (email.isEmpty()) return 400 to error("email_required")
            if (data.array("users").any { it.asJsonObject.str("email").equals(email, ignoreCase = true) }) return 409 to error("account_exists")
            val user = obj("id" to data.array("users").maxOf { it.asJsonObject["id"].asLong } + 1, "username" to email, "email" to email,
                "isVerified" to true, "isLegacy" to false, "accountBalance" to 0.0)
            listOf("sites", "visits", "ratings", "passes", "paymentMethods", "billingInfo", "purchases").forEach { user.array(it) }
            data.array("users").add(user)
            return session(user)
        }
        if (call == "POST /rest/user/password/reset") {
            val name = body.str("username")
            val known = data.array("users").any { it.asJsonObject.str("username") == name || it.asJsonObject.str("email") == name }
            return if (known) 204 to null else 404 to error("no such user")
        }
        // A legacy account keeps its password, or takes newPassword; either must have 8 characters or more.
        if (call == "POST /rest/user/convert") {
            val user = findUser(body.str("username"))?.takeIf { it.str("password") == body.str("password") } ?: return 401 to error("invalid_grant")
            val password = body.str("newPassword") ?: user.str("password").orEmpty()
            if (password.length < 8) return 422 to error("password_update_required")
            user.addProperty("password", password)
            user.addProperty("isLegacy", false)
            return 200 to publicUser(user)
        }
        match("""GET /wap/owners/(\d+)/gyms""")?.let { (owner) ->
            val gyms = data["owners"].asJsonObject[owner]?.asJsonObject?.get("gyms") ?: return 404 to error("no such owner")
            return 200 to obj("gyms" to gyms)
        }
        match("""GET /wap/owners/(\d+)/checkuser""")?.let { (owner) ->
            val versions = data["owners"].asJsonObject[owner]?.asJsonObject?.getAsJsonObject("appVersions") ?: return 404 to error("no such owner")
            val version = versions[query["internalVersion"]] ?: obj("Enabled" to false, "Status" to "obsolete")
            return 200 to obj("AppVersion" to version)
        }
        match("""GET /rest/locations/(\d+)/genderoptions""")?.let { (location) ->
            val options = data["genderOptions"].asJsonObject[location] ?: return 404 to error("no such location")
            return 200 to obj("genderOptions" to options)
        }

        // Calls of the signed-in user
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val user = tokens[token] ?: return 401 to error("not signed in")
        when (call) {
            "GET /rest/oauth/session" -> return 200 to obj("access_token" to token, "user_id" to user["id"])
            "GET /rest/user" -> return 200 to publicUser(user)
            "PUT /rest/user" -> {
                body.entrySet().filter { it.key !in setOf("id", "password") && it.value.isJsonPrimitive }
                    .forEach { user.add(it.key, it.value) }
                return 200 to publicUser(user)
            }
            "GET /rest/user/sites" -> return 200 to user["sites"]
            "GET /rest/user/ratings" -> return 200 to user["ratings"]
            // A visit's rating and review, replacing any the user gave it before
            "POST /rest/user/ratings" -> {
                val ratings = user.array("ratings")
                val rating = ratings.map { it.asJsonObject }.firstOrNull { it.str("visitId") == body.str("visitId") }
                    ?: obj("id" to (ratings.maxOfOrNull { it.asJsonObject["id"].asLong } ?: 0L) + 1, "visitId" to body["visitId"]).also { ratings.add(it) }
                rating.add("rating", body["rating"])
                rating.add("reviewText", body["reviewText"])
                return 200 to rating
            }
            "GET /rest/user/billinginfo" -> return 200 to user["billingInfo"]
            "GET /rest/user/accountbalance" -> return 200 to obj("client" to obj("id" to user["id"], "accountBalance" to user["accountBalance"]))
            "GET /rest/user/visits" -> return 200 to visits(user, query, values["siteIds"])
            "GET /rest/user/purchases" -> {
                val inRange = user.array("purchases").filter {
                    it.asJsonObject["sale"].asJsonObject.str("saleDateTime").orEmpty() in query["startDate"].orEmpty()..query["endDate"].orEmpty()
                }
                return 200 to obj("saleItems" to JsonArray().apply { inRange.forEach(::add) })
            }
            "POST /rest/user/verificationlink" ->
                return if (query["userId"] == user.str("id")) 204 to null else 403 to error("not this user")
        }
        match("""GET /rest/v3/Users/(\d+)/Passes""")?.let { (userId) ->
            if (userId != user.str("id")) return 403 to error("not this user")
            val passes = user.array("passes").filter { pass -> values["siteIds"]?.let { pass.asJsonObject.str("SiteId") in it } ?: true }
            return 200 to obj("Data" to JsonArray().apply { passes.forEach(::add) })
        }
        match("""GET /rest/sites/(\d+)/paymentconfiguration""")?.let { (site) ->
            val methods = user.array("paymentMethods").filter { it.asJsonObject.str("siteId").let { s -> s == null || s == site } }
            return 200 to obj("paymentMethods" to JsonArray().apply { methods.forEach(::add) })
        }
        match("""DELETE /rest/user/billinginfo/(\d+)""")?.let { (id) ->
            val item = user.array("billingInfo").firstOrNull { it.asJsonObject.str("id") == id } ?: return 404 to error("no such billing info")
            user.array("billingInfo").remove(item)
            user.array("paymentMethods").removeAll { it.asJsonObject.str("uniqueIdentifier") == item.asJsonObject.str("paymentMethodId") }
            return 204 to null
        }
        match("""DELETE /rest/sites/(\d+)/(visits|appointments|waitlist)/(\d+)""")?.let { (site, kind, id) ->
            val visit = user.array("visits").map { it.asJsonObject }.firstOrNull { visit ->
                visit.getAsJsonObject("Location")?.str("SiteId") == site && when (kind) {
                    "visits" -> visit.str("SiteVisitId") == id && visit.has("ClassVisitDetails")
                    "appointments" -> visit.str("SiteVisitId") == id && visit.has("AppointmentDetails")
                    else -> visit.getAsJsonObject("ClassVisitDetails")?.getAsJsonObject("Waitlisting")?.str("WaitlistId") == id
                }
            } ?: return 404 to error("no such visit")
            user.array("visits").remove(visit)
            return 204 to null
        }
        return 404 to error("no such call: $call")
    }

    private fun signIn(body: JsonObject): Pair<Int, JsonElement?> {
        val user = findUser(body.str("username"))
        if (user == null) return 404 to error("user_not_found")
        if (user.str("password") != body.str("password")) return 401 to error("invalid_grant")
        if (user["isLegacy"]?.asBoolean == true) return 409 to obj("error" to "account_upgrade_required", "user" to publicUser(user))
        return session(user)
    }

    /** A new token that signs [user]'s calls. */
    private fun session(user: JsonObject): Pair<Int, JsonElement?> {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return 200 to obj("access_token" to token, "token_type" to "Bearer", "user_id" to user["id"])
    }

    /**
     * Visits in start order (latest first with isUpcomingDesc=true), paged by pageIndex (from 1) and pageSize.
     * upcomingVisitsWindow keeps those starting from that ISO time on, previousVisitsWindow those starting
     * before it, [siteIds] those at these sites, userStatus=IS_SIGNED_IN those the user signed in to.
     */
    private fun visits(user: JsonObject, query: Map<String, String>, siteIds: List<String>?): JsonObject {
        fun start(visit: JsonElement) = visit.asJsonObject.str("Date") + "T" + visit.asJsonObject.str("StartTime")
        val all = user.array("visits").sortedBy(::start).filter { visit ->
            query["upcomingVisitsWindow"]?.let { start(visit) >= it } ?: true &&
                query["previousVisitsWindow"]?.let { start(visit) < it } ?: true &&
                siteIds?.let { visit.asJsonObject.getAsJsonObject("Location")?.str("SiteId") in it } ?: true &&
                (query["userStatus"] != "IS_SIGNED_IN" || visit.asJsonObject.getAsJsonObject("ClassVisitDetails")?.get("SignedIn")?.asBoolean == true)
        }.let { if (query["isUpcomingDesc"] == "true") it.reversed() else it }
        val size = query["pageSize"]?.toInt() ?: all.size.coerceAtLeast(1)
        val page = query["pageIndex"]?.toInt() ?: 1
        val results = JsonArray().apply { all.drop((page - 1) * size).take(size).forEach(::add) }
        return obj(
            "ResultCount" to all.size, "PageCount" to (all.size + size - 1) / size,
            "PageSize" to size, "CurrentPage" to page, "Results" to results
        )
    }

    private fun findUser(username: String?) =
        data.array("users").map { it.asJsonObject }.firstOrNull { it.str("username") == username }

    /** The user's own fields, without the password and the collections. */
    private fun publicUser(user: JsonObject) =
        JsonObject().apply { user.entrySet().filter { it.key != "password" && it.value.isJsonPrimitive }.forEach { add(it.key, it.value) } }

    private fun error(message: String) = obj("error" to message)

    private fun obj(vararg entries: Pair<String, Any?>) = JsonObject().apply {
        entries.forEach { (key, value) -> add(key, value as? JsonElement ?: gson.toJsonTree(value)) }
    }

    private fun JsonObject.array(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
}
