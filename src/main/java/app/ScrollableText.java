package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.DeviceInfo;

/**
 * Box of word-wrapped monospace text with a vertical scrollbar. The scroll offsets are static, so
 * all instances share them, and each constructor resets them to 0.
 */
final class ScrollableText
{
    private Font font;

    private int width = 0;
    private int height = 0;
    private int innerGap = 0;
    private int padding = 1;
    private int lineGap = 2;

    // General
    private int borderWidth = 1;
    private int textWidth = 0;
    private int viewHeight = 0;
    private int lineHeight = 0;

    // Used for scrolling
    private int contentHeight = 10;
    private int scrollbarWidth = 4;
    private int scrollbarHeight = 0;

    // Scrolling offsets
    public static int thumbPosition = 0;
    public static int scrollOffset = 0;

    // Text lines
    private String[] lines = null;

    // Colors
    private int backgroundColor = 0xFFFFFF;
    private int scrollbarColor = 0xFF;
    private int topInset;

    public ScrollableText(String text, int width, int height) {
        this.width = width;
        this.height = height;

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Border width equals the font height, and the outer rectangle is inset by one pixel less
        // than that.
        borderWidth = font.getHeight();
        lineHeight = borderWidth - 1;
        // Example: width 240, font height 12, padding 1, scrollbar 4 gives 240-24-2-4-10 = 200 px
        // for text.
        textWidth = width - 2 * borderWidth - 2 * padding - scrollbarWidth - 10;

        viewHeight = height - 2 * borderWidth - 2 * padding;
        try {
            lines = wrapText(text, font, textWidth);
            // Example: 20 lines, font height 12, gap 2 gives 20*14+10 = 290. The +10 keeps it at
            // least 10, so the divisions here and in scrollBy never divide by zero.
            contentHeight = lines.length * (lineGap + font.getHeight()) + 10;
            // Thumb height is proportional to the visible share: a view of 200 and content of 290
            // gives 200*200/290 = 137. Content shorter than the view gives a full-height thumb.
            scrollbarHeight = Math.min(viewHeight, viewHeight * viewHeight / contentHeight);
            thumbPosition = 0;
            scrollOffset = 0;
        }catch(Exception e){
            System.out.println("Exception in SetText = "+e);
        }
    }

    /**
     * Clamps the offset to [0, max(0, contentHeight-viewHeight)], then scales it to the thumb:
     * offset 90, view 200, content 290 gives 62.
     */
    private void scrollBy(int delta)
    {
        // update scroll offset
        scrollOffset += delta;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > contentHeight - viewHeight){
            scrollOffset = Math.max(0, contentHeight - viewHeight);
        }
        thumbPosition = (viewHeight * scrollOffset) / contentHeight;
    }
    /**
     * Splits on single spaces and greedily packs words into lines no wider than wrapWidth. The
     * loop only ends through the break at the last word.
     */
    private static String[] wrapText(String text, Font textFont, int wrapWidth) {
        // Go through words (seperated by space) and assemble into
        // lines, breaking when lines reach the wrap width
        Vector v = new Vector();
        StringBuffer sb = new StringBuffer();

        int paragraphStart=0;
        int paragraphEnd = text.indexOf(' ');
        if (paragraphEnd == -1) {
            paragraphEnd = text.length();
        }

        int lineWidth = 0;
        final int spaceWidth = textFont.stringWidth(" ");

        while (paragraphEnd != -1) {
            
                String word = text.substring(paragraphStart, paragraphEnd);
                int wordWidth = textFont.stringWidth(word);
                if(word.equals(">")){
                    word = text.substring(paragraphStart+1, paragraphEnd);
                    
                    paragraphEnd = Math.min(paragraphEnd + 3, text.length());
                    v.addElement(sb.toString());
                    sb.delete(0, sb.length());
                    sb.setLength(0);

                    lineWidth = 0;
                
                }         

            // A word wider than wrapWidth is never split; it ends up alone on its own line.
            lineWidth += wordWidth;

            // Add space if it isn't the first word
            if (sb.length() > 0) {
                lineWidth += spaceWidth;
            }

            // If StringBuffer has contents and width threshold reached
            if (sb.length() > 0 && lineWidth > wrapWidth) {
                // Move word to next line
                v.addElement(sb.toString());
                sb.setLength(0);
                sb.append(word);
                lineWidth = wordWidth;
            } else {
                // Add to current line
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(word);
            }

            // If end of paragrah, move to next line
                if (paragraphEnd == text.length()) {
                    break;
                }

                // Consecutive spaces produce empty words, which still add a space to the line.
                paragraphStart = paragraphEnd + 1;
                paragraphEnd = text.indexOf(' ', paragraphStart);

                if (paragraphEnd == -1) {
                    paragraphEnd = text.length();
                }
            }
        if (sb.length() > 0) {
            v.addElement(sb.toString());
        }
        // Create array of wrapped lines
        String[] arrayOfwrappedLines = new String[v.size()];
        v.copyInto(arrayOfwrappedLines);

        return arrayOfwrappedLines;
    }

    public final void draw(Graphics g) {
        // Touch devices shift the whole box down by 20 px.
        if(DeviceInfo.isTouchSupported())
            topInset = 20;
        else
            topInset = 0;
        // Draw outer rectangle using the default color

            g.setColor(0xFF00FF);
            g.fillRect(lineHeight, lineHeight+topInset, width - (lineHeight << 1), height - (lineHeight << 1));

        // Draw inner rectangle using background color
        g.setColor(backgroundColor);
        g.fillRect(borderWidth, borderWidth+topInset, width - (2 * borderWidth), height - (2 * borderWidth));

        //Draw text in the inner area
        g.setColor(0x0);
        // Set font
        g.setFont(font);

        // Translate graphics origin to text origin
        g.translate(borderWidth + padding, borderWidth + padding);
        // Clip text drawing area
        g.setClip(0, topInset, textWidth + 10, viewHeight);

        // Output wrapped text, clipped by the scrolling offset
        if (lines != null) {
            for (int i = 0, max = lines.length; i < max; i++) {
                // Example: line 3, font height 12, gap 2, offset 25 gives 3*14-25 = 17 (plus
                // topInset). The clip hides lines that scroll outside the view.
                int lineOffset = i * (font.getHeight() + lineGap) - scrollOffset+topInset;
                g.drawString(lines[i], 0, lineOffset, Graphics.LEFT | Graphics.TOP);
            }
        }
        // Widen the clip again, because the scrollbar at x = textWidth+10 lies outside the text
        // clip.
        g.setClip(0, 0, width, height);

        //Drawing Scrolling thumb in the inner area
        // Set color
        g.setColor(scrollbarColor);

        // Output scrollbar
        int left = textWidth + 10;
        int top = thumbPosition+topInset;

        g.fillRect(left, top, scrollbarWidth, scrollbarHeight);

        // Restore origin from translation
        g.translate(-(borderWidth + padding), -(borderWidth + padding));
    }


    /**
     * -1 scrolls up and -2 scrolls down, 25 px per press; all other keys are ignored.
     */
    protected final void handleKey(int keyCode) {
        switch (keyCode) {
        case -1: // up
            scrollBy(-25);
            
            break;
        case -2: // down
            scrollBy(25);
            
            break;
        }
    }

}
