/*
 * Menu draws and steps through either a vertical option list on a fixed 320x240 layout or a small
 * popup list. showMenu and showMenuWithImages load the options and labels and work out row height
 * and list bounds from Assets.menuBar. draw paints whichever mode overlayMode selects. handleKey
 * moves selectedIndex and the scroll window firstVisible. On touch devices the selection can also
 * leave the list for one or two buttons whose focus is held in DeviceInfo, and selectedIndex is -1
 * while a button holds the initial focus. draw and handleKey read options or popupItems, so one of
 * the show methods has to run before them.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceInfo;

public final class Menu {
    static {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    }

    private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font regularFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Font largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Static and shared by every instance; it fills both the popup title strip and the soft-key
     * label strip at the bottom of the menu.
     */
    public  static int highlightColor = 0x99FF;

    private String[] options;

    /**
     * Used only when hasImages is true; draw indexes it with the option index, so it must be at
     * least as long as options.
     */
    private Image[] optionImages;
    private boolean hasImages = false;
    /**
     * Index into options or popupItems, whichever overlayMode selects; on touch devices it starts
     * at -1, so no row is highlighted while a button has focus.
     */
    public int selectedIndex = 0;
    /**
     * Row pitch: the menuBar image height plus 3 pixels of spacing.
     */
    private int itemHeight = 0;

    private String title = " ";
    private String rightLabel = " ";
    private String leftLabel = " ";

    /**
     * Number of rows shown at once; the show methods set it to 5, and draw clips the list to
     * visibleItems*itemHeight pixels.
     */
    private int visibleItems = 0;

    /**
     * The y of the row being drawn: draw resets it to menuTop and adds itemHeight after each row.
     */
    private int scrollY = 0;

    /**
     * True after showPopup and false after either show-menu method; it picks the branch in both
     * draw and handleKey.
     */
    private boolean overlayMode = false;

    private int screenHeight;
    private int screenWidth;

    /**
     * screenHeight/8, which is 30 for a height of 240; the show methods use it as the lowest value
     * allowed for scrollY.
     */
    private int pageSize = 0;

    private String[] popupItems;

    /**
     * showPopup resets this to 0, so the popup is drawn from the left edge.
     */
    private int popupX = 0;
    /**
     * Bottom edge of the popup: the title and item rows are stacked upward from it.
     */
    private int popupY = 0;
    private String popupTitle = "";
    /**
     * draw measures this string in smallFont to get the popup's pixel width.
     */
    private String popupLongestText = "";
    private int popupItemCount = 0;
    private int popupWidth = 0;
    /**
     * Lower edge of the list area; draw passes it to DeviceInfo.setMenuLayout with 6 added.
     */
    private int menuBottom;

    public Menu() {
    }

    /**
     * The width used comes from the title alone: popupLongestText becomes the title plus eight
     * spaces. For the title "Options" that gives popupWidth 15, and the popup is as wide as that
     * padded string in smallFont. The selection also restarts at the first item.
     */
    public final void showPopup(String title, String[] items, int x, int y) {
        overlayMode = true;
        popupItems = items;
        popupTitle = title;
        popupX = 0;
        popupY = y;
        popupItemCount = items.length;
        for(int i=0; i<popupItemCount; i++){
            if(popupItems[i].length() > popupWidth) {
                popupWidth = popupItems[i].length();
                popupLongestText = popupItems[i];
            }
        }
        if(popupWidth < popupTitle.length()) {
            popupWidth = popupTitle.length();
            popupLongestText = popupTitle;
        }
        popupWidth = popupTitle.length()+8;
        popupLongestText = popupTitle+"        ";

        selectedIndex = 0;
    }

    /**
     * Index of the first option drawn; the visible window runs from firstVisible to
     * firstVisible+visibleItems-1.
     */
    public int firstVisible = 0;
    private int menuTop;
    /**
     * Same setup as showMenu, but with one image per option and a menuBottom 5 pixels higher;
     * hasImages makes draw put each image to the left of left-aligned text.
     */
    public void showMenuWithImages(String title, String[] options, Image[] optionImages, String left, String right) {
        overlayMode = false;
        this.title = title;
        this.options = options;
        this.optionImages = optionImages;
        hasImages = true;
        screenWidth = 320;
        screenHeight = 240;
        rightLabel = right;
        leftLabel = left;
        smallFont.getHeight();
        itemHeight = Assets.menuBar.getHeight(); 
        pageSize = screenHeight / 8;
        itemHeight = itemHeight+3;
        visibleItems = 5;
        firstVisible = 0;
        menuTop = scrollY = (screenHeight/2) - ((itemHeight*(this.options.length/2))+(itemHeight))-5;
        // With itemHeight 30 and five or more options, 120 - (2*30 + 15) - 4 = 41, which places
        // the middle of the five rows near the screen centre.
        if(visibleItems <= options.length){
            menuTop = scrollY = (screenHeight/2) - (((visibleItems/2)*itemHeight)+(itemHeight/2))-4;
        }else{
            // With fewer options than fit, e.g. 3 rows of 30 pixels, the top is 120 - 1*30 - 4 =
            // 86.
            menuTop = scrollY = (screenHeight/2) - ((this.options.length/2)*itemHeight)-4;
        }

        if(visibleItems <= options.length){
            // Continuing the example with five or more options, 41 + (150 + 30) - 5 = 216; the
            // extra itemHeight leaves room below the last row.
            menuBottom = menuTop + ((visibleItems * itemHeight) + itemHeight)-5 ;
        }else{
            menuBottom = menuTop + ((this.options.length * itemHeight) + itemHeight)-5 ;
        }
        // Keeps the first row from starting above 30 pixels; draw works out menuTop and scrollY
        // again each time it paints, so this clamp lasts only until then.
        if(scrollY <pageSize){
            scrollY = pageSize;
        }


        // On touch devices nothing in the list is selected at first and the first button takes
        // focus; the first down key then moves focus to row 0.
        if(DeviceInfo.isTouchSupported()){
            selectedIndex = -1;
            DeviceInfo.setFirstButtonFocused(true);
        }
        else{
            selectedIndex      = 0;
        }
    }

    /**
     * Sets up a text-only list; menuBottom is menuTop plus the visible rows plus one extra row,
     * e.g. 41 + 180 = 221 with itemHeight 30.
     */
    public void showMenu(String title, String[] options, String left, String right) {
        overlayMode = false;
        this.title = title;
        this.options = options;
        hasImages = false;
        screenWidth = 320;
        screenHeight = 240;
        rightLabel = right;
        leftLabel = left;
        smallFont.getHeight();
        itemHeight = Assets.menuBar.getHeight();
        pageSize = screenHeight / 8;
        itemHeight = itemHeight+3;

        visibleItems = 5;
        firstVisible = 0;
        menuTop = scrollY = (screenHeight/2) - ((itemHeight*(this.options.length/2))+(itemHeight))-5;
        if(visibleItems <= options.length){
            menuTop = scrollY = (screenHeight/2) - (((visibleItems/2)*itemHeight)+(itemHeight/2))-4;
        }else{
            menuTop = scrollY = (screenHeight/2) - ((this.options.length/2)*itemHeight)-4;
        }

        if(visibleItems <= options.length){
            menuBottom = menuTop + ((visibleItems * itemHeight) + itemHeight);
        }else{
            menuBottom = menuTop + ((this.options.length * itemHeight) + itemHeight);
        }
        if(scrollY <pageSize){
            scrollY = pageSize;
        }

        
        if(DeviceInfo.isTouchSupported()){
            selectedIndex = -1;
            DeviceInfo.setFirstButtonFocused(true);
        }
        else{
            selectedIndex      = 0;
        }
    }
    
    public void draw(Graphics g) {
        if(hasImages){
            // Image menus pass 20 as the third argument and text menus pass 0; both report the
            // list bottom plus 6 pixels.
            DeviceInfo.setMenuLayout(screenWidth, screenHeight, 20, menuBottom+6);
        }else{
            DeviceInfo.setMenuLayout(screenWidth, screenHeight, 0, menuBottom+6);
        }

        try
        {
        // The popup is (items+1) font heights tall and ends at popupY. With a font height of 12, 3
        // items and popupY 200, the title row is at 152 and the item rows are at 164, 176 and 188.
        if (overlayMode)
        {
            g.setFont(regularFont);
            // Draw background
            g.setColor(255, 255, 255);
            g.fillRect(popupX, popupY-(smallFont.getHeight() *(popupItemCount+1)), smallFont.stringWidth(popupLongestText), smallFont.getHeight()*(popupItemCount+1));
            g.setColor(highlightColor);
            g.fillRect(popupX, popupY-(smallFont.getHeight() *(popupItemCount+1)), smallFont.stringWidth(popupLongestText), smallFont.getHeight());
            g.setColor(0);
            g.drawString(popupTitle, popupX, popupY-smallFont.getHeight() *(popupItemCount+1), Graphics.LEFT|Graphics.TOP );
            // This local holds the y of the first item row, one font height below the title; it is
            // separate from the field of the same name.
            int firstVisible = (popupY - smallFont.getHeight()* popupItemCount);
            for (int i = 0; i < popupItems.length; i++) {
                // The selected row is filled 0x3333FF and the other rows 0x66FF, with black text
                // on both.
                if (selectedIndex == i) {
                    g.setColor(0x3333FF);
                    g.fillRect(popupX, firstVisible+(i * smallFont.getHeight()), smallFont.stringWidth(popupLongestText), smallFont.getHeight());
                    g.setColor(0);
                    g.drawString(popupItems[i], popupX, firstVisible+(i * smallFont.getHeight()), Graphics.LEFT | Graphics.TOP);

                } else {
                    g.setColor(0x66FF);
                    g.fillRect(popupX, firstVisible+(i * smallFont.getHeight()), smallFont.stringWidth(popupLongestText), smallFont.getHeight());
                    g.setColor(0);
                    g.drawString(popupItems[i], popupX, firstVisible+(i * smallFont.getHeight()), Graphics.LEFT | Graphics.TOP);

                }
            }
            g.setFont(smallFont);
            // The return keeps the full-screen menu from being drawn over the popup.
            return;
        }
        if(!overlayMode){
            g.setFont(smallFont);
            // Draw background
            g.setColor(0, 102, 255);
            // A solid blue fill, then the background image if one loaded, then the frame centred a
            // few pixels left of and above the screen centre.
            g.fillRect(0, 0, screenWidth, screenHeight);
            if(Assets.background != null){
                g.drawImage(Assets.background, 0, 0, Graphics.LEFT|Graphics.TOP);
            }
            g.drawImage(Assets.frame, screenWidth/2-3, screenHeight/2-5, Graphics.VCENTER | Graphics.HCENTER);
            
            // The list position is worked out again on every paint; the branch for short lists
            // uses -24 instead of -4, so 3 rows of 30 start at 120 - 30 - 24 = 66.
            if(visibleItems <= options.length){
                menuTop = scrollY = (screenHeight/2) - (((visibleItems/2)*itemHeight)+(itemHeight/2))-4;
            }else{
                menuTop = scrollY = (screenHeight/2) - ((options.length/2)*itemHeight)-24;
            }

            // The clip hides every row past the fifth: the loop draws all options from
            // firstVisible onward, but only visibleItems*itemHeight pixels, 150 in the example,
            // show.
            g.setClip(0, scrollY, screenWidth, visibleItems*itemHeight);        
            for (int i = firstVisible; i < options.length; i++) {
                // The selected row gets the menuBar image, centred on SplashCanvas.screenWidth
                // (the real screen width), with bold text. With a 24-pixel image, the image goes
                // at x 76 and the text at 2*(24+28) = 104.
                if (selectedIndex == i) {
                    if(Assets.menuBar != null)
                        g.drawImage(Assets.menuBar, SplashCanvas.screenWidth/2, scrollY, Graphics.HCENTER|Graphics.TOP);
                    g.setColor(0);
                    g.setFont(boldFont);
                    if(hasImages){
                        g.drawImage(optionImages[i], optionImages[i].getWidth()+52, scrollY+4, Graphics.LEFT | Graphics.TOP);
                        g.drawString(options[i], 2*(optionImages[i].getWidth()+28), scrollY+itemHeight/6, Graphics.LEFT | Graphics.TOP);
                    }
                    else
                        g.drawString(options[i], screenWidth/2-3, scrollY+itemHeight/6, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(smallFont);
                    
                } else {
                    // The row whose text equals DeviceInfo.getActiveItem() gets the menuBarCopy
                    // bar and red text; other unselected rows get the shadow bar and black text in
                    // largeFont.
                    if(options[i].equals(DeviceInfo.getActiveItem())){
                        g.drawImage(Assets.menuBarCopy, SplashCanvas.screenWidth/2, scrollY, Graphics.HCENTER|Graphics.TOP);
                        g.setColor(255, 0, 0);
                    }else{
                        if(Assets.menuBarShadow != null)
                            g.drawImage(Assets.menuBarShadow, SplashCanvas.screenWidth/2, scrollY, Graphics.HCENTER|Graphics.TOP);
                    }
                    g.setFont(largeFont);
                    if(options[i].equals(DeviceInfo.getActiveItem()))
                        g.setColor(255, 0, 0);
                    else
                        g.setColor(0);
                    if(hasImages){
                        g.setFont(largeFont);
                        g.drawImage(optionImages[i], optionImages[i].getWidth()+52, scrollY+4, Graphics.LEFT | Graphics.TOP);
                        g.drawString(options[i], 2*(optionImages[i].getWidth()+28), scrollY+itemHeight/6, Graphics.LEFT | Graphics.TOP);
                    }
                    else{
                        g.setFont(largeFont);
                        g.drawString(options[i], screenWidth/2-3, scrollY+itemHeight/6, Graphics.HCENTER | Graphics.TOP);
                    }
                    
                }
                scrollY += itemHeight;
                                
            }
            // The full-screen clip is restored so the label strip below the list can be drawn.
            g.setClip(0, 0, screenWidth, screenHeight);
            //Draw Left and Right Label.
            String left = leftLabel;
            String right = rightLabel;
            // A label is drawn only if it is longer than one character, so a single space means no
            // label; the strip is one boldFont line tall at the bottom of the screen.
            if(left.length() > 1 || right.length() > 1){
                //Draw Background
                g.setColor(highlightColor);
                g.fillRect(0, screenHeight - boldFont.getHeight(), screenWidth, boldFont.getHeight());
                //Draw text
                g.setColor(255, 255, 255);
                g.setFont(boldFont);
                if(left.length() > 1)
                    g.drawString(left, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                if(right.length() > 1)
                    g.drawString(right, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                g.setFont(smallFont);
            }
        }
        }catch(Exception e){
        }
    }
    /**
     * Key -2 or 8 moves down and -1 or 2 moves up. In the popup both directions wrap: with 3
     * items, down from index 2 goes to 0 and up from 0 goes to 2.
     */
    public void handleKey(int keyCode) {
        if(overlayMode){
            switch (keyCode) {
                case -2:
                case Canvas.KEY_NUM8:
                {
                    selectedIndex++;
                    if (selectedIndex > popupItems.length - 1) {
                        selectedIndex = 0;
                    }
                    break;
                }
                case -1:
                case Canvas.KEY_NUM2:
                {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = popupItems.length - 1;
                    }
                }
            }
        }
        else if(!overlayMode){
            switch (keyCode) {
                case -2:
                case Canvas.KEY_NUM8:
                {
                    // Going down on touch devices cycles: last row, then the second button if it
                    // exists, then the first button, then back to row 0 with the window at the
                    // top. selectedIndex is still incremented while a button has focus, but the
                    // branch below resets it to 0 once the list takes focus again.
                    if(DeviceInfo.isTouchSupported()){
                        selectedIndex++;
                        if(!DeviceInfo.isFirstButtonFocused() && !DeviceInfo.isSecondButtonFocused() && selectedIndex <= options.length-1){
                            // The window scrolls one row when the selection passes its bottom;
                            // with firstVisible 0, moving from index 4 to 5 gives 6 > 5, so
                            // firstVisible becomes 1 and rows 1 to 5 show.
                            if(selectedIndex +1> firstVisible + visibleItems){
                                firstVisible++;
			    }                        
                        }
                        if (selectedIndex > options.length - 1 || DeviceInfo.isFirstButtonFocused() || DeviceInfo.isSecondButtonFocused() ) {
                            if(!DeviceInfo.isFirstButtonFocused() && !DeviceInfo.isSecondButtonFocused() ){
                                if(DeviceInfo.hasSecondButton()){
                                    DeviceInfo.setSecondButtonFocused(true);
                                    DeviceInfo.setFirstButtonFocused(false);
                                }
                                else if(DeviceInfo.hasFirstButton()){
                                    DeviceInfo.setSecondButtonFocused(false);
                                    DeviceInfo.setFirstButtonFocused(true);
                                }else{
                                    selectedIndex = 0;
                                    firstVisible = 0;
                                }
                            }
                            else{
                                if(DeviceInfo.isSecondButtonFocused()){
                                    if(DeviceInfo.hasFirstButton()){
                                        DeviceInfo.setSecondButtonFocused(false);
                                        DeviceInfo.setFirstButtonFocused(true);
                                    }
                                    else{
                                        DeviceInfo.setFirstButtonFocused(false);
                                        DeviceInfo.setSecondButtonFocused(false);
                                        selectedIndex = 0;
                                        firstVisible = 0;
                                    }
                                }
                                else if(DeviceInfo.isFirstButtonFocused()){
                                    DeviceInfo.setFirstButtonFocused(false);
                                    DeviceInfo.setSecondButtonFocused(false);
                                    selectedIndex = 0;
                                    firstVisible = 0;
                                }
                            }
                        }
                    }
                    else{
                        // Without touch, down moves one row, scrolls the window if needed, and
                        // wraps from the last option back to row 0 with the window reset.
                        selectedIndex++;
                        if (selectedIndex + 1 > firstVisible + visibleItems) {                    
                            firstVisible++;
                        }
                        if (selectedIndex > options.length - 1) {
                            selectedIndex = 0;
                            firstVisible = 0;
                        }
                    }
                    break;
                }
                case -1:
                case Canvas.KEY_NUM2:
                {
                    // Going up on touch devices reverses the cycle: from row 0 to the first button
                    // (or the second if there is no first), from the first button to the second,
                    // and from the second to the last row. With no buttons it wraps straight to
                    // the last row.
                    if(DeviceInfo.isTouchSupported()){
                        selectedIndex--;
                        if (selectedIndex < 0 || DeviceInfo.isSecondButtonFocused() || DeviceInfo.isFirstButtonFocused()) {
                            if(!DeviceInfo.isFirstButtonFocused() && !DeviceInfo.isSecondButtonFocused()){
                                System.out.println("111111111111");
                                if(DeviceInfo.hasFirstButton()){
                                    DeviceInfo.setFirstButtonFocused(true);
                                    DeviceInfo.setSecondButtonFocused(false);
                                }
                                else if(DeviceInfo.hasSecondButton()){
                                    DeviceInfo.setFirstButtonFocused(false);
                                    DeviceInfo.setSecondButtonFocused(true);
                                }else{
                                    if(options.length <= visibleItems){
                                        selectedIndex = options.length-1;
                                        firstVisible = 0;
                                    }
                                    else{
                                        selectedIndex = options.length-1;
                                        // The window is placed so the last row is at its bottom;
                                        // with 8 options, selectedIndex becomes 7 and firstVisible
                                        // 3, showing rows 3 to 7.
                                        firstVisible = options.length-visibleItems;
                                    }
                                    if(selectedIndex < firstVisible){
                                        firstVisible--;
                                    }
                                }
                            }
                            else{
                                if(DeviceInfo.isFirstButtonFocused()){
                                    if(DeviceInfo.hasSecondButton()){
                                        DeviceInfo.setFirstButtonFocused(false);
                                        DeviceInfo.setSecondButtonFocused(true);
                                    }
                                    else{
                                        if(options.length <= visibleItems){
                                            selectedIndex = options.length-1;
                                            firstVisible = 0;
                                        }
                                        else{
                                            selectedIndex = options.length-1;
                                            firstVisible = options.length-visibleItems;
                                        }
                                        if(selectedIndex < firstVisible){
                                            firstVisible--;
                                        }
                                    }
                                }
                                else{
                                    DeviceInfo.setFirstButtonFocused(false);
                                    DeviceInfo.setSecondButtonFocused(false);
                                    if(options.length <= visibleItems){
                                        selectedIndex = options.length-1;
                                        firstVisible = 0;
                                    }
                                    else{
                                        selectedIndex = options.length-1;
                                        firstVisible = options.length-visibleItems;
                                    }
                                    if(selectedIndex < firstVisible){
                                        firstVisible--;
                                    }
                                }
                            }
                            if(!DeviceInfo.isFirstButtonFocused() && !DeviceInfo.isSecondButtonFocused() && selectedIndex < firstVisible){
                                firstVisible--;
                            }

                        }                        
                        // While the list has focus, a selection that moves above the window pulls
                        // the window up by one row.
                        if(!DeviceInfo.isFirstButtonFocused() && !DeviceInfo.isSecondButtonFocused() && selectedIndex < firstVisible){
                            firstVisible--;
                        }
                    }else{                 
                        // Without touch, up from row 0 wraps to the last option, with the window
                        // at the end when the list is longer than visibleItems. Otherwise the
                        // window scrolls up one row when the selection moves above it.
                        selectedIndex--;
                        if (selectedIndex < 0) {
                            if(options.length <= visibleItems){
                                selectedIndex = options.length-1;
                                firstVisible = 0;
                            }
                            else{
                                selectedIndex = options.length-1;
                                firstVisible = options.length-visibleItems;
                            }
                        }
                        if(selectedIndex < firstVisible){
                            firstVisible--;
                        }
                    }
                }
            }
        }
    }
}
