/*
 * Static helpers shared by the app: a native-backed check that the app's signing certificate
 * matches an expected digest, text formatting for sizes, speeds, durations and dates, storage
 * paths and free space, network, proxy and VPN state, Gson conversion of header maps, MD5 hashing
 * of strings and files, Glide image loading, and share or settings intents. The only shared state
 * is the hex digit table and the native library that loads when the class initialises. shareImage
 * and downloadImage agree on one cache name inside getDownloadDir, the MD5 of the image URL plus
 * its extension, so shareImage can reuse a file that downloadImage stored earlier.
 */
package com.selbenix.app.tool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.base.RoundTransform;
import androidx.base.RoundedCornersTransformation;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.view.fragment.FeedbackFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

import org.greenrobot.eventbus.EventBus;

public class Utils {

    static {
        // Runs once, when the class is first initialised. If the library cannot be loaded, the
        // class fails to initialise, so every method here becomes unusable, not only the signature
        // check.
        System.loadLibrary("native-signtools");
    }

    /**
     * Uppercase digit table used only by bytesToHex. As a result getFileMd5 gives uppercase hex
     * while md5 gives lowercase.
     */
    private final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'};
    
    /**
     * Backed by the native-signtools library. checkAppValid treats a null or empty return as
     * meaning no expected digest.
     */
    public static native String getSignMd5(String str);

    /**
     * The app is valid only when the MD5 of its signing certificate is the one the native library
     * knows for this package; when it knows none, the app is not valid.
     */
    public static boolean checkAppValid(Context context) {
        String genuine = getSignMd5(context.getPackageName());
        if (TextUtils.isEmpty(genuine)) {
            return false;
        }
        try {
            // GET_SIGNATURES fills info.signatures. Each certificate is turned into its hex text
            // by toCharsString, and md5 hashes that text into lowercase hex. equalsIgnoreCase
            // makes the case of the native value irrelevant, and one matching certificate is
            // enough.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                if (genuine.equalsIgnoreCase(md5(signature.toCharsString()))) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged and falls through to the false result.
            e.printStackTrace();
        }
        return false;
    }

    public static void init(Context context) {
    }

