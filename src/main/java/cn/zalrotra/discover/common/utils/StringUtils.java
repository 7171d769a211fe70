/*
 * Percent-encodes text with java.net.URLEncoder, UTF-8 unless another charset is given; as form
 * encoding, it turns a space into '+'.
 */
package cn.zalrotra.discover.common.utils;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static String urlEncode(String fileName) {
        return urlEncode(fileName, StandardCharsets.UTF_8);
    }

    public static String urlEncode(String fileName, Charset encodeType) {
        return URLEncoder.encode(fileName, encodeType);
    }

}
