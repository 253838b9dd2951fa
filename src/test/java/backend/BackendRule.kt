package backend

import org.junit.rules.ExternalResource

/**
 * Test helper: the backend's replacement (stubs/backend), started in-process on a free loopback
 * port. As a class rule it runs before the app is created, so the Application takes its API and
 * web hosts from the system properties set here. One server serves every test class of a
 * sandbox: the app keeps what the server's answers point at (the STS credential's endpoint) in
 * its statics, which outlive a test class.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    public override fun before() {
        System.setProperty("lornera.backend.quiet", "true")
        server = shared ?: BackendServer.start(0).also { shared = it }
        System.setProperty("lornera.api.host", server.apiHost())
        System.setProperty("lornera.h5.host", server.h5Host())
    }

    public override fun after() {
        System.clearProperty("lornera.api.host")
        System.clearProperty("lornera.h5.host")
    }

    private companion object {
        var shared: BackendServer? = null
    }
}
