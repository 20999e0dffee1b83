package support;

import server.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/** One in-process stub server per test class loader, on a free loopback port. */
public final class Stubs {

    private static StubServer server;

    private Stubs() {}

    public static synchronized String url() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server.url();
    }
}
