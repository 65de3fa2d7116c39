package com.jm.android.jmconfigserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jm.android.jmconfigserver.packet.RequestPacket;
import com.jm.android.jmconfigserver.packet.ResponsePacket;
import com.jm.android.jmconfigserver.util.AndroidLogger;
import com.jm.android.jmconfigserver.util.ConfigServerLogger;
import com.selrelor.acs.protobuf.Event;
import com.selrelor.acs.protobuf.PingResp;
import com.selrelor.acs.protobuf.ProtoErr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

/**
 * How the config-server link reads the server's packets: a 4-byte body length, the version byte,
 * the transaction id over the packet type, then (for a push) a command line, then the protobuf body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolCodecTest {

    @Before
    public void setUp() {
        // as ServerManager, which owns the codec, does when it loads
        ConfigServerLogger.setInstance(new AndroidLogger());
    }

    private static byte[] packet(int transactionId, int type, String command, byte[] body) {
        byte[] cmd = command == null ? new byte[0] : (command + "\n").getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(7 + cmd.length + body.length);
        buffer.putInt(cmd.length + body.length);
        buffer.put((byte) 126);
        buffer.putShort((short) ((transactionId << 2) | type));
        buffer.put(cmd);
        buffer.put(body);
        return buffer.array();
    }

    @Test
    public void answersAndErrorsKeepTheirTransaction() throws Exception {
        ProtocolCodec codec = new ProtocolCodec();
        ResponsePacket pong = codec.decodeResponse(null,
                packet(120, 1, null, PingResp.newBuilder().setResp("OK").build().toByteArray()));
        assertEquals(120, pong.getTransactionId());
        assertEquals("OK", ((PingResp) pong.getPayload()).getResp());

        RequestPacket<Void> register = new RequestPacket<>();
        register.setCommand("register");
        // the factory counts transaction ids up to 16000, past the 14 bits' sign (8192)
        ResponsePacket error = codec.decodeResponse(register,
                packet(9000, 2, null, ProtoErr.newBuilder().setCode(4001).setMsg("bad").build().toByteArray()));
        assertEquals(9000, error.getTransactionId());
        assertTrue(error.getPayload() instanceof ProtoErr);
        assertEquals(4001, ((ProtoErr) error.getPayload()).getCode());
    }

    @Test
    public void serverPushCarriesItsEvent() {
        byte[] body = Event.newBuilder().setLabel("pushid").setContent("{\"a\":1}").build().toByteArray();
        RequestPacket request = new ProtocolCodec().decodeRequest(packet(7, 0, "event", body));
        assertEquals("event", request.getCommand());
        assertEquals(7, request.getTransactionId());
        assertEquals("{\"a\":1}", ((Event) request.getPayload()).getContent());
    }

    @Test
    public void registerRequestIsFramedWithItsCommand() {
        PacketFactory factory = new PacketFactory();
        factory.setUid("42");
        RequestPacket request = factory.register(org.robolectric.RuntimeEnvironment.getApplication());
        ByteBuffer frame = new ProtocolCodec().encode(request);
        byte[] bytes = frame.array();
        assertEquals(bytes.length - 7, ByteBuffer.wrap(bytes, 0, 4).getInt());
        assertEquals(request.getTransactionId(), ByteBuffer.wrap(bytes, 5, 2).getShort() >> 2);
        assertTrue(new String(bytes, 7, 9).equals("register\n"));
    }
}
