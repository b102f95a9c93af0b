package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {
	public static final char[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Maps one character of the standard alphabet to its 6-bit value. Padding '=' maps to 0 so
	 * padded groups still decode. Any other character throws.
	 */
	public static int decodeSymbol(char c) {
		int result = 0;
		if (c >= 'A' && c <= 'Z') {
			result = c - 'A' + 0;
		} else if (c >= 'a' && c <= 'z') {
			result = c - 'a' + 26;
		} else if (c >= '0' && c <= '9') {
			result = c - '0' + 52;
		} else if (c == '+') {
			result = 62;
		} else if (c == '/') {
			result = 63;
		} else if (c == '=') {
			result = 0;
		} else throw new RuntimeException("unexpected code: " + c);

		return result;
	}

	/**
	 * Decodes the Base64 string into the OutputStream.
	 *
	 * @param s   the string to decode
	 * @param out the <code>OutputStream</code> to receive the decoded data
	 * @throws IOException on error
	 */
	public static void decodeTo(String s, OutputStream out) throws IOException {
		int length = s.length();
		int value;

		// Input is consumed four characters per group. Whitespace is skipped only between groups,
		// and a truncated final group throws StringIndexOutOfBoundsException.
		for (int ix = 0; ix < length; ) {
			char c = s.charAt(ix);
			// skip whitespace and control characters between groups
			if (c <= ' ') {
				ix++;
				continue;
			}
			value = (decodeSymbol(s.charAt(ix++)) << 18) + (decodeSymbol(s.charAt(ix++)) << 12);
			value += (decodeSymbol(s.charAt(ix++)) << 6) + decodeSymbol(s.charAt(ix++));
			out.write((value >> 16) & 0xff);
			// A group with '=' in its third place yields one byte; '=' only in its fourth place
			// yields two. For "TQ==", value is (19<<18)+(16<<12) = 0x4D0000, so only 0x4D is
			// written.
			if (s.charAt(ix - 2) == '=') break;
			out.write((value >> 8) & 0xff);
			if (s.charAt(ix - 1) == '=') break;
			out.write(value & 0xff);
		}
	}

	/**
	 * Decodes the Base64 string into the returned byte array.
	 *
	 * @param str the string to decode
	 * @return the decoded bytes
	 */
	public static byte[] decodeToBytes(String str) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(str, bos);
		} catch (IOException e) {
			// A ByteArrayOutputStream does not throw IOException, so this branch is not reached in
			// practice.
			throw new RuntimeException();
		}
		return bos.toByteArray();
	}

	/**
	 * Encodes the byte array into a Base64 string.
	 *
	 * @param bytes the bytes to encode
	 * @return the Base64 encoded string
	 */
	public static String encodeToString(byte[] bytes) {
		StringBuffer sb = encodeTo(bytes, 0, bytes.length, null);
		return sb.toString();
	}

	/**
	 * Encodes the byte array into the provided StringBuffer.
	 *
	 * @param sb	  a StringBuffer to receive the data; may be null
	 * @param bytes   the byte array to encode
	 * @param offset  the index of the first data byte
	 * @param numBytes the number of bytes to encode
	 * @return the encoded string, same as the StringBuffer parametor;
	 * if the StringBuffer is null, a newly created one
	 */
	public static StringBuffer encodeTo(byte[] bytes, int offset, int numBytes, StringBuffer sb) {
		// The capacity is only a sizing hint, since the output is 4 characters per 3 bytes.
		if (sb == null) sb = new StringBuffer((bytes.length * 3) / 2);
		StringBuffer retval = sb;
		final int end = offset + numBytes;
		int i = offset;
		int cnt = 0;
		while (i <= end - 3) {
			// Masking with 0xff undoes the sign extension of negative bytes before packing 24
			// bits.
			int d = ((((int) bytes[i]) & 0x0ff) << 16) |
					((((int) bytes[i + 1]) & 0x0ff) << 8) |
					(((int) bytes[i + 2]) & 0x0ff);

			retval.append(ALPHABET[(d >> 18) & 0x3f]);
			retval.append(ALPHABET[(d >> 12) & 0x3f]);
			retval.append(ALPHABET[(d >> 6) & 0x3f]);
			retval.append(ALPHABET[d & 0x3f]);

			i += 3;
			if (cnt++ >= 14) {
				cnt = 0;
			}
		}
		// One or two leftover bytes are padded so the length stays a multiple of 4. Two bytes give
		// 3 characters and "=", one byte gives 2 characters and "==".
		if (i == offset + numBytes - 2) {
			int d = ((((int) bytes[i]) & 0x0ff) << 16) | ((((int) bytes[i + 1]) & 0x0ff) << 8);
			retval.append(ALPHABET[(d >> 18) & 0x3f]);
			retval.append(ALPHABET[(d >> 12) & 0x3f]);
			retval.append(ALPHABET[(d >> 6) & 0x3f]);
			retval.append("=");
		} else if (i == offset + numBytes - 1) {
			int d = ((((int) bytes[i]) & 0x0ff) << 16);
			retval.append(ALPHABET[(d >> 18) & 0x3f]);
			retval.append(ALPHABET[(d >> 12) & 0x3f]);
			retval.append("==");
		}
		return retval;
	}

}
