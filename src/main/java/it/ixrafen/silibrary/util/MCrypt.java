package it.ixrafen.silibrary.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a fixed 128-bit key and IV held in this class. Used by Util to keep
 * preference values unreadable as plain text; it is obfuscation, not protection from someone who
 * has the app.
 */
public class MCrypt {

    private static final String TRASFORMAZIONE = "AES/CBC/PKCS5Padding";
    private static final String CHIAVE = "annunci-chiave16";
    private static final String VETTORE = "annunci-vettore1";

    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    public MCrypt() {
        keySpec = new SecretKeySpec(CHIAVE.getBytes(StandardCharsets.UTF_8), "AES");
        ivSpec = new IvParameterSpec(VETTORE.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Encrypts the UTF-8 bytes of text. Throws on null or empty text.
     */
    public byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0)
            throw new Exception("Testo da criptare vuoto");
        Cipher cipher = Cipher.getInstance(TRASFORMAZIONE);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Decrypts a hex string produced by bytesToHex(encrypt(..)); the result holds the UTF-8 bytes of
     * the original text. Throws on null or empty input, bad hex or a wrong key.
     */
    public byte[] decrypt(String hex) throws Exception {
        if (hex == null || hex.length() == 0)
            throw new Exception("Testo da decriptare vuoto");
        Cipher cipher = Cipher.getInstance(TRASFORMAZIONE);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(hexToBytes(hex));
    }

    /**
     * Lower-case hex of data, two characters per byte; null gives null.
     */
    public static String bytesToHex(byte[] data) {
        if (data == null)
            return null;
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] hexToBytes(String hex) throws Exception {
        if (hex.length() % 2 != 0)
            throw new Exception("Stringa esadecimale non valida");
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int alto = Character.digit(hex.charAt(2 * i), 16);
            int basso = Character.digit(hex.charAt(2 * i + 1), 16);
            if (alto < 0 || basso < 0)
                throw new Exception("Stringa esadecimale non valida");
            data[i] = (byte) ((alto << 4) | basso);
        }
        return data;
    }
}
