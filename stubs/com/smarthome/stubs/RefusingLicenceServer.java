package com.smarthome.stubs;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the MAC licence server that HwVoiceHandle.macDevAuth and HttpUtils.isMacAuthorization
 * post to. The real server can't be had here. This one, okhttp's MockWebServer on loopback, refuses
 * every request ({"msg":"0"}); start() points the settings hw.mac.auth.url and hw.mac.state.url at it.
 */
public final class RefusingLicenceServer {

    private RefusingLicenceServer() {
    }

    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"msg\":\"0\"}");
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("hw.mac.auth.url", server.url("/smartHome/voice/selMacIsAuth").toString());
        System.setProperty("hw.mac.state.url", server.url("/googleHome/state").toString());
        return server;
    }
}
