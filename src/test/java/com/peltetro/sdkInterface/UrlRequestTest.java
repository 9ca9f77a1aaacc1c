/*
 * Checks UrlRequest against a local HTTP server on a free port: a normal page returns its body, a
 * 500 status throws, and a request after the server stops is refused and throws.
 */
package com.peltetro.sdkInterface;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;

public class UrlRequestTest {

	@Test
	public void fetchesPageThrowsOnErrorStatusAndRefusal() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = "ok".getBytes("UTF-8");
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/bad") ? 500 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("ok", UrlRequest.request(base + "/?step=8.3&r=0.5"));
			assertThrows(IOException.class, () -> UrlRequest.request(base + "/bad"));
		} finally {
			server.stop(0);
		}
		// The server has stopped by now, so the same base URL meets a refused connection.
		assertThrows(IOException.class, () -> UrlRequest.request(base + "/"));
	}
}
