package com.telnolix.fox.serial;

/**
 * CRC-16/MODBUS (polynomial 0x8005 reflected, initial value 0xFFFF, no final xor) over the frame
 * from the length byte up to the CRC, 55 AA excluded. The CRC is written high byte first.
 */
public class CRC16 {

    /**
     * Builds a whole frame from its part starting at the length byte.
     * @param data hex bytes, spaces allowed, for example "06 00 0B 31 02 02 01"
     * @return the frame in SerialData's form, for example "55 AA 06 00 0B 31 02 02 01 5D B7"
     */
    public static String getCRCString(String data) {
        String body = data.replace(" ", "");
        return SerialDataUtils.ByteArrToHex(SerialDataUtils.HexToByteArr("55AA" + body + getCRCString_02(body)));
    }

    /**
     * @param data hex bytes, spaces allowed, from the length byte up to the CRC
     * @return the CRC as four upper-case hex characters, for example "5DB7"
     */
    public static String getCRCString_02(String data) {
        int crc = 0xFFFF;
        for (byte b : SerialDataUtils.HexToByteArr(data.replace(" ", ""))) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return String.format("%04X", crc);
    }
}
