/*
 * Mutable holder for subtitle appearance: text size, position, and index values for background,
 * font colour and font, each with a plain getter and setter. No constructor is declared, so every
 * field starts at zero until set.
 */
package app.subtitles.style;

public class SubtitleStyle {
    public int textSize;
    public int position;
    public int backgroundIndex;
    public int fontColorIndex;


    public int fontIndex;

    public int getTextSize() {
        return textSize;
    }

    public int getFontColorIndex() {
        return fontColorIndex;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public int getPosition() {
        return position;
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public void setTextSize(int textSize){
        this.textSize=textSize;
    }
    public void setFontColorIndex(int fontColorIndex) {
        this.fontColorIndex = fontColorIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBackgroundIndex(int backgroundIndex) {
        this.backgroundIndex = backgroundIndex;
    }

}
