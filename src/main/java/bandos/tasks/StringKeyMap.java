/*
 * Builds a HashMap from strings to ints. At class load, a table of integers is computed, then each
 * string slot is filled by one of three decoders from a Base64 input and a key. The constructor
 * then puts each decoded string with its value. initIntConstants must run before
 * initDecodedStrings, because the string table's size and every slot index come from the integer
 * table. A decoder that fails returns null, so such a slot adds a null key to the map.
 */
package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
 * Fixed mapping of names to integer values; the names are decoded when the class loads.
 */
class StringKeyMap extends HashMap<String, Integer> {

	/**
	 * XORs each char of the decoded text with the key's chars, cycling from index intConstants[0],
	 * which is 0; with a three-char key, chars 0, 1, 2, 0, 1 and so on are used.
	 */
	private static String xorDecode(String x, String k) {
		String r = "";

		// The Base64 bytes are read as UTF-8 first, so the XOR works on chars, not raw bytes.
		x = new String(
				Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);

		char[] kc = k.toCharArray();

		int l = intConstants[0];

		for (char c : x.toCharArray()) {
			r += (char) (c ^ kc[l++ % kc.length]);
		}
		return r;
	}

	/**
	 * Hashes the password, keeps the first intConstants[10] = 8 bytes of the digest as the DES
	 * key, and runs the cipher in mode intConstants[3] = 2, which is Cipher.DECRYPT_MODE.
	 */
	private static String desDecrypt(String s, String pw)