    /**
     * Returns the manifest version code, or -1 when the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Falls back to "0.0.0" when the package lookup throws.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0.0";
        }
    }

    /**
     * Form-encodes with UTF-8, so a space becomes '+' and a non-ASCII character becomes %XX byte
     * escapes. The result is null only if the charset is rejected, and str must not be null.
     */
    public static String urlEncode(String str) {
        String temp = null;
        try {
            temp = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Takes milliseconds and adds the hours field only when it is non-zero. Example: 3,725,000 ms
     * is 3725 s, giving second 5, minute 62 % 60 = 2 and hour 1, so "01:02:05"; 125,000 ms gives
     * "02:05". Hours are not wrapped.
     */
    public static String formatDuration(final long duration) {
        int second = (int) (duration / 1000) % 60;
        int minute = (int) (duration / 1000) / 60 % 60;
        int hour = (int) (duration / 1000) / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /**
     * Uses binary units and keeps only whole KiB and MiB before formatting. The size must be
     * non-null because it is unboxed. Example: 1,610,612,736 bytes gives 1,572,864 K, 1536 M,
     * remainder 512 and G 1, so (1024 + 512) / 1024 = "1.50G". 5,242,880 bytes gives "5.00M", and
     * 500,000 bytes gives "488K".
     */
    public static String formatSizeInKb(Long size) {
        String result;

        if (size <= 0) {
            result = "0K";
        } else {
            long sizeInKb = size / 1024;
            long sizeInM = sizeInKb / 1024;
            long remainderM = sizeInM % 1024;
            long sizeInG = sizeInM / 1024;
            if (sizeInG > 0)
                result = new DecimalFormat("0.00").format((sizeInG * 1024 + remainderM + 0d) / 1024) + "G";
            else if (remainderM > 0)
                result = new DecimalFormat("0.00").format((sizeInKb + 0d) / 1024) + "M";
            else result = (sizeInKb >= 0 ? sizeInKb : 0) + "K";
        }
        return result;
    }

    public static String formatSpeed(long size, long speedTime) {
        String result;

        if (size > 0 && speedTime > 0) {
            // Dividing before multiplying gives whole bytes per millisecond times 1000, which is
            // bytes per second. Example: 2,097,152 bytes over 1000 ms gives 2097 × 1000 =
            // 2,097,000, then 2047 K and 1 M, so 2047 / 1024 prints "2.00M/S".
            long sizeInKb = size / speedTime * 1000;
            sizeInKb = sizeInKb / 1024;
            long sizeInM = sizeInKb / 1024;
            long remainderM = sizeInM % 1024;
            long sizeInG = sizeInM / 1024;
            if (sizeInG > 0)
                result = new DecimalFormat("0.00").format((sizeInG * 1024 + remainderM + 0d) / 1024) + "G/S";
            else if (remainderM > 0)
                result = new DecimalFormat("0.00").format((sizeInKb + 0d) / 1024) + "M/S";
            else result = (sizeInKb >= 0 ? sizeInKb : 0) + "K/S";
        } else {
            // Reached when either argument is zero or negative.
            result = "0K/s";
        }
        return result;
    }

    /**
     * Uses the same bucketing as formatSizeInKb, but a non-positive size yields the placeholder
     * text instead of "0K".
     */
    public static String formatSize(Long size) {

        String result;

        if (size <= 0) {
            result = "未知";
        } else {
            long sizeInKb = size / 1024;
            long sizeInM = sizeInKb / 1024;
            long remainderM = sizeInM % 1024;
            long sizeInG = sizeInM / 1024;
            if (sizeInG > 0)
                result = new DecimalFormat("0.00").format((sizeInG * 1024 + remainderM + 0d) / 1024) + "G";
            else if (remainderM > 0)
                result = new DecimalFormat("0.00").format((sizeInKb + 0d) / 1024) + "M";
            else result = (sizeInKb >= 0 ? sizeInKb : 0) + "K";
        }
        return result;
    }

    /**
     * Formats with the default locale's decimal separator. M and K values above 100 drop the
     * decimal: 150 MiB gives "150 M" and 1.5 MiB gives "1.5 M". Sizes below 1024 show the exact
     * count, such as "512 B".
     */
    public static String formatFileSize(long size) {
        if (size >= 1073741824L) {
            return String.format("%.1f GB", (float) size / 1073741824L);
        }
        if (size >= 1048576L) {
            float sizeInM = (float) size / 1048576L;
            return String.format(sizeInM > 100.0F ? "%.0f M" : "%.1f M", sizeInM);
        }
        if (size >= 1024L) {
            float sizeInKb = (float) size / 1024L;
            return String.format(sizeInKb > 100.0F ? "%.0f K" : "%.1f K", sizeInKb);
        }
        return String.format("%d B", size);
    }

    /**
     * From ICE_CREAM_SANDWICH on, it reads the JVM properties http.proxyHost and http.proxyPort,
     * and a missing port becomes -1. Older releases ask android.net.Proxy using the application
     * context. A proxy counts as set only when the host is non-empty and the port is not -1.
     */
    public static boolean isProxySet() {
        String host;
        int port;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            host = Proxy.getHost(MyApplication.getContext());
            port = Proxy.getPort(MyApplication.getContext());
        }

        return !TextUtils.isEmpty(host) && (port != -1);
    }

    /**
     * Removes year tokens, brackets of both widths and tag words by plain substring replacement,
     * so "TC", "HD" and "BD" vanish even inside other words and match case-sensitively. Longer
     * tags go before their shorter prefixes so no fragment is left. In "/(.*?)" the lazy group
     * matches nothing, so only slashes are removed. "第(.*?)季" removes text from 第 through the
     * nearest following 季.
     */
    public static String cleanTitle(String title) {
        return title
                .replace("2019", "")
                .replace("2018", "")
                .replace("2017", "")
                .replace("2016", "")
                .replaceAll("/(.*?)", "")
                .replaceAll("第(.*?)季", "")
                .replace("粤语版", "")
                .replace("粤语", "")
                .replace("国语版", "")
                .replace("国语", "")
                .replace("TC", "")
                .replace("HD", "")
                .replace("BD", "")
                .replace("大结局", "")
                .replace("预告片", "")
                .replace("预告", "")
                .replace("（", "")
                .replace("）", "")
                .replace("(", "")
                .replace(")", "")
                .replace("[", "")
                .replace("]", "")
                .replace("{", "")
                .replace("}", "")
                .replace("｛", "")
                .replace("｝", "")
                .replace("【", "")
                .replace("】", "")
                .trim();
    }

    /**
     * Returns the bytes free to the app on the download volume, computed as available blocks ×
     * block size. The directory is created first because StatFs needs an existing path; if that
     * still fails, the exception reaches the caller.
     */
    public static long getAvailableStorage(Context mContext) throws Exception {
        File dir = new File(getDownloadDir(mContext));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        StatFs statFs = new StatFs(getDownloadDir(mContext));
        long blocakSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        return availableBlocks * blocakSize;
    }

    /**
     * getExternalFilesDirs lists the primary volume first, and index 1 is a secondary volume when
     * one is mounted, so that one is preferred. Entries are null for unavailable volumes. When
     * neither volume is usable, the path is built by getDefaultStorageDir.
     */
    public static String getDownloadDir(Context context) {
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        if (dirs.length > 1 && dirs[1] != null) {
            return !TextUtils.isEmpty(dirs[1].getPath()) ? dirs[1].getPath() : getDefaultStorageDir(context);
        } else if (dirs.length > 0 && dirs[0] != null) {
            return !TextUtils.isEmpty(dirs[0].getPath()) ? dirs[0].getPath() : getDefaultStorageDir(context);
        } else {
            return getDefaultStorageDir(context);
        }
    }

    /**
     * Builds the app-specific files path under the external storage root and strips any '/' from
     * the package name. The fixed package name is used when the lookup returns null or empty.
     */
    private static String getDefaultStorageDir(Context context) {
        if (!TextUtils.isEmpty(getInstalledPackageName(context))) {
            return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getInstalledPackageName(context).replace("/", "") + "/" + "files";
        } else {
            return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + "com.selbenix.app" + "/" + "files";
        }
    }

    /**
     * Returns null instead of throwing when the lookup fails; getDefaultStorageDir relies on this.
     */
    public static String getInstalledPackageName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares package names ignoring case and stops at the first match.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            if (packageInfoList.get(i).packageName.equalsIgnoreCase(packageName)) return true;
        }
        return false;
    }


