/*
 * Holds one saved set of subtitle choices: numeric size and its spinner index, position value,
 * position name and index, and colour index. Fields are public and not final.
 */
package app.subtitles.config;

import android.graphics.Color;

public class SubtitlesConfig {
    public int textSize;
    public int textSizeIndex;
    public int position;
    public int colorIndex;
    public String positionName;

    public int getPositionIndex() {
        return positionIndex;
    }

    public int positionIndex;


    public String getPositionName() {
        return positionName;
    }

    public SubtitlesConfig(int textSize, int textSizeIndex, int position, int colorIndex,String positionName,int positionIndex){
        this.textSize=textSize;
        this.textSizeIndex=textSizeIndex;
        this.position=position;
        this.colorIndex=colorIndex;
        this.positionName=positionName;
        this.positionIndex=positionIndex;
    }
    public int getPosition() {
        return position;
    }


    public int getColorIndex() {
        return colorIndex;
    }

    /** The colour at colorIndex in the colour spinner's order: its names sorted. */
    public int getTextColor() {
        // Black, Blue, Green, Red, White, Yellow is the sorted order, so the default index 4 gives
        // Color.WHITE. Indices outside 0 to 5 throw ArrayIndexOutOfBoundsException.
        return new int[]{Color.BLACK, Color.BLUE, Color.GREEN, Color.RED, Color.WHITE, Color.YELLOW}[colorIndex];
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextSizeIndex() {
        return textSizeIndex;
    }

}