	{
		try {
			SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("")
							.digest(pw.getBytes(StandardCharsets.UTF_8)),
							intConstants[10]), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], key);
			byte[] cleartext = Base64.getDecoder()
					.decode(s.getBytes(StandardCharsets.UTF_8));

			// doFinal's output is the decrypted result, read back as UTF-8.
			byte[] ciphertext = cipher.doFinal(cleartext);

			return new String(ciphertext, StandardCharsets.UTF_8);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same flow as desDecrypt, but the whole digest becomes the key, with no truncation to a fixed
	 * length.
	 */
	private static String digestCipherDecrypt(String s, String pw)

	{
		try {
			SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(
					MessageDigest.getInstance("")
							.digest(pw.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], key);
			byte[] cleartext = Base64.getDecoder()
					.decode(s.getBytes(StandardCharsets.UTF_8));

			byte[] ciphertext = cipher.doFinal(cleartext);

			return new String(ciphertext, StandardCharsets.UTF_8);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Puts 29 entries, one per slot of decodedStrings, so slots 0 through 28 each become one key;
	 * if two decoded strings are equal, the later put overwrites the earlier value.
	 */
	StringKeyMap() {
		// Slots 0 to 3 all map to intConstants[1], which is Integer.MAX_VALUE.
		this.put(decodedStrings[intConstants[0]], intConstants[1]);
		this.put(decodedStrings[intConstants[2]], intConstants[1]);
		this.put(decodedStrings[intConstants[3]], intConstants[1]);
		this.put(decodedStrings[intConstants[4]], intConstants[1]);

		// Slots 4, 5 and 6 map to intConstants[6], which is Integer.MAX_VALUE minus 1.
		this.put(decodedStrings[intConstants[5]], intConstants[6]);
		this.put(decodedStrings[intConstants[7]], intConstants[6]);
		this.put(decodedStrings[intConstants[8]], intConstants[6]);

		this.put(decodedStrings[intConstants[9]], intConstants[2]);

		// Slot intConstants[10], which is 8, reuses the DES key-length constant as an index.
		this.put(decodedStrings[intConstants[10]], intConstants[11]);

		this.put(decodedStrings[intConstants[12]], intConstants[13]);

		this.put(decodedStrings[intConstants[14]], intConstants[15]);

		this.put(decodedStrings[intConstants[16]], intConstants[17]);

		this.put(decodedStrings[intConstants[18]], intConstants[19]);

		this.put(decodedStrings[intConstants[20]], intConstants[21]);

		// Slots 14 to 18 share the value intConstants[23].
		this.put(decodedStrings[intConstants[22]], intConstants[23]);
		this.put(decodedStrings[intConstants[24]], intConstants[23]);
		this.put(decodedStrings[intConstants[25]], intConstants[23]);
		this.put(decodedStrings[intConstants[26]], intConstants[23]);
		this.put(decodedStrings[intConstants[27]], intConstants[23]);

		this.put(decodedStrings[intConstants[28]], intConstants[29]);

		this.put(decodedStrings[intConstants[30]], intConstants[31]);

		this.put(decodedStrings[intConstants[32]], intConstants[33]);

		this.put(decodedStrings[intConstants[34]], intConstants[35]);

		this.put(decodedStrings[intConstants[36]], intConstants[37]);
		this.put(decodedStrings[intConstants[38]], intConstants[37]);

		this.put(decodedStrings[intConstants[39]], intConstants[40]);

		this.put(decodedStrings[intConstants[41]], intConstants[42]);

		this.put(decodedStrings[intConstants[43]], intConstants[44]);

		this.put(decodedStrings[intConstants[45]], intConstants[46]);

	}

	/**
	 * Mixes slot indices into decodedStrings, the values put in the map, and decoder parameters.
	 * [0], [3] and [10] also serve as slot indices 0, 2 and 8.
	 */
	private static int[] intConstants;

	/**
	 * Holds 29 strings filled once at class load and read only by the constructor.
	 */
	private static String[] decodedStrings;

	static {
		// Order matters: the string table's size and indices come from intConstants.
		initIntConstants();
		initDecodedStrings();
	}

	private static void initIntConstants() {
		intConstants = new int[48];

		// Evaluates to 0: 0x2D ^ 0x12 is 0x3F, and ~0x5A ^ 0x65 clears exactly those low six bits.
		intConstants[0] = ((0x2D ^ 0x12) & (~0x5A ^ 0x65));

		// All bits but the sign bit, which is Integer.MAX_VALUE.
		intConstants[1] = (~0 & 0x7FFFFFFF);

		intConstants[2] = (false ? 1 : 0) + (true ? 1 : 0);

		intConstants[3] = (true ? 1 : 0) + (true ? 1 : 0);

		intConstants[4] = (true ? 1 : 0) + (true ? 1 : 0) + (true ? 1 : 0);

		// 0x0A ^ 0x0E gives 4.
		intConstants[5] = ((((0x9A ^ 0x90)) ^ ((0x76 ^ 0x78))));

		intConstants[6] = (~0 & 0x7FFFFFFE);

		intConstants[7] = (((0x71 ^ 0x74)));

		intConstants[8] = (((0xC8 ^ 0x88) ^ ((0x46 ^ 0x0))));

		// 131 ^ 132 gives 7.
		intConstants[9] = (75 + 54 - 74 + 76) ^ (79 + 130 - 194 + 117);

		intConstants[10] = (0x6F ^ 0x67);

		intConstants[11] = (~0x330E & 0x0001FFFE);

		intConstants[12] = (0x6D ^ 0x64);

		intConstants[13] = (~0x2D46 & 0x0001AFFE);

		intConstants[14] = (5 + 78 - -32 + 14) ^ (31 + 96 - 43 + 55);

		intConstants[15] = -(~0x2218 & 0x00006A99) & (~0x2100 & 0x0098FFFF);

		intConstants[16] = (0x4C ^ 0x42) ^ (0x32 ^ 0x37);

		intConstants[17] = -(~0x1CE0 & 0x00005DE1) & (~0x2801 & 0x0098FF7F);

		intConstants[18] = (164 ^ 168);

		intConstants[19] = ~0x2900 & 0x0098BF7D;

		intConstants[20] = (43 + 85 - 40 + 47) ^ (78 + 71 - 46 + 35);

		intConstants[21] = -(~0x2628 & 0x00006E2C) & (~0x80 & 0x0098DEFF);

		intConstants[22] = (158 ^ 144);

		intConstants[23] = -(~0xB88 & 0x00003BCF) & (~0x4008 & 0x0001F6EE);

		intConstants[24] = (0x68 ^ 0x67);

		intConstants[25] = (2 ^ 0x5C) ^ (0x2C ^ 0x62);

		intConstants[26] = (81 + 45 - 109 + 155) ^ (168 + 119 - 101 + 3);

		intConstants[27] = 0x56 ^ 0x44;

		intConstants[28] = (36 ^ 15) ^ (112 ^ 72);

		intConstants[29] = -(~0x531 & 0x1537) & (~0x610 & 0x0001DF1D);

		intConstants[30] = (0x79 ^ 0x6D);

		intConstants[31] = -(~0x6E91 & 0x00006F99) & (~0 & 0x00017BEF);

		intConstants[32] = (((0xA3 ^ 0xB7))) + (true ? 1 : 0);

		intConstants[33] = -(146 + 122 - 206 + 112) & (~0x42 & 0x000177EF);

		intConstants[34] = 129 ^ 171 ^ (108 ^ 80);

		intConstants[35] = -(~0x711 & 0x00001795) & (~0 & 0x00017FB3);

		intConstants[36] = (137 ^ 158);

		intConstants[37] = -(~0x4B81 & 0x00005B97) & (~0x20 & 0x00017B7D);

		intConstants[38] = ((0x01 ^ 0x19));

		intConstants[39] = (159 ^ 134);

		intConstants[40] = -(~0x4040 & 0x000060F7) & (~0 & 0x00003FF6);

		intConstants[41] = (136 ^ 146);

		intConstants[42] = -(~0x482C & 0x0000782F) & (~0x810 & 0x00003BFA);

		intConstants[43] = (13 ^ 22);

		intConstants[44] = ~0x180A & 0x00001CBA;

		intConstants[45] = ((0x00 ^ 0x1C));

		intConstants[46] = ~0x64DD & 0x000067FD;

		intConstants[47] = ((0x3B ^ 0x26));

	}

	private static void initDecodedStrings() {
		// intConstants[47] is 0x3B ^ 0x26 = 29, one slot for each index 0 to 28 written below.
		decodedStrings = new String[intConstants[47]];

		// Each slot is written exactly once, in ascending order from 0 to 28, by whichever decoder
		// the call names.
		decodedStrings[intConstants[0]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[2]] = xorDecode(
				"", "");

		decodedStrings[intConstants[3]] = digestCipherDecrypt(
				"",
				"");

		decodedStrings[intConstants[4]] = xorDecode(
				"",
				"");

		decodedStrings[intConstants[5]] = xorDecode(
				"",
				"");

		decodedStrings[intConstants[7]] = xorDecode("", "");

		decodedStrings[intConstants[8]] = xorDecode(
				"",
				"");

		decodedStrings[intConstants[9]] = digestCipherDecrypt(
				"","");

		decodedStrings[intConstants[10]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[12]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[14]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[16]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[18]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[20]] = digestCipherDecrypt(
				"", "");

		decodedStrings[intConstants[22]] = xorDecode(
				"",
				"");

		decodedStrings[intConstants[24]] = digestCipherDecrypt(
				"",
				"");

		decodedStrings[intConstants[25]] = digestCipherDecrypt(
				"", "");

		decodedStrings[intConstants[26]] = digestCipherDecrypt(
				"", "");

		decodedStrings[intConstants[27]] = digestCipherDecrypt(
				"",
				"");

		decodedStrings[intConstants[28]] = xorDecode(
				"", "");

		decodedStrings[intConstants[30]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[32]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[34]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[36]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[38]] = digestCipherDecrypt(
				"","");

		decodedStrings[intConstants[39]] = desDecrypt(
				"","");

		decodedStrings[intConstants[41]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[43]] = desDecrypt(
				"", "");

		decodedStrings[intConstants[45]] = digestCipherDecrypt(
				"",
				"");

	}

}