    /**
     * Lowercases and trims the url before matching, so ".MP4 " matches. Only the end of the string
     * is checked, so a query string after the extension prevents a match. The last three suffixes
     * have no leading dot, and url must not be null.
     */
    public static synchronized boolean isVideoFile(String url) {
        List str = new ArrayList();
        str.addAll(Arrays.asList(".rmvb", ".avi", ".mkv", ".flv", ".mp4", ".rm", ".vob", ".wmv", ".mov", ".3gp", ".asf", "mpg", "mpeg", "mpe"));
        boolean flag = false;
        for (int i = 0; i < str.size(); i++) {
            if (url.toLowerCase().trim().endsWith((String) str.get(i))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Gives false for a null context, for no active network, and for an active network reported
     * unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Treats a VPN as up when an interface named tun0 or ppp0 is up and has at least one address.
     * Any Throwable while listing interfaces is logged and gives false.
     */
    public static boolean isVpnConnected() {
        try {
            Enumeration<?> niEnum = NetworkInterface.getNetworkInterfaces();
            if (niEnum != null) {
                for (Object o : Collections.list(niEnum)) {
                    NetworkInterface intf = (NetworkInterface) o;
                    if (intf.isUp() && intf.getInterfaceAddresses().size() != 0) {
                        if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                            return true; // The VPN is up
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a File only when nothing exists at the built path and null when something does, so a
     * caller can retry with another suffix.
     */
    public static synchronized File createLocalFile(@NonNull String dstFileDir, @NonNull String dstFileName, int suffix, boolean create) {
        // Names longer than 85 characters keep only their last 60, which preserves the extension.
        if (dstFileName.length() > 85)
            dstFileName = dstFileName.substring(dstFileName.length() - 60);
        File file;
        if (suffix != 0) {
            StringBuilder dstFileNameBuilder = new StringBuilder(dstFileName);
            // Inserts the suffix before the last dot, so "movie.mp4" with suffix 2 becomes
            // "movie(2).mp4". A name without a dot gives index -1 and insert throws, so a non-zero
            // suffix needs a dotted name.
            dstFileNameBuilder.insert(dstFileNameBuilder.lastIndexOf("."), "(" + suffix + ")");
            file = new File(dstFileDir + "/" + dstFileNameBuilder.toString());
        } else {
            file = new File(dstFileDir + "/" + dstFileName);
        }
        if (!file.exists()) {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Parent directories are made even when create is false. A failed createNewFile is
            // only logged, and the File is still returned.
            if (create) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }
        return null;
    }


    /**
     * Reads a JSON object of string pairs. Null or empty input gives a new empty map rather than
     * null, while malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static HashMap<String, String> parseHeaders(String headers) {
        if (!TextUtils.isEmpty(headers)) {
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            return gson.fromJson(headers, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        return new HashMap<>();
    }

    /**
     * Reads a JSON array of such objects the same way; empty input gives an empty list.
     */
    public static List<HashMap<String, String>> parseHeaderList(String headersOld) {
        if (!TextUtils.isEmpty(headersOld)) {
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            return gson.fromJson(headersOld, new TypeToken<List<HashMap<String, String>>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Concurrent variant of parseHeaders, with the same rule for empty input.
     */
    public static ConcurrentHashMap<String, String> parseConcurrentHeaders(String headers) {
        if (!TextUtils.isEmpty(headers)) {
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            return gson.fromJson(headers, new TypeToken<ConcurrentHashMap<String, String>>() {
            }.getType());
        }
        return new ConcurrentHashMap<>();
    }

    /**
     * A null map gives null rather than "{}"; an empty map gives "{}".
     */
    public static String mapToJson(Map<String, String> map) {
        if (map != null) {
            GsonBuilder builder = new GsonBuilder().enableComplexMapKeySerialization();
            Gson gson = builder.create();
            return gson.toJson(map);
        }
        return null;
    }

    public static String concurrentMapToJson(ConcurrentHashMap<String, String> map) {
        if (map != null) {
            GsonBuilder builder = new GsonBuilder().enableComplexMapKeySerialization();
            Gson gson = builder.create();
            return gson.toJson(map);
        }
        return null;
    }

    /**
     * Picks each character independently and uniformly from base, so repeats can occur. A null or
     * empty base falls back to the 52 ASCII letters, and a length of zero or less gives "".
     */
    public static String randomString(String base, int length) {
        if (TextUtils.isEmpty(base))
            base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Returns an integer percentage rounded down: 512 of 2048 gives 51200 / 2048 = 25. Zero
     * progress, a zero total or a negative total all give 0.
     */
    public static synchronized int getProgressPercent(long progressBar, long totalBytes) {
        int progressCompat = 0;
        if (progressBar != 0 && totalBytes != 0) {
            if (totalBytes < 1) {
                progressCompat = 0;
            } else {
                progressCompat = (int) (progressBar * 100 / totalBytes);
            }
        }
        return progressCompat;
    }

    /**
     * Returns gibibytes counted from whole mebibytes: mod + remainder equals the mebibyte count,
     * and 0d / 1024 adds 0.0, which makes the sum a double. Example: 3,758,096,384 bytes is 3584
     * MiB, with remainder 512 and mod 3072, so the result is 3584.0 / 1024 = 3.5.
     */
    public static double bytesToGigabytes(long bytes) {
        if (bytes == 0) {
            return 0;
        }
        long gigabytes = bytes / 1024 / 1024;
        long remainder = gigabytes % 1024;
        long mod = gigabytes / 1024 * 1024;
        return (mod + remainder + 0d / 1024) / 1024;
    }

    /**
     * Hashes the UTF-8 bytes into 32 lowercase hex digits. Null or empty input returns "" without
     * hashing.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes("UTF-8"));
            StringBuilder ret = new StringBuilder(bytes.length << 1);
            for (int i = 0; i < bytes.length; i++) {
                // Long.toString drops leading zeros, so bytes below 0x10 need this padding: 0x0a
                // becomes "0a", not "a".
                if ((bytes[i] & 0xff) < 0x10)
                    ret.append("0");

                ret.append(Long.toString(bytes[i] & 0xff, 16));
            }
            return ret.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The form a password is sent in (register, login and reset apply it twice): its md5, so equal
     * passwords always give equal strings.
     */
    public static String encodePassword(String password) {
        // A null or empty password gives "" through md5.
        return md5(password);
    }

    /** Opens the feedback screen through the app's navigation bus. */
    public static void openFeedback(Activity activity) {
        // Posts a new FeedbackFragment wrapped in a FragmentEvent on the default EventBus; the
        // screen appears only if a subscriber handles that event.
        EventBus.getDefault().post(new FragmentEvent(FeedbackFragment.newInstance()));
    }

    public static String formatDateTime(long time) {
        // Creates a new SimpleDateFormat on each call because the class is not thread-safe. It
        // uses the default time zone and locale.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dataFormat.format(new Date(time));
    }

    public static String formatDateTimeWithMillis(long time) {
        // Same as formatDateTime, with milliseconds after a colon rather than a dot.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return dataFormat.format(new Date(time));
    }

    /**
     * Binds the load to the view's context, so the request follows that context's lifecycle. Any
     * exception, such as Glide rejecting a destroyed activity, is swallowed and the view stays
     * unchanged.
     */
    public static void loadImageSimple(final ImageView imageView, Object o) {
        if (imageView == null) return;
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_error)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(imageView.getContext()).load(o).apply(options).into(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Passing a fragment ties the load to that fragment's lifecycle, and a null fragment falls
     * back to the view's context. No placeholder or error image is set.
     */
    public static void loadImage(Fragment fragment, final ImageView imageView, Object o) {
        if (imageView == null) return;
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            (fragment == null ? Glide.with(imageView.getContext()) : Glide.with(fragment)).load(o).apply(options).into(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * The transform call replaces the earlier centerCrop option. The crop therefore comes from the
     * CenterCrop inside the MultiTransformation, which runs before all four corners are rounded.
     */
    public static void loadCroppedRoundedImage(Fragment fragment, final ImageView imageView, Object o) {
        if (imageView == null) return;
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_error)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            (fragment == null ? Glide.with(imageView.getContext()) : Glide.with(fragment)).load(o).apply(options).into(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Crops, then rounds with RoundTransform using the given radius. No placeholder or error image
     * is set.
     */
    public static void loadRoundedImage(Fragment fragment, final ImageView imageView, Object o, int radius) {
        if (imageView == null) return;
        try {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new RoundTransform(radius))
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            (fragment == null ? Glide.with(imageView.getContext()) : Glide.with(fragment)).load(o).apply(options).into(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * circleCropTransform crops the image to a circle. Only an error image is set, so the view
     * keeps its old content while the image loads.
     */
    public static void loadCircleImage(Fragment fragment, final ImageView imageView, Object o) {
        if (imageView == null) return;
        try {
            RequestOptions options = RequestOptions.circleCropTransform()
                    .error(R.mipmap.img_error)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            (fragment == null ? Glide.with(imageView.getContext()) : Glide.with(fragment)).load(o).apply(options).into(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * dontAnimate shows the result without a crossfade. DiskCacheStrategy.ALL keeps both the
     * source data and the transformed image on disk.
     */
    public static void loadImageWithoutAnimation(Fragment fragment, final ImageView imageView, Object o) {
        if (imageView == null) return;
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_error)
                    .priority(Priority.NORMAL)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            (fragment == null ? Glide.with(imageView.getContext()) : Glide.with(fragment)).load(o).apply(options).into(imageView);
        } catch (Exception ignored) {
        }
    }


    /**
     * Opens this app's system details page. FLAG_ACTIVITY_NEW_TASK lets it start from a
     * non-activity context, such as the application.
     */
    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        localIntent.setData(uri);
        context.startActivity(localIntent);
    }

    /**
     * Writes two uppercase hex digits per byte, high nibble first; null or empty input gives null.
     * For byte 0xA7 the value is negative, so >>> 4 runs on the sign-extended int, and & 0x0F
     * keeps 0xA, giving "A7".
     */
    private static String bytesToHex(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int byteLength = bytes.length;
        if (byteLength <= 0) {
            return null;
        }
        char[] chars = new char[byteLength << 1];
        int i = 0;
        for (int j = 0; j < byteLength; j++) {
            chars[i++] = HEX_DIGITS[bytes[j] >>> 4 & 0x0F];
            chars[i++] = HEX_DIGITS[bytes[j] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Streams the file through a DigestInputStream in 256 KiB chunks, so large files are hashed
     * without loading them whole. Returns uppercase hex, or null for a non-file or any read or
     * algorithm error.
     */
    public static String getFileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        DigestInputStream digestInputStream = null;
        try {
            in = new FileInputStream(file);
            digest = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(in, digest);
            byte[] buffer = new byte[256 * 1024];
            //noinspection StatementWithEmptyBody
            while (digestInputStream.read(buffer) > 0) {
            }
            // Reading alone fed the digest. The loop ended when read returned -1 at end of file.
            digest = digestInputStream.getMessageDigest();
            byte[] resultByteArray = digest.digest();
            return bytesToHex(resultByteArray);
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (digestInputStream != null) {
                    // Closing the wrapping stream also closes the FileInputStream inside it.
                    digestInputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * copy复制文本到剪贴板
     */
    public static void copyToClipboard(String sb) {
        // Uses the application context so the caller needs none; the clip label is "Movie".
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipDate = ClipData.newPlainText("Movie", sb);
        //把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipDate);
    }

    /**
     * Shares the configured share image from the download directory, under the same file name that
     * downloadImage writes. When the file is missing, a download starts, a toast asks the user to
     * try again later, and nothing is shared.
     */
    public static void shareImage(Context mContext) {
        if (MyApplication.app != null && MyApplication.app.getApp() != null && !TextUtils.isEmpty(MyApplication.app.getApp().getShareImgUrl())) {
            Uri uri = Uri.parse(MyApplication.app.getApp().getShareImgUrl());
            // Takes the text after the last dot of the URL path. It is empty only when the path
            // ends with a dot, in which case jpg is used.
            String ext = uri.getPath().toLowerCase().substring(uri.getPath().lastIndexOf(".") + 1, uri.getPath().length());
            if (TextUtils.isEmpty(ext)) {
                ext = "jpg";
            }
            String filename = Utils.md5(MyApplication.app.getApp().getShareImgUrl()) + "." + ext;
            File path = new File(getDownloadDir(mContext), filename);
            if (!path.exists()) {
                downloadImage(mContext, MyApplication.app.getApp().getShareImgUrl());
                Toast.makeText(mContext, "分享图片更新中，请稍候再试", Toast.LENGTH_LONG).show();
                return;
            }
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", path);
            } else {
                fileUri = Uri.fromFile(path);
            }
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("image/*");
            // Starting only when some activity can handle the intent avoids
            // ActivityNotFoundException; when none can, nothing happens.
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Follows the same sharing path as shareImage for a given file and adds a text extra. It does
     * not check that the file exists.
     */
    public static void shareImageFile(Context mContext, File filePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", filePath);
        } else {
            uri = Uri.fromFile(filePath);
        }
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, "分享图片");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * Downloads only URLs starting with "http", into the download directory as md5(url) plus the
     * extension, the name shareImage looks for. Both listener callbacks are empty, so the caller
     * gets no result.
     */
    public static void downloadImage(Context mContext, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
            new Thread() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(imgUrl);
                    if (uri != null) {
                        String ext = uri.getPath().toLowerCase().substring(uri.getPath().lastIndexOf(".") + 1, uri.getPath().length());
                        if (TextUtils.isEmpty(ext)) {
                            ext = "jpg";
                        }
                        String dstFileDir = getDownloadDir(mContext);
                        String dstFileName = Utils.md5(imgUrl) + "." + ext;
                        // Sends the platform's http.agent property as the User-Agent.
                        AndroidNetworking.download(imgUrl, dstFileDir, dstFileName).addHeaders("User-Agent", System.getProperty("http.agent")).build().startDownload(new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {

                            }

                            @Override
                            public void onError(ANError anError) {

                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Joins cookies as name=value pairs separated by "; ", the Cookie header form: cookies a=1 and
     * b=2 give "a=1; b=2", and an empty list gives "".
     */
    public static String cookiesToString(List<Cookie> cookies) {
        StringBuilder cookieValue = new StringBuilder();
        int size = cookies.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                cookieValue.append("; ");
            }
            Cookie cookie = cookies.get(i);
            cookieValue.append(cookie.name()).append('=').append(cookie.value());
        }
        return cookieValue.toString();
    }


    public static int getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        if (activeNetInfo == null) return -1;

        int type = activeNetInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) { // 移动设备
            // Mobile gives 3 only when the extra info equals "cmnet" ignoring case; missing or
            // other extra info gives 2.
            if (TextUtils.isEmpty(activeNetInfo.getExtraInfo()) || !activeNetInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                return 2; // 移动设备
            } else {
                return 3;
            }
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            return 1; // WIFI
        } else if (isNetworkAvailable(context)) {
            return 0; // 其它
        }
        return -1;
    }

    public static String getUnicodeResult(String unicodeStr) {
        if (unicodeStr == null) {
            return null;
        }
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                // The check i < maxLoop - 5 ensures the four hex digits at i + 2 to i + 5 exist. A
                // shorter tail is copied as it is.
                if ((i < maxLoop - 5) && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr.charAt(i + 1) == 'U')))
                    try {
                        retBuf.append((char) Integer.parseInt(unicodeStr.substring(i + 2, i + 6), 16));
                        // Together with the loop increment, this skips all six characters of the
                        // escape.
                        i += 5;
                    } catch (NumberFormatException e) {
                        // When the digits are not hex, only the backslash is copied here; the
                        // following characters are copied on later passes.
                        retBuf.append(unicodeStr.charAt(i));
                    }
                else
                    retBuf.append(unicodeStr.charAt(i));
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }
}
