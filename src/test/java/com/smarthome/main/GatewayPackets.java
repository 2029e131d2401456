package com.smarthome.main;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Gateway replies in the layout of ../shared/JOBS.md, as the native library hands them to
 * HwNet.OnCallBack: result code in bytes 0-3 (big-endian), command code in byte 4, payload after.
 */
final class GatewayPackets {

    private GatewayPackets() {
    }

    static byte[] reply(int result, int code, byte... payload) {
        // The header is five bytes, so every payload starts at byte 5.
        return ByteBuffer.allocate(5 + payload.length).putInt(result).put((byte) code).put(payload).array();
    }

    /** A get-data reply (0x14): byte 5 the data type, bytes 6-7 unused, the table from byte 8. */
    static byte[] data(int type, byte[] table) {
        return reply(0, 0x14, concat(new byte[] {(byte) type, 0, 0}, table));
    }

    /** A sync packet (0x14): byte 5 the data type, bytes 6-7 the record code, the record after. */
    static byte[] sync(int type, int code, byte... record) {
        // The sync types used in these tests combine an operation in the top two bits (0x40 add,
        // 0x80 edit, 0xC0 delete) with the data type below. For example, 66 = 0x40|2 adds an area
        // and -62 = 0xC2 deletes one.
        return reply(0, 0x14, concat(new byte[] {(byte) type, (byte) (code >> 8), (byte) code}, record));
    }

    /** A table of empty (0xFF) slots. */
    static byte[] table(int recordSize, int slots) {
        byte[] table = new byte[recordSize * slots];
        // 0xFF fills mark empty slots.
        Arrays.fill(table, (byte) 0xFF);
        return table;
    }

    static byte[] put(byte[] table, int slot, byte[] record) {
        // The offset is slot times this record's length, so records must be full size for the
        // slots to line up.
        System.arraycopy(record, 0, table, slot * record.length, record.length);
        return table;
    }

    /** Text ended by zero bytes, in a field of the given size. */
    static byte[] text(String value, int size) {
        // Pads with zero bytes or cuts at size. For example, "客厅" is 6 UTF-8 bytes padded to 22.
        return Arrays.copyOf(value.getBytes(StandardCharsets.UTF_8), size);
    }

    static byte[] concat(byte[]... parts) {
        ByteBuffer buffer = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }

    /** Area record, 28 bytes: name 22, password 4, image 1, one spare byte. */
    static byte[] area(String name) {
        // 22 + 4 + 1 + 1 = 28 bytes.
        return concat(text(name, 22), text("1234", 4), new byte[] {1, 0});
    }

    /** Device record, 48 bytes: aux index, id 6, area code, name 22, factory, type, search type, attributes 15. */
    static byte[] device(int areaCode, String name, int factory, int type) {
        // 8 + 22 + 3 + 15 = 48 bytes. Id bytes 1-6 are the same for every device.
        return concat(new byte[] {0, 1, 2, 3, 4, 5, 6, (byte) areaCode}, text(name, 22),
                new byte[] {(byte) factory, (byte) type, 0}, new byte[15]);
    }

    /** Mode record, 34 bytes: week flags, a spare byte, timing, period start and end (minutes), arm, image, 2 spare bytes, name 22 at 12. */
    static byte[] mode(String name) {
        return concat(new byte[] {0x7F, 0, 0, 90, 0, 60, 0, 120, 0, 0, 0, 0}, text(name, 22));
    }
}
