/*
 * Runs the server source against an in-process HttpServer on a free loopback port that answers
 * Subsonic-style JSON. It also installs an in-memory "AndroidKeyStore" provider, so SecureStore
 * can encrypt the password. The first test fills the ServerSettingsActivity form and checks the
 * wrong-password error and the saved password. It then sends ticketed page requests and a play
 * command over the bridge and inspects the stream URI the server player loaded. Every request path
 * and query goes into queries, so the test can check the password never travelled. The second test
 * checks the file name audioDownload takes from a Content-Disposition header.
 */
package com.zalvimex.studio

import app.media.SecureStore
import app.media.audioDownload
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home media server (a local Subsonic server here): set up in its settings form, then the page browses a playlist and plays a song from the server's stream. */
@RunWith(RobolectricTestRunner::class)
class HomeServerTest {
    /** The phone's key store, which Robolectric lacks: AES keys kept in memory by alias. */
    class PhoneKeyStore : Provider("AndroidKeyStore", "1.0", "test key store") {
        /**
         * Registers the two services under names the JCA resolves by class name, so KeyStore and
         * AES KeyGenerator lookups on this provider reach the nested classes.
         */
        init { put("KeyStore.AndroidKeyStore", Store::class.java.name); put("KeyGenerator.AES", Generator::class.java.name) }
        class Generator : KeyGeneratorSpi() {
            override fun engineInit(random: SecureRandom?) {}
            override fun engineInit(size: Int, random: SecureRandom?) {}
            /**
             * The alias is read by reflection, calling getKeystoreAlias on whatever spec arrives;
             * a spec without that method throws.
             */
            override fun engineInit(spec: AlgorithmParameterSpec?, random: SecureRandom?) { alias = spec!!.javaClass.getMethod("getKeystoreAlias").invoke(spec) as String }
            private var alias = ""
            /**
             * Each call makes a fresh random 32-byte AES key and stores it under the alias from
             * the last init, replacing an earlier key with that alias.
             */
            override fun engineGenerateKey(): SecretKey = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
        }
        class Store : KeyStoreSpi() {
            /**
             * Keys come from the companion map the generator fills; the password is ignored.
             */
            override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
            override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
            override fun engineContainsAlias(alias: String) = alias in keys
            override fun engineAliases() = Collections.enumeration(keys.keys)
            override fun engineSize() = keys.size
            override fun engineIsKeyEntry(alias: String) = alias in keys
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String): Certificate? = null
            override fun engineGetCertificateAlias(cert: Certificate): String? = null
            override fun engineGetCreationDate(alias: String): Date? = null
            override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
            /**
             * Entries cannot be set from outside; keys only enter through the generator.
             */
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
            override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        }
        /**
         * The map lives in the companion object, so keys are shared by all PhoneKeyStore instances
         * and outlast a single test.
         */
        companion object { val keys = HashMap<String, Key>() }
    }

    /**
     * Path and raw query of every request the server received, appended from the server's handler.
     */
    private val queries = ArrayList<String>()
    /**
     * Port 0 lets the system choose a free port, read back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/rest/") { ex ->
            queries += ex.requestURI.path + "?" + ex.requestURI.rawQuery
            // The raw query is split into key-value pairs without URL decoding; a repeated key
            // keeps its last value.
            val query = ex.requestURI.rawQuery.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
            // The expected token is the MD5 hex of "sesame" followed by the salt, so salt "ab"
            // hashes "sesameab".
            val md5 = java.security.MessageDigest.getInstance("MD5").digest(("sesame" + query["s"]).toByteArray()).joinToString("") { "%02x".format(it) }
            // A wrong token yields a failed status with code 40; otherwise the path picks the
            // payload, and any other path gets a valid licence.
            val body = if (query["t"] != md5) """"status":"failed","error":{"code":40,"message":"Wrong username or password"}""" else when (ex.requestURI.path) {
                "/rest/getPlaylists.view" -> """"playlists":{"playlist":[{"id":"p1","name":"Road trip"}]}"""
                "/rest/getPlaylist.view" -> """"playlist":{"entry":[{"id":"s1","title":"Highway","artist":"Ann","album":"Go","duration":200,"suffix":"flac"}]}"""
                else -> """"license":{"valid":true}"""
            }
            // A body that carries its own status is wrapped as it is; the others get "status":"ok"
            // first, giving one subsonic-response object.
            val reply = (if (body.startsWith("\"status\"")) """{"subsonic-response":{$body}}""" else """{"subsonic-response":{"status":"ok",$body}}""").toByteArray()
            // The exact length goes out in the headers before the body is written.
            ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.use { it.write(reply) }
        }
        start()
    }

    /**
     * Stops the server and removes the provider, so later tests see no such key store.
     */
    @After fun stop() { server.stop(0); Security.removeProvider("AndroidKeyStore") }

    @Test
    fun thePageBrowsesAServerPlaylistAndStreamsASong() {
        // The provider is added before the activity starts.
        Security.addProvider(PhoneKeyStore())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // The server menu opens the settings form; a wrong password shows why, the right one is saved and closes it.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"serverSettings\"}")
        // The form is started from the intent that the command launched, taken from the shadow
        // application.
        val form = Robolectric.buildActivity(ServerSettingsActivity::class.java, shadowOf(activity.application).nextStartedActivity).setup().get()
        // Fills host:port without a scheme, the user and the password, saves, then idles the
        // looper in up to 250 rounds of 20 ms until busy turns false.
        fun save(password: String) {
            form.url.value = "127.0.0.1:${server.address.port}"; form.user.value = "marco"; form.password.value = password
            form.save()
            repeat(250) { if (form.busy.value == false) return; org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        }
        save("guess")
        // The error text is compared with the message for the current language.
        assertEquals(app.media.Localizer.localized("Utente o password errati", "Wrong user or password", "Verkeerde gebruiker of wachtwoord"), form.error.value)
        assertTrue(!form.isFinishing)
        save("sesame")
        assertTrue(form.isFinishing)
        // The stored password is read back by decrypting with the key held in the in-memory store.
        assertEquals("sesame", SecureStore(activity).decrypt("server.password"))
        // Sends a ticketed request and returns the last page script that delivers the answer for
        // that ticket.
        fun request(ticket: Int, body: String): String {
            bridge.postMessage("{\"type\":\"request\",\"source\":\"server\",\"ticket\":$ticket,$body}")
            val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":$ticket") }
            return pageScripts(activity) { it.any(answer) }.last(answer)
        }
        val playlists = request(1, "\"kind\":\"playlists\"")
        assertTrue(playlists, playlists.contains("\"label\":\"Road trip\"") && playlists.contains("\"id\":\"p1\""))
        val songs = request(2, "\"kind\":\"playlist\",\"id\":\"p1\"")
        // The server's duration of 200 comes out as "seconds":200.
        assertTrue(songs, songs.contains("\"title\":\"Highway\"") && songs.contains("\"seconds\":200"))

        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"server\",\"id\":\"s1\",\"title\":\"Highway\",\"artist\":\"Ann\"}")
        pageScripts(activity) { true }
        // The stream URL is read from the media item the server player loaded.
        val stream = activity.studioModel.server.player!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals("/rest/stream.view", stream.path)
        assertEquals("s1", stream.getQueryParameter("id"))
        assertEquals("marco", stream.getQueryParameter("u"))
        // Token authentication: md5(password + salt), never the password itself.
        val salt = stream.getQueryParameter("s")!!
        val md5 = java.security.MessageDigest.getInstance("MD5").digest(("sesame$salt").toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(md5, stream.getQueryParameter("t"))
        // queries holds every request from the settings save and the page, and none carries the
        // password in clear.
        assertTrue(queries.none { it.contains("sesame") })
    }

    /** A song downloaded for the iPod keeps the type its quoted Content-Disposition name gives. */
    @Test
    fun aDownloadTakesTheQuotedFileNamesExtension() {
        // This context is added to the running server for this test only; it sends four bytes with
        // a quoted file name.
        server.createContext("/song") { ex ->
            ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"Highway.flac\"")
            ex.sendResponseHeaders(200, 4); ex.responseBody.use { it.write(ByteArray(4)) }
        }
        val dir = java.nio.file.Files.createTempDirectory("downloads").toFile()
        // runBlocking waits for the suspending download; "1" is given as the base name and the
        // trailing lambda is empty.
        val file = kotlinx.coroutines.runBlocking { audioDownload(dir, "http://127.0.0.1:${server.address.port}/song", "1") {} }
        // The extension comes from the quoted name "Highway.flac", giving "1" + ".flac".
        assertEquals("1.flac", file.name)
    }
}
