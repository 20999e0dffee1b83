/*
 * Checks how HttpUtils delivers results. The stored token decides whether a request is authorized,
 * and an unauthorized reply still reaches onSuccess, with 401 as the code in its JSON body. A
 * refused connection and a truncated body both reach onFailure, on the main looper. Reply records
 * which callback fired and on which looper; await polls until either one has run.
 */
package com.bravalio.fwtj.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.bravalio.fwtj.android.utils.SpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import support.App;
import support.Await;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    /** Records one callback and the thread it came on. */
    private static class Reply implements HttpUtils.HttpCallback {
        String success;
        String failure;
        Looper looper;

        @Override
        public void onSuccess(String response) {
            success = response;
            // looper is set after the result field in both callbacks, and await waits only on
            // looper, so one wait covers both outcomes.
            looper = Looper.myLooper();
        }

        @Override
        public void onFailure(String error) {
            failure = error;
            looper = Looper.myLooper();
        }

        Reply await() {
            Await.until(() -> looper != null);
            return this;
        }
    }

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void theStoredTokenSignsRequestsAndAMissingOneGets401InTheBody() throws Exception {
        App.login();
        Reply signedIn = new Reply();
        HttpUtils.get(DataManager.url + DataManager.getUserInfo, null, signedIn);
        assertEquals(200, new JSONObject(signedIn.await().success).getInt("code"));

        // With the stored token cleared, the same request is answered with code 401 in the body;
        // HttpUtils treats that as a success, so failure stays null.
        SpUtils.putString("token", "");
        Reply signedOut = new Reply();
        HttpUtils.get(DataManager.url + DataManager.getUserInfo, null, signedOut);

        assertEquals(401, new JSONObject(signedOut.await().success).getInt("code"));
        assertNull(signedOut.failure);
    }

    @Test
    public void aFailedRequestReachesOnFailureOnTheMainThread() throws Exception {
        Reply reply = new Reply();
        // Nothing is expected to listen on loopback port 1, so this request fails to connect.
        HttpUtils.postJson("http://127.0.0.1:1/api", "{}", null, reply);

        reply.await();

        assertNull(reply.success);
        // Even a failure must be delivered on the main looper.
        assertSame(Looper.getMainLooper(), reply.looper);

        // A body cut off before its declared length fails too.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Consumes the request lines up to the blank line that ends the headers before
                    // answering.
                    while (!in.readLine().isEmpty()) {
                        // the request's headers
                    }
                    // Declares a 100-byte body but sends only a fragment, then the socket closes,
                    // so the client's body read ends early.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            Reply cut = new Reply();
            // Uses the port the server actually got.
            HttpUtils.get("http://127.0.0.1:" + server.getLocalPort() + "/api", null, cut);

            cut.await();

            assertNull(cut.success);
            // A short body must surface as a failure, never as a partial success.
            assertNotNull(cut.failure);
        }
    }
}
