package com.telnolix.fox.serial;

/**
 * Conversions between bytes and the hex text the frames are written in.
 */
public class SerialDataUtils {

    /**
     * Upper-case hex, one space between bytes, for example {0x55, (byte) 0xAA} gives "55 AA".
     */
    public static String ByteArrToHex(byte[] inBytArr) {
        StringBuilder builder = new StringBuilder();
        for (byte b : inBytArr) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Unspaced hex, two characters per byte, either case: "55AA06" gives {0x55, 0xAA, 0x06}.
     */
    public static byte[] HexToByteArr(String inHex) {
        byte[] result = new byte[inHex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(inHex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Hex text to its value, for example "0F" gives 15.
     */
    public static int HexToInt(String inHex) {
        return Integer.parseInt(inHex, 16);
    }
}
