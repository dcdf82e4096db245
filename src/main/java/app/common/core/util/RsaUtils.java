/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes, and decrypts Base64 data with
 * the same kind of key, both using PKCS#1 v1.5 padding in ECB mode. Each public method decodes the
 * key through publicKey, sets up a fresh Cipher, and passes the bytes to doFinalInBlocks, which
 * cuts input longer than one RSA block into slices and joins the outputs. Any checked failure on
 * the way is rethrown as an unchecked RuntimeException.
 */
package app.common.core.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static RSAPublicKey publicKey(String base64PublicKey) throws Exception {
        byte[] encoded = Base64.decode(base64PublicKey, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * Runs the data through the cipher in blocks of blockSize bytes.
     */
    private static byte[] doFinalInBlocks(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal handles one slice and returns the cipher to its initialized state, so the
        // same Cipher serves the next slice; an empty input writes nothing and yields an empty
        // array.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }

    public static String encrypt(String text, String base64PublicKey) {
        try {
            RSAPublicKey key = publicKey(base64PublicKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding takes at least 11 bytes of each block, so plaintext slices are
            // the modulus length in bytes minus 11: a 2048-bit key gives 256 - 11 = 245 bytes.
            int blockSize = (key.getModulus().bitLength() + 7) / 8 - 11;
            byte[] data = doFinalInBlocks(cipher, text.getBytes(StandardCharsets.UTF_8), blockSize);
            // NO_WRAP keeps the Base64 output on one line with no inserted newlines.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypts what the server encrypted with its private key.
     */
    public static String decrypt(String base64, String base64PublicKey) {
        try {
            RSAPublicKey key = publicKey(base64PublicKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Each ciphertext block is exactly the modulus length, so a 1024-bit key splits the
            // decoded input into 128-byte blocks.
            int blockSize = (key.getModulus().bitLength() + 7) / 8;
            byte[] data = doFinalInBlocks(cipher, Base64.decode(base64, Base64.DEFAULT), blockSize);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
