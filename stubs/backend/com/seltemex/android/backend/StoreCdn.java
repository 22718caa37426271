/*
 * Backend replacement (see BackendServer): the gift store's images. Product, category, brand,
 * flag and banner URLs of StoreDb point at /cdn/store/... on the request's host; the store's home
 * screen asks for banners at cdn_base_url + "store/images/giftvoucher/banners/" + bannerUrl. Each
 * is answered with a small PNG drawn here, its colour taken from the file name, so images load.
 */
package com.seltemex.android.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static com.seltemex.android.backend.BackendServer.Answer;

final class StoreCdn {

    private static final int SIZE = 64;

    private StoreCdn() {
    }

    static void register(BackendServer server) {
        server.open("GET", "/cdn/store/images/giftvoucher/banners/{file}",
                call -> Answer.raw(200, png(call.param("file"), true), "image/png"));
        server.open("GET", "/cdn/store/{folder}/{file}",
                call -> Answer.raw(200, png(call.param("folder") + "/" + call.param("file"), false), "image/png"));
    }

    /** A SIZE x SIZE (banners: twice as wide) PNG: a colour of the name's own, a lighter band across. */
    static byte[] png(String name, boolean wide) {
        int width = wide ? SIZE * 2 : SIZE;
        int hash = name.hashCode();
        int r = 64 + (hash & 0x7f);
        int g = 64 + ((hash >> 8) & 0x7f);
        int b = 64 + ((hash >> 16) & 0x7f);
        byte[] raw = new byte[SIZE * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < SIZE; y++) {
            raw[i++] = 0; // filter: none
            boolean band = y >= SIZE * 3 / 8 && y < SIZE * 5 / 8;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (band ? (r + 255) / 2 : r);
                raw[i++] = (byte) (band ? (g + 255) / 2 : g);
                raw[i++] = (byte) (band ? (b + 255) / 2 : b);
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(SIZE);
            h.writeByte(8);  // bits per sample
            h.writeByte(2);  // RGB
            h.writeByte(0);  // deflate
            h.writeByte(0);  // adaptive filtering
            h.writeByte(0);  // no interlace
            chunk(out, "IHDR", header.toByteArray());
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                packed.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
