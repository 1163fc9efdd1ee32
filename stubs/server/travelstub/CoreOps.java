// Part of the stand-in server (see StubServer): tracking and statistics pings, and images.
package travelstub;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class CoreOps {

    private CoreOps() {
    }

    static void register(StubServer s) {
        List<Map<String, String>> pings = new ArrayList<>();
        s.state.put("pings", pings);
        StubServer.Op ping = req -> {
            Map<String, String> p = new LinkedHashMap<>(req.params);
            p.put("path", req.path);
            pings.add(p);
            // A ping is only recorded in s.state "pings", together with its path, and answered
            // with an empty map; nothing here counts or aggregates it.
            return new LinkedHashMap<String, Object>();
        };
        s.on("phone.gif", ping);
        s.on("phoneRegister.gif", ping);
        s.on("phoneOrder.gif", ping);
        // Every image is a plain grey placeholder.
        byte[] image = png(64, 48, 0xB0, 0xB8, 0xC4);
        s.on("img", req -> image);
    }

    /** A solid-colour PNG. */
    static byte[] png(int w, int h, int r, int g, int b) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[65536];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes();
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
