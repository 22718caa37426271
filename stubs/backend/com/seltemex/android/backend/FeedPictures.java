/*
 * Backend replacement (see BackendServer): the small pictures it serves itself (the mood card's
 * faces), written as PNG without any imaging library.
 */
package com.seltemex.android.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class FeedPictures {

    private static final int SIZE = 64;

    private FeedPictures() {
    }

    /** A round face for mood `value` of `count`: red for the lowest through green for the highest. */
    static byte[] mood(int value, int count) {
        float t = count <= 1 ? 1f : (value - 1) / (float) (count - 1);
        int red = Math.round(244 - t * (244 - 76));
        int green = Math.round(67 + t * (175 - 67));
        int blue = Math.round(54 + t * (80 - 54));
        byte[] rgba = new byte[SIZE * SIZE * 4];
        float c = (SIZE - 1) / 2f;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                float dx = x - c;
                float dy = y - c;
                double r = Math.sqrt(dx * dx + dy * dy);
                boolean face = r <= c;
                boolean eye = Math.hypot(x - SIZE * 0.35, y - SIZE * 0.38) < SIZE * 0.06
                        || Math.hypot(x - SIZE * 0.65, y - SIZE * 0.38) < SIZE * 0.06;
                // the mouth: a curve that bends up for the happy moods and down for the unhappy ones
                double mx = (x - c) / (SIZE * 0.25);
                double curve = SIZE * 0.66 + (t - 0.5) * 2 * SIZE * 0.1 * (1 - mx * mx);
                boolean mouth = Math.abs(mx) <= 1 && Math.abs(y - curve) < SIZE * 0.035;
                int i = (y * SIZE + x) * 4;
                if (face && !eye && !mouth) {
                    rgba[i] = (byte) red;
                    rgba[i + 1] = (byte) green;
                    rgba[i + 2] = (byte) blue;
                    rgba[i + 3] = (byte) 255;
                } else if (face) {
                    rgba[i + 3] = (byte) 255;
                }
            }
        }
        return png(rgba, SIZE, SIZE);
    }

    private static byte[] png(byte[] rgba, int width, int height) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    z.write(rgba, y * width * 4, width * 4);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 6, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
