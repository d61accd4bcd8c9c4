/*
 * Converts one subtitle timestamp into milliseconds, choosing the layout by a case-insensitive
 * pattern name. An unknown pattern leaves millis at 0. A short string throws
 * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
 */
package app.player.subtitle;

public class SubtitleTime {
    public int millis;

    public SubtitleTime(String pattern, String timeString) {
        // Fixed two-digit fields: "01:02:03,456" gives 3600000 + 120000 + 3000 + 456 = 3723456 ms.
        if (pattern.equalsIgnoreCase("hh:mm:ss,ms")) {
            int h = Integer.parseInt(timeString.substring(0, 2));
            int m = Integer.parseInt(timeString.substring(3, 5));
            int s = Integer.parseInt(timeString.substring(6, 8));
            int f = Integer.parseInt(timeString.substring(9, 12));
            this.millis = (h * 3600000) + (m * 60000) + (s * 1000) + f;
            return;
        } else if (pattern.equalsIgnoreCase("h:mm:ss.cs")) {
            int h = Integer.parseInt(timeString.substring(0, 1));
            int m = Integer.parseInt(timeString.substring(2, 4));
            int s = Integer.parseInt(timeString.substring(5, 7));
            int cs = Integer.parseInt(timeString.substring(8, 10));
            this.millis = (h * 3600000) + (m * 60000) + (s * 1000) + (cs * 10);
            return;
        } else if (pattern.equalsIgnoreCase("h:m:s:f/fps")) {
            String[] split = timeString.split("/");
            float fps = Float.parseFloat(split[1]);
            split = split[0].split(":");
            int h = Integer.parseInt(split[0]);
            int m = Integer.parseInt(split[1]);
            int s = Integer.parseInt(split[2]);
            int f = Integer.parseInt(split[3]);
            this.millis = (h * 3600000) + (m * 60000) + (s * 1000) + ((int) (((float) (f * 1000)) / fps));
            return;
        }
    }
}
