/*
 * Static helpers for names, URLs, JSON and file diagnostics. generateUniqueId hashes the clock
 * plus a random number; buildUniqueName builds on it, and fileNameFromUrl and tempFileName fall
 * back on it. File names guessed from a URL and its headers pass through sanitizeFileName, which
 * first shortens them with truncateFileName. mapToJson and jsonToMap convert a string map to and
 * from an array of objects keyed "k" and "v". The only shared state is the class lock taken by
 * generateUniqueId.
 */
package com.tencent.klevin.util;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Returns the current time in milliseconds.
     */
    public static long currentTimeMillis() {
        // LogBuilder reads the clock through this method for both timestamps and elapsed times.
        return System.currentTimeMillis();
    }

    /**
     * Returns -1 for null, empty or unparsable input; a parse failure also prints its stack trace.
     */
    public static long parseLongOrDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1L;
        }
        long size = -1L;
        try {
            size = Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Builds md5Hex(signature)_uniqueId_id, and drops the first part and its underscore when
     * signature is empty. For example, no signature and id 7 give 32 hex chars followed by _7.
     */
    public static String buildUniqueName(String signature, int id) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(signature)) {
            builder.append(md5Hex(signature));
            builder.append("_");
        }
        builder.append(generateUniqueId()).append("_").append(id);
        return builder.toString();
    }

    /**
     * Keeps scheme, user info, port, path, query and fragment and swaps only the host. Returns
     * null on any failure, including a url without a scheme, which toURL rejects as not absolute.
     */
    public static String replaceHost(String originUrl, String host) {
        try {
            URI uri = new URI(originUrl);
            URI newUri = new URI(uri.getScheme(),
                    uri.getUserInfo(),
                    host,
                    uri.getPort(),
                    uri.getPath(),
                    uri.getQuery(),
                    uri.getFragment());
            return newUri.toURL().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String fileNameFromUrl(String url, String contentDisposition, String contentType) {
        if (contentDisposition == null) {
            contentDisposition = "";
        }

        if (contentType == null) {
            contentType = "";
        }
        String fileName = URLUtil.guessFileName(url, contentDisposition, contentType);
        // An empty guess falls back to a generated hex id, which holds no characters that
        // sanitizing would change.
        if (TextUtils.isEmpty(fileName)) {
            return generateUniqueId();
        }
        return sanitizeFileName(fileName);
    }

    /**
     * Writes each entry as {"k":key,"v":value} in the map's iteration order, and null or empty
     * maps give "". A null value leaves out "v", which jsonToMap then reads back as "".
     */
    public static String mapToJson(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        Set<Map.Entry<String, String>> entries = map.entrySet();
        JSONArray json = new JSONArray();
        try {
            for (Map.Entry<String, String> entry : entries) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("k", entry.getKey());
                jsonObject.put("v", entry.getValue());
                json.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Emits two lowercase hex digits per byte, padding values below 0x10 with a zero, so 0x0a
     * becomes "0a". Null or empty input gives null.
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            if ((bytes[i] & 0xff) < 0x10) {
                builder.append("0");
            }
            builder.append(Long.toString(bytes[i] & 0xff, 16));
        }
        return builder.toString();
    }

    /**
     * Produces one line such as p:<absolute path>,ex:true,len:120,rw:true,r:true,free:<bytes>.
     * Each probe has its own try, so a failing probe writes its message in place of its value and
     * the remaining probes still run.
     */
    public static StringBuilder describeFile(File file) {
        StringBuilder builder = new StringBuilder();
        if (file == null) {
            return builder.append("IS_NULL");
        }
        builder.append("p:").append(file.getAbsoluteFile()).append(",");
        boolean exists;
        try {
            builder.append("ex:").append(exists = file.exists());
        } catch (Exception e) {
            builder.append(e.getMessage());
            // A failed exists() counts as missing, which also skips the free-space probe below.
            exists = false;
        }
        builder.append(",");
        try {
            builder.append("len:").append(file.length());
        } catch (Exception e) {
            builder.append(e.getMessage());
        }
        builder.append(",");
        try {
            builder.append("rw:").append(file.canWrite());
        } catch (Exception e) {
            builder.append(e.getMessage());
        }
        builder.append(",");
        try {
            builder.append("r:").append(file.canRead());
        } catch (Exception e) {
            builder.append(e.getMessage());
        }
        // StatFs.getAvailableBytes needs API 18, and free space is only queried for a path that
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && exists) {
            try {
                StatFs statFs = new StatFs(file.getAbsolutePath());
                builder.append(",free:").append(statFs.getAvailableBytes());
            } catch (Exception e) {
                e.printStackTrace();
                builder.append(",free:").append(e.getMessage());
            }
        }
        return builder;
    }

    /**
     * True only for HTTP 300, 301, 302, 303, 307 and 308; 304 and 305 are not treated as
     * redirects.
     */
    public static boolean isRedirectCode(int code) {
        return code == 301
                || code == 302
                || code == 303
                || code == 300
                || code == 307
                || code == 308;
    }

    /**
     * Hashes the current millisecond time concatenated with a random number below 1000000, giving
     * 32 hex chars. Two calls in the same millisecond differ only through the random part.
     */
    public static synchronized String generateUniqueId() {
        return md5(String.valueOf(System.currentTimeMillis())
                + new Random().nextInt(1000000));
    }

    public static String tempFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = generateUniqueId();
        }
        return "." + fileName + ".tkddtmp";
    }

    /**
     * Only a url starting with "/" is rebuilt, taking scheme, host and port from baseUrl; on
     * failure the relative url is returned unchanged.
     */
    public static String resolveUrl(String baseUrl, String url) {
        // A null url, or any url not starting with "/", is returned unchanged, even if it is
        // relative.
        if (url != null && url.startsWith("/")) {
            try {
                URI originUri = new URI(baseUrl);
                // dummy base, only used to parse path, query and fragment of the relative url
                URI temp = new URI("https://test.com" + url);
                // Only the scheme, user info, host and port of baseUrl survive; its path and query
                // are discarded, not merged with the relative path.
                url = new URI(originUri.getScheme(),
                        originUri.getUserInfo(),
                        originUri.getHost(),
                        originUri.getPort(),
                        temp.getPath(),
                        temp.getQuery(),
                        temp.getFragment()).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static boolean isHttpUrl(String url) {
        // The length check keeps substring(0, 7) from throwing. The match ignores case, so an
        // upper-case prefix also passes.
        return url != null && url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://");
    }

    public static boolean equalsOrBothEmpty(String s, String s2) {
        // null and "" count as equal to each other; otherwise equals decides, so " " differs from
        // "".
        return (isEmpty(s) && isEmpty(s2)) || (s != null && s.equals(s2));
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://");
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Find valid content type.
     * some response contains illegal content type
     * [text/html;charset=utf-8;text/html]
     * <p>
     * so we must filter valid content type.
     */
    public static String getContentType(String cType) {
        if (TextUtils.isEmpty(cType)) {
            return null;
        }

        cType = cType.trim();
        // With several parts, the first trimmed part containing "/" wins, so "charset=utf-8;
        // application/json" gives application/json. If no part contains "/", the result is null.
        if (cType.contains(";")) {
            String[] splits = cType.split(";");
            for (String type : splits) {
                if (type.trim().contains("/")) {
                    return type.trim();
                }
            }
        } else if (cType.contains("/")) {
            return cType;
        }
        return null;
    }

    public static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * Inverse of mapToJson: entries with an empty or missing key are skipped, a missing value
     * becomes "", and a repeated key keeps its last value. Invalid JSON, or any element that is
     * not an object, makes the whole call return null.
     */
    public static Map<String, String> jsonToMap(String str) {
        if (TextUtils.isEmpty(str))
            return null;
        try {
            JSONArray jsonArray = new JSONArray(str);
            int length = jsonArray.length();
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    String key = jsonObject.optString("k");
                    String value = jsonObject.optString("v");
                    if (!TextUtils.isEmpty(key))
                        map.put(key, value);
                }
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Truncates first, then replaces each character from the set / \ * : | " ' < > { } ? % and
     * comma with a space, so "a:b?c.txt" becomes "a b c.txt".
     */
    public static String sanitizeFileName(String fileName) {
        fileName = truncateFileName(fileName);
        if (!TextUtils.isEmpty(fileName)) {
            String regEx = "[\\/|\\\\|\\*|\\:|\\||\"|'|\\<|\\>|\\{|\\}|\\?|\\%|,]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(fileName);
            fileName = m.replaceAll(" ");
            if (fileName.contains("../")) {
                p = Pattern.compile("\\.\\./");
                m = p.matcher(fileName);
                fileName = m.replaceAll("");
            }
        }
        return fileName;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Returns 32 lowercase hex chars of the MD5 of s in the platform default charset, or "" if MD5
     * is unavailable. Unlike md5Hex, a null s throws instead of returning null.
     */
    public static String md5(String s) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes());
            byte[] md = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aMd : md) {
                int bt = aMd;
                if (bt < 0) bt += 256;
                if (bt < 16) sb.append("0");
                sb.append(Integer.toHexString(bt));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same digest as md5, formatted through bytesToHex, but a null key or any failure yields null.
     */
    private static String md5Hex(String key) {
        String hex = null;
        if (key == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes());
            hex = bytesToHex(messageDigest.digest());
        } catch (Exception e) {
            // failure yields null
        }
        return hex;
    }

    /**
     * Names of up to 80 chars pass through unchanged. Longer names keep at most 79 chars before
     * the last dot plus the full extension, so a 100-char name ending in .apk becomes 79 + 4 = 83
     * chars. A name with no dot after index 0 is cut to its first 79 chars.
     */
    private static String truncateFileName(String fileName) {
        int maxNameLength = 80;
        if (TextUtils.isEmpty(fileName) || fileName.length() <= maxNameLength) {
            return fileName;
        }
        String result;
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > 0) {
            String fileType = fileName.substring(dotIndex + 1);
            String fileNameWithoutExt = fileName.substring(0, Math.min(dotIndex, maxNameLength - 1));
            result = fileNameWithoutExt + "." + fileType;
        } else {
            result = fileName.substring(0, maxNameLength - 1);
        }
        return result;
    }
}
