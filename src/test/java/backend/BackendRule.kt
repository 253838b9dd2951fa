package backend

import org.junit.rules.ExternalResource

/**
 * Test helper: the backend's replacement (stubs/backend), started in-process on a free loopback
 * port and stopped after. As a class rule it runs before the app is created, so the Application
 * takes its API and web hosts from the system properties set here.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    public override fun before() {
        System.setProperty("lornera.backend.quiet", "true")
        server = BackendServer.start(0)
        System.setProperty("lornera.api.host", server.apiHost())
        System.setProperty("lornera.h5.host", server.h5Host())
    }

    public override fun after() {
        server.stop()
        System.clearProperty("lornera.api.host")
        System.clearProperty("lornera.h5.host")
    }
}
