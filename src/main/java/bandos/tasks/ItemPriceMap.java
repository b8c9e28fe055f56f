package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class ItemPriceMap extends HashMap<String, Integer> {
    private static int[] intTable;
    final ItemPriorityFinder source;
    private static String[] stringTable;

    static {
        initIntTable();
        initStringTable();
    }

    ItemPriceMap(final ItemPriorityFinder source) {
        this.source = source;

        put(stringTable[intTable[0]], intTable[1]);
        put(stringTable[intTable[2]], intTable[1]);
        put(stringTable[intTable[3]], intTable[1]);
        put(stringTable[intTable[4]], intTable[5]);
        put(stringTable[intTable[6]], intTable[7]);
        put(stringTable[intTable[8]], intTable[9]);
        put(stringTable[intTable[10]], intTable[11]);
        put(stringTable[intTable[12]], intTable[13]);
        put(stringTable[intTable[14]], intTable[14]);
        put(stringTable[intTable[15]], intTable[14]);
    }

    private static void initStringTable() {
        stringTable = new String[intTable[16]];

        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[2]] = decryptCipher("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[4]] = decryptCipher("", "");
        stringTable[intTable[6]] = decryptCipher("", "");
        stringTable[intTable[8]] = decryptDes("", "");
        stringTable[intTable[10]] = decryptCipher("", "");
        stringTable[intTable[12]] = decryptCipher("", "");
        stringTable[intTable[14]] = decryptDes("", "");
        stringTable[intTable[15]] = decryptCipher("", "");
    }

    private static String decryptDes(final String param0, final String param1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(param1.getBytes(StandardCharsets.UTF_8)), intTable[14]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intTable[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(param0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(final String param0, final String param1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(param1.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intTable[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(param0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntTable() {
        intTable = new int[17];
        intTable[0] = (171 + 162 - 156 + 74 ^ 40 + 119 - 52 + 66) & (0xD5 ^ 0xA8 ^ (0x6E ^ 0x45) ^ -" ".length());
        intTable[1] = 0x7E ^ 0x6B ^ "   ".length();
        intTable[2] = " ".length();
        intTable[3] = "  ".length();
        intTable[4] = "   ".length();
        intTable[5] = 8 ^ 0x1C;
        intTable[6] = 0x34 ^ 0x78 ^ (0x44 ^ 0xC);
        intTable[7] = 3 ^ 0x11;
        intTable[8] = 0x2B ^ 0x2E;
        intTable[9] = 0x1A ^ 0x27 ^ (0x86 ^ 0xAB);
        intTable[10] = 0x1D ^ 0x72 ^ (0xE8 ^ 0x81);
        intTable[11] = 0xAD ^ 0xA3;
        intTable[12] = 74 + 102 - 167 + 131 ^ 50 + 88 - 41 + 42;
        intTable[13] = 0x25 ^ 0x2E;
        intTable[14] = 0x8B ^ 0x83;
        intTable[15] = 0xAF ^ 0xA6;
        intTable[16] = 0x49 ^ 0x43;
    }

}
