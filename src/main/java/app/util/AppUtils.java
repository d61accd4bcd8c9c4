/*
 * Stateless helpers that convert dp to pixels with the system display density, find the device's
 * first non-loopback IPv4 address, and render a string as a QR code bitmap sized from a dimension
 * resource.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.esp.technology.orca.vpn.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class AppUtils {

    public static int dpToPx(int dp) {
        // Uses the system density rather than a Context, and truncates, e.g. 220 dp at density 1.5
        // gives 330 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getLocalIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Addresses whose text contains a colon are IPv6 and are skipped; the
                        // first IPv4 address found in interface order is returned.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4)
                            return sAddr;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // An empty string means that no IPv4 address was found or that enumeration threw.
        return "";
    }

    public static Bitmap generateQrCode(Context context, String data) {
        com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
        float imageSizePx = context.getResources().getDimension(R.dimen.qr_code_image_witdht);
        try {
            // The dimension is truncated to whole pixels and used for both width and height.
            int size = (int) imageSizePx;

            // Set the required parameters for the QRCode encoding.
            Map<com.google.zxing.EncodeHintType, Object> hints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 0);

            // Generate a bit matrix (QRCode) with the previous parameters
            com.google.zxing.common.BitMatrix bitMatrix = writer.encode(data, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);

            // RGB_565 has no alpha channel, so every pixel is opaque.
            Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {

                    // Set modules are painted white and the rest with qr_code_color.
                    if (bitMatrix.get(x, y)) {
                        bmp.setPixel(x, y, Color.WHITE);
                    } else {
                        bmp.setPixel(x, y, context.getResources().getColor(R.color.qr_code_color));
                    }

                }
            }

            return bmp;
        } catch (Exception e) {
            return null;
        }
    }
}
