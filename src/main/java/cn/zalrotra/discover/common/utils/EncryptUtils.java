/*
 * Hybrid encryption: encrypt makes a fresh 128-bit AES key per call, encrypts the UTF-8 text with
 * AES/CBC, wraps the AES key with the RSA public key, and Base64-encodes the wrapped key followed
 * by the ciphertext. decrypt reverses this with the matching private key, splitting the decoded
 * bytes at a fixed 256-byte boundary. generateSecretKey is separate and is not used by the other
 * two.
 */
package cn.zalrotra.discover.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

  public  class EncryptUtils {

    /**
     * 获取密钥
     * @param secretKey 密钥字符串
     * @return   密钥
     */
    public static SecretKey generateSecretKey(String secretKey) throws Exception {
        // The key length is the UTF-8 byte count of the string, e.g. 16 ASCII characters give a
        // 16-byte key; AES only accepts 16, 24 or 32 bytes, and a mismatch surfaces when a Cipher
        // is initialised with the key, not here.
        byte[] key = secretKey.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(key, "AES");
    }

    /**
    * 加密
    * @param plainText 明文
    * @param publicKey  公钥的Public类型
    * @return  密文
    */
    public static String encrypt(String plainText, PublicKey publicKey) throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(128);

        // 生成AES密钥
        SecretKey secretKey = keyGen.generateKey();

        // 使用AES密钥加密文本
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aesCipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));
        byte[] encryptedBytes = aesCipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // 使用RSA公钥加密AES密钥
        Cipher rsaCipher = Cipher.getInstance("RSA");
        rsaCipher.init(Cipher.WRAP_MODE, publicKey);
        // With RSA the wrapped key is as long as the key's modulus in bytes, and decrypt assumes
        // that prefix is 256 bytes long.
        byte[] encryptedKey = rsaCipher.wrap(secretKey);

        // 将加密后的AES密钥和加密后的文本合并
        byte[] result = new byte[encryptedKey.length + encryptedBytes.length];
        System.arraycopy(encryptedKey, 0, result, 0, encryptedKey.length);
        System.arraycopy(encryptedBytes, 0, result, encryptedKey.length, encryptedBytes.length);

        // 使用Base64编码并返回加密后的结果
        return Base64.getEncoder().encodeToString(result);
    }

    /**
    * 解密
    * @param cipherText 密文
    * @param privateKey  私钥的Private类型
    * @return 明文
    */
    public static String decrypt(String cipherText, PrivateKey privateKey) throws Exception {
        // 解码Base64
        byte[] bytes = Base64.getDecoder().decode(cipherText);

        // 提取AES密钥和加密后的文本
        byte[] encryptedKey = new byte[256];
        // Input shorter than 256 decoded bytes makes this length negative and the array creation
        // throw.
        byte[] encryptedBytes = new byte[bytes.length - 256];
        System.arraycopy(bytes, 0, encryptedKey, 0, 256);
        System.arraycopy(bytes, 256, encryptedBytes, 0, encryptedBytes.length);

        // 使用RSA私钥解密AES密钥
        Cipher rsaCipher = Cipher.getInstance("RSA");
        rsaCipher.init(Cipher.UNWRAP_MODE, privateKey);
        SecretKey secretKey = (SecretKey) rsaCipher.unwrap(encryptedKey, "AES", Cipher.SECRET_KEY);

        // 使用AES密钥解密文本
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aesCipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));
        byte[] decryptedBytes = aesCipher.doFinal(encryptedBytes);

        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }


}
