/*
 * Static helpers for URL connections, a persisted device id, local IPv4 lookup and whole-file text
 * reading and writing. Each method stands alone, and file I/O errors are logged under the
 * FileUtils tag rather than thrown.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.resource.bitmap.r_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public abstract class IoUtils {
    public static final r_2 defaultOptions = new r_2(18, false);

    public static HttpURLConnection openConnection(String url) throws IOException {
        return url.toLowerCase().startsWith("https") ? (HttpsURLConnection) new URL(url).openConnection() : (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Returns the "UUID" string from the private preferences file, or, when none is stored, a new
     * random UUID with its hyphens removed (32 hex characters) saved with the asynchronous
     * apply(), so later calls return the same value.
     */
    public static String getDeviceUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("j_im_core", Context.MODE_PRIVATE);
        String uuid = preferences != null ? preferences.getString("UUID", "") : "";
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            // If the preferences object is null, the new id is returned but not stored, so each
            // call yields a different one.
            if (preferences != null) {
                preferences.edit().putString("UUID", uuid).apply();
            }
        }
        return uuid;
    }

    /**
     * Returns the first IPv4, non-loopback address on the first up, non-loopback interface in
     * platform enumeration order, or null if none match or a SocketException occurs.
     */
    public static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (!networkInterface.isLoopback() && networkInterface.isUp()) {
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        if ((address instanceof Inet4Address) && !address.isLoopbackAddress()) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null or empty path, "" for a missing file, otherwise the text with line
     * terminators dropped, so "ab\ncd" yields "abcd"; after an IOException the text read so far is
     * returned.
     */
    public static String readFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            Log.e("FileUtils", "getStringFromFile path should not be null!");
            return null;
        } else if (!new File(filename).exists()) {
            Log.e("FileUtils", "getStringFromFile file is not exists,path:" + filename);
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            FileInputStream fileInputStream = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(filename);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
            } catch (IOException e) {
                Log.e("FileUtils", "getStringFromFile IOException", e);
            } finally {
                // Closing the reader also closes the wrapped stream, so the later stream close
                // repeats it harmlessly.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        Log.e("FileUtils", "getStringFromFile IOException", e);
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        Log.e("FileUtils", "getStringFromFile: in close!", e);
                    }
                }
            }
            return builder.toString();
        }
    }

    /**
     * Creates or truncates the file and writes the data's default-charset bytes; any exception is
     * logged and swallowed, so callers cannot tell whether the write succeeded.
     */
    public static void writeFile(String data, String filename) {
        FileOutputStream outputStream = null;
        try {
            File file = new File(filename);
            outputStream = new FileOutputStream(file);
            outputStream.write(data.getBytes());
        } catch (Exception e) {
            Log.e("FileUtils", "saveFile", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("FileUtils", "saveFile: outStream close!", e);
                }
            }
        }
    }
}
