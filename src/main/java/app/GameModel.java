/*
 * Drives the menu screen of a tile-puzzle game. It is a full-screen canvas that draws a shared
 * Menu, optional ad banners and a ten-frame loading animation, and turns key presses into steps
 * through a chain of lists: main menu, category list, picture list with thumbnails, then two
 * option lists whose last pick starts a round on GameCanvas. Each list is fetched over HTTP on a
 * worker thread (ResetTask, ContinueTask, ShowResultTask) started while loading is set and the
 * Timer runs, and the public load methods fetch, parse and switch the menu. The static flags
 * inputReady, inCategoryMenu, inImageList, inOptionsMenu and inLevelMenu record which list owns
 * the select and back keys, so every screen change must update them together.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceInfo;

/**
 * Holds the menu state together with the parsers, fetchers and screens it creates, and passes
 * itself to MenuCanvas, ScoreManager, GameCanvas and HelpCanvas so they can call back into it.
 */
public final class GameModel extends Canvas
{

    /**
     * Page shown by the Help item; it is passed as is to HelpCanvas.setHelpText each time Help is
     * chosen, after the shared ScrollableText position has been reset.
     */
    private static final String HELP_TEXT = "     Glamorous Video Puzzle is mind twister. It is about rearranging  a picture that is in pieces, and is randomly arranged. It has a very simple rule: swap the tiles to restore the picture. >      >    - It is a simple game as swapping the tiles correctly restores the picture.  >      >    - To rearrange the picture, swap the image. with 2, 4, 6, 8, 5 or Up, Down, Left, Right and Middle keys.  >      >    - Place all the pieces into the right places to complete the level. >      >    - There are three modes and each mode contains 9, 16 and 25 pieces puzzle up to five levels.  >      >    -  Find different babe at each category! >      >    -   Once finished you will be able to play a video of the respective image >    ";

    /**
     * Screen that shows the picture fetched by loadImage; Back from the first option list also
     * returns here.
     */
    private MenuCanvas menuCanvas;
    /**
     * Non-null only between startTimer and stopTimer.
     */
    private Timer timer;
    private Alert alert;
    public SplashCanvas splash;
    /**
     * Static, so the Menu built by the latest constructor is the one every GameModel, and any
     * class reaching GameModel.menu, draws and steers.
     */
    public static Menu menu;
   
    public  GameCanvas gameCanvas;
    private ScoreManager scoreManager;
    /**
     * Holds the last parsed category reply; its items give the category id for a picked row.
     */
    private CategoryListParser categoryListParser;
    /**
     * Holds the last parsed picture reply; its subCatIds give the picture id for a picked row.
     */
    private CategoryParser categoryParser;
    private ImageFetcher imageFetcher;
    public UrlFetcher urlFetcher;
   
    /**
     * Category id taken from categoryListParser.items for the picked row, set on the key thread
     * before ContinueTask starts.
     */
    public String selectedCategory ;
    /**
     * Picture id taken from categoryParser.subCatIds for the picked row, set before ShowResultTask
     * starts.
     */
    public String selectedSubCategory;
   
    	public int pendingIndex;
  
    private HelpCanvas helpCanvas;
    
    /**
     * Set while the first option list is showing; a select there stores the row in sizeChoice and
     * moves on to the level list.
     */
    public static boolean inOptionsMenu = false;
    /**
     * Set while the level list is showing; a select there starts the round.
     */
    public static boolean inLevelMenu = false;
    /**
     * True while the main menu owns the select key. Every list submenu sets it false, and
     * handleMenuSelect tests it first, so a stale true would send a list pick to the main-menu
     * actions.
     */
    public static boolean inputReady = true;
    /**
     * Set while the picture list is showing; it is cleared on select before the picture fetch
     * starts.
     */
    public static boolean inImageList = false;
    /**
     * Set while the category list is showing; paint forces inputReady to false whenever this is
     * set, so main-menu actions stay off while categories are up.
     */
    private static boolean inCategoryMenu=false;
    
    /**
     * True until the first Play starts a category download. It is set back to true when the
     * download returns no data or fails, so the next Play retries.
     */
    private boolean firstEntry=true;
    /**
     * Row picked in the level list; first argument to gameCanvas.startGame.
     */
    private int difficultyChoice = 0;
    /**
     * Row picked in the first option list; second argument to gameCanvas.startGame.
     */
    private int sizeChoice = 0;
    /**
     * While true, paint draws the animation and keyPressed passes no key to the menu, though
     * updateAndRepaint still runs on each key.
     */
    private boolean loading = false;
   
    /**
     * Ten loading frames; a slot stays null when its image fails to load.
     */
    Image[] animationFrames;
    
    /**
     * Next frame for paint to draw, kept in 0..animationFrames.length-1 by the wrap in paint.
     */
    public  int frameIndex = 0;
    public  Font plainFont;
    public  Font smallFont;
    public  Font boldFont;
	    
    /**
     * Read from DeviceInfo on every showMainMenu call; handleMenuSelect maps a row index to an
     * action from the same pair, so the two must agree with the item order built there.
     */
    private boolean showAltPlay;
    private boolean showRemoveAds;
    
	/**
	 * Full picture fetched by loadImage and handed to MenuCanvas.
	 */
	public Image thumbnail;

    /**
     * Trimmed labels from categoryListParser.extras, row for row with categoryListParser.items; it
     * starts empty so that a failed first fetch reads as no data.
     */
    private String[] categoryNames = new String[0];
    /**
     * Picture labels, row for row with imageThumbs and categoryParser.subCatIds.
     */
    public String[] imageTitles = new String[0];
    public Image[] imageThumbs = new Image[0];
    
    
    /**
     * Every helper is created before the artwork is loaded, so a missing frame file cannot stop
     * the screens from being built.
     */
    public GameModel(SplashCanvas splash) { 
    	
        this.splash = splash;
        
        menuCanvas = new MenuCanvas(this);
        // Full-screen mode gives paint the whole display for the menu and banners.
        this.setFullScreenMode(true);
        plainFont=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        smallFont=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Assigns the static menu through this, replacing any Menu an earlier GameModel built.
        this.menu = new Menu();
        this.categoryListParser = new CategoryListParser();
        this.categoryParser = new CategoryParser();
        this.imageFetcher = new ImageFetcher();
        this.urlFetcher = new UrlFetcher();
        this.scoreManager=new ScoreManager(this);
        this.gameCanvas = new GameCanvas(this);
        this.helpCanvas = new HelpCanvas(this);
     
        try 
        { 
            // frames of the loading animation
            this.animationFrames = new Image[10];
            // Loads /animation/1.png to /animation/10.png into slots 0 to 9; if file 4 fails, the
            // exception ends the loop and leaves slots 3 to 9 null, which paint skips while
            // frameIndex still cycles.
            for (int i = 0; i < 10; i++) {
                this.animationFrames[i] = Image.createImage("/animation/" + (i + 1) + ".png");
            }
        } 
        catch (Exception e) {}
    }
    
  

    /**
     * Rebuilds MenuText.menuItems from the two DeviceInfo flags and shows them. With both flags
     * set there are six rows (Play, the extra label, Remove Ads, About, Help, Exit); with neither
     * there are four.
     */
    public void showMainMenu() {
    	showAltPlay= DeviceInfo.hasExtraMenuItem();
    	showRemoveAds= DeviceInfo.hasRemoveAdsItem();
    
       // The four lists built under this test are the same as those in the else part, so the ad
       // setting only decides the activation done after the menu is shown.
       if(DeviceInfo.isAdEnabled())
       {
    	   // Remove Ads without the extra item: five rows, with Remove Ads at index 1.
    	   if(showAltPlay==false &&  showRemoveAds==true)
    	   {

    		   MenuText.menuItems = new String[5];
    		   MenuText.menuItems[0] = "Play";
    		   MenuText.menuItems[1] = "Remove Ads";
    		   MenuText.menuItems[2] = "About";
    		   MenuText.menuItems[3] = "Help";
    		   MenuText.menuItems[4] = "Exit";

    		   menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems ,"", "");

    	   }else if(showAltPlay==true && showRemoveAds==false)
    	   {
    		
    		   MenuText.menuItems= new String[5];

    		   MenuText.menuItems[0] = "Play";
    		   MenuText.menuItems[1] = DeviceInfo.getExtraMenuItemLabel();
    		   MenuText.menuItems[2] = "About";
    		   MenuText.menuItems[3] = "Help";
    		   MenuText.menuItems[4] = "Exit";

    		   menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems ,"", "");

    	   }
    	   else if(showAltPlay==true && showRemoveAds==true){

    		   // Both items: six rows, so Exit moves to index 5.
    		   MenuText.menuItems= new String[6];

    		   MenuText.menuItems[0] = "Play";
    		   MenuText.menuItems[1] = DeviceInfo.getExtraMenuItemLabel();
    		   MenuText.menuItems[2] = "Remove Ads";
    		   MenuText.menuItems[3] = "About";
    		   MenuText.menuItems[4] = "Help";
    		   MenuText.menuItems[5] = "Exit";

    		   menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems ,"", "");

    	   } else if(showAltPlay==false && showRemoveAds==false){

    		   // Neither item: four rows, with About at 1 and Exit at 3.
    		   MenuText.menuItems= new String[4];

    		   MenuText.menuItems[0] = "Play";
    		   MenuText.menuItems[1] = "About";
    		   MenuText.menuItems[2] = "Help";
    		   MenuText.menuItems[3] = "Exit";

    			   menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems ,"", "");
    	   }
       }else {
    	   if(showAltPlay==false && showRemoveAds==true){
    		   
    		   MenuText.menuItems = new String[5];
    		   MenuText.menuItems[0] = "Play";
    		   MenuText.menuItems[1] = "Remove Ads";
    		   MenuText.menuItems[2] = "About";
    		   MenuText.menuItems[3] = "Help";
    		   MenuText.menuItems[4] = "Exit";
    		   
    				menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems ,"", "");
    		
    	   }
    	   else if(showAltPlay==true && showRemoveAds==true){
    		   
    		   MenuText.menuItems = new String[6];
    		   MenuText.menuItems[0] = "Play";
    		   MenuText.menuItems[1] = DeviceInfo.getExtraMenuItemLabel();
    		   MenuText.menuItems[2] = "Remove Ads";
    		   MenuText.menuItems[3] = "About";
    		   MenuText.menuItems[4] = "Help";
    		   MenuText.menuItems[5] = "Exit";
    		   
    			menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems ,"", "");

    	   }else if(showAltPlay==true && showRemoveAds==false){
    		   
    		   MenuText.menuItems = new String[5];
    		   MenuText.menuItems[0] = "Play";
    		   MenuText.menuItems[1] = DeviceInfo.getExtraMenuItemLabel();
    		   MenuText.menuItems[2] = "About";
    		   MenuText.menuItems[3] = "Help";
    		   MenuText.menuItems[4] = "Exit";

			   menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems ,"", "");

    	   }
    	   else if(showAltPlay==false && showRemoveAds==false){
    		   
    		   MenuText.menuItems= new String[4];

    		   MenuText.menuItems[0] = "Play";
    		   MenuText.menuItems[1] = "About";
    		   MenuText.menuItems[2] = "Help";
    		   MenuText.menuItems[3] = "Exit";

			   menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems ,"", "");

    	   }

       }
       if (DeviceInfo.isAdEnabled()) 
       {
           DeviceInfo.setAdsActive(true);
           menu.selectedIndex = -1;
       }
        // Returning to the main menu gives it the select key again and drops the category flag;
        // the other submenu flags are left as they are.
        inputReady = true;   
        inCategoryMenu=false;
    }
          

    
      
    /**
     * Draws in layers (menu, then banners, then the animation on top); updateAndRepaint calls it
     * synchronously after every key.
     */
    public void paint(Graphics g) {
        g.setFont(plainFont);
        // Keeps inputReady false for as long as the category list is up, even if another path has
        // set it true.
        if (inCategoryMenu) 
        	inputReady = false;
        else if (inImageList)
        	inCategoryMenu=false;
        
        this.menu.draw(g);
            
        if (DeviceInfo.isAdEnabled()) 
        {
            // keep the ad banners at most 30 pixels high
            if (DeviceInfo.getTopAdHeight() > 30) 
            	DeviceInfo.setTopAdSize(DeviceInfo.getTopAdWidth(), 30);              
            if (DeviceInfo.getBottomAdHeight() > 30) 
            	DeviceInfo.setBottomAdSize(DeviceInfo.getBottomAdWidth(), 30);
          
            // Banners are drawn after the menu, so they lie over its top and bottom edges.
            if (DeviceInfo.isBottomAdVisible()) DeviceInfo.drawBottomAd(g);       
            if (DeviceInfo.isTopAdVisible()) DeviceInfo.drawTopAd(g);
        }
        if (loading) 
        {
            // The frame is centred 15 pixels above the screen centre. It advances once per paint
            // and wraps from 9 to 0.
            if (this.animationFrames[this.frameIndex] != null)
                g.drawImage(this.animationFrames[this.frameIndex], getWidth() / 2, getHeight() / 2 - 15, Graphics.HCENTER | Graphics.VCENTER);
           
            this.frameIndex++;
            if (this.frameIndex == this.animationFrames.length)
                this.frameIndex = 0;
        }
    }
   
    
 
    /**
     * Acts on a select according to which list is showing, checked in this order: main menu
     * (inputReady and no option list), category list, picture list, first option list, level list.
     * index is the highlighted row.
     */
    private void handleMenuSelect(int index) {
        
        if (inputReady && !inOptionsMenu) {
            // The ad-enabled and ad-disabled halves below map rows the same way; inside each, the
            // map follows the item order showMainMenu built for the same two flags, so changing
            // one means changing the other.
            if (DeviceInfo.isAdEnabled()) 
            {
               
            	  // Six rows: Play, extra item, Remove Ads, About, Help, Exit.
            	  if (showAltPlay==true &&  showRemoveAds==true)
                  {
            		  if (index == 0) 
            		  {
            			  scoreManager.loadSettings();
            			  
            			  // Play continues only if input is still ready and
            			  // ScoreManager.musicEnabled is false after loadSettings.
            			  if (!inputReady || ScoreManager.musicEnabled) return;
            			  // First Play starts the animation and timer and hands the download to
            			  // ResetTask; the category list is not shown here.
            			  if(firstEntry)
            			  {
                		  	  System.out.println("---------------enter on cat name----------------");
                		  	  loading=true;
                		  	  startTimer();
                		  	  loadMenuList();
                		  	  firstEntry=false;
                		  	  return;
                		  	
            			  }
               		  	  // Later Plays show the cached categoryNames with no new fetch.
               		  	  menu.firstVisible = 0;
               		  	  inputReady = false;
               		  	  inCategoryMenu=true;
               		  	  menu.showMenu(" ", categoryNames,"Select", "Back");
               		  	  return;
        		 
            		  }else if (index == 1) 
            		  {
                	  
            			  // After the extra item opens, ads are activated again and selectedIndex
            			  // is set to -1, as in showMainMenu.
            			  DeviceInfo.openExtraMenuItem();
            		  
            			  if (DeviceInfo.isAdEnabled()) 
            			  {
            				  DeviceInfo.setAdsActive(true);
            				  menu.selectedIndex = -1;
        				 	  
            			  }
            		  
            		  } else if (index == 2) 
            		  {
                	  
            			  DeviceInfo.removeAds();
                	  
            		  } else if (index == 3) {
                	  
                   		splash.midlet.showAbout();
                   	  
            		  } else if (index == 4) 
            		  {
                      
            			  // Help resets the shared ScrollableText position so the page starts from
            			  // offset 0 rather than from the last offset.
            			  ScrollableText.thumbPosition = 0;
                 		  ScrollableText.scrollOffset = 0;
                 		  helpCanvas.setHelpText(HELP_TEXT);
                 		  splash.midlet.setScreen(helpCanvas);
                 		  DeviceInfo.setAdsActive(true);
                      
            		  } else if(index ==5) 
            		  {
                  	  
            			  // Exit shows DeviceInfo.getExitScreen, through displayWithAds when ads
            			  // are enabled.
            			  if (DeviceInfo.isAdEnabled()){
            				  DeviceInfo.displayWithAds(DeviceInfo.getExitScreen());
            			  	}
            			  else 
            				  splash.midlet.setDisplayable(DeviceInfo.getExitScreen());
            		  }
                  
                	}
                
                else if (showAltPlay==true && showRemoveAds==false)
                {

                	  if (index == 0) 
                	  {
                		  scoreManager.loadSettings();
                		  if (!inputReady || ScoreManager.musicEnabled) 
                			  return;
                		  
                		  if(firstEntry)
                		  {
                  			System.out.println("---------------enter on cat name----------------");
                  			loading=true;
                  			startTimer();
                  			loadMenuList();
                  			firstEntry=false;
                  			return;
                		  	
                		  }
        		  			menu.firstVisible=0;
                 		  	inputReady = false;
                 		  	inCategoryMenu=true;
                 		  	menu.showMenu(" ", categoryNames,"Select", "Back");
                 		  	return;
                	  }else if (index == 1) 
                	  {
                    	  
                     		DeviceInfo.openExtraMenuItem();
                     	  
                     		if (DeviceInfo.isAdEnabled()) {
                     		
                     		  DeviceInfo.setAdsActive(true);
                     		  menu.selectedIndex = -1;
                     		
                     		}
                	  
                	  } else if (index == 2) 
                	  {
                    	  
                  		splash.midlet.showAbout();
                  	  
                	  } else if (index == 3) 
                	  {
                      
                    	  ScrollableText.thumbPosition = 0;
                    	  ScrollableText.scrollOffset = 0;
                    	  helpCanvas.setHelpText(HELP_TEXT);
                    	  splash.midlet.setScreen(helpCanvas);
                    	  DeviceInfo.setAdsActive(true);
                      
                	  } else if(index ==4) {
                      	  
                      	  if (DeviceInfo.isAdEnabled()) {
                      		  DeviceInfo.displayWithAds(DeviceInfo.getExitScreen());
                       		}
                      		else {
                      			splash.midlet.setDisplayable(DeviceInfo.getExitScreen());
                      		}
                      }
                    
                }else if (showAltPlay==false && showRemoveAds==true)
                {

                	 if (index == 0) {
                     	  scoreManager.loadSettings();
                     	  if (!inputReady || ScoreManager.musicEnabled) return;
                     	 if(firstEntry)
                		  {
                   			System.out.println("---------------enter on cat name----------------");
                   			loading=true;
                   			startTimer();
                   			loadMenuList();
                   			firstEntry=false;
                   			return;
                		  	
                		  }
                     	  
                     			menu.firstVisible=0;
                      		  	inputReady = false;
                      		  	inCategoryMenu=true;
                      		    menu.showMenu(" ", categoryNames,"Select", "Back");
                      		  	return;
             		 
                       } else if (index == 1) {
                    	  
                       		DeviceInfo.removeAds();
                       	  
                       } else if (index == 2) {
                    	  
                     		splash.midlet.showAbout();
            		  	  
                       } else if (index == 3) {
            	  
            			  ScrollableText.thumbPosition = 0;
                   		  ScrollableText.scrollOffset = 0;
                   		  helpCanvas.setHelpText(HELP_TEXT);
                   		  splash.midlet.setScreen(helpCanvas);
                   		  DeviceInfo.setAdsActive(true);
                        
                       } else if(index ==4) {
                    	  
                    	  if (DeviceInfo.isAdEnabled()) {
                    		  DeviceInfo.displayWithAds(DeviceInfo.getExitScreen());
                     		}
                    		else 
                    			splash.midlet.setDisplayable(DeviceInfo.getExitScreen());
                       		}
                    

                 }else  if(showAltPlay==false && showRemoveAds==false){
                
                 	 if (index == 0) {
                      	  
                      	  scoreManager.loadSettings();
                      	  if (!inputReady || ScoreManager.musicEnabled) return;
                      	  
                      	if(firstEntry)
                		  {
                   			System.out.println("---------------enter on cat name----------------");
                   			loading=true;
                   			startTimer();
                   			
                   			loadMenuList();
                   			firstEntry=false;
                   			return;
                		  	
                		  }
                      	  
                      			menu.firstVisible=0;	
                      			
                      			inputReady = false;
                      		  	inCategoryMenu=true;
                      		    menu.showMenu(" ", categoryNames,"Select", "Back");
                      		  	return;
                        } else if (index == 1) {
                     	  
                     		splash.midlet.showAbout();
                     	  
                 	  }else if (index == 2) {
                          
                      	  ScrollableText.thumbPosition = 0;
                                 	  ScrollableText.scrollOffset = 0;
                                 	  helpCanvas.setHelpText(HELP_TEXT);
                                 	  splash.midlet.setScreen(helpCanvas);
                                 	  DeviceInfo.setAdsActive(true);
                                   
                      	  }else if(index ==3) {
                            
                      	  if (DeviceInfo.isAdEnabled()) {
                            		  DeviceInfo.displayWithAds(DeviceInfo.getExitScreen());
                             		}
                            		else 
                            			splash.midlet.setDisplayable(DeviceInfo.getExitScreen());
                      	  }
                 }
             
             
            } else if (!DeviceInfo.isAdEnabled()) {  

            	  if (showAltPlay==true &&  showRemoveAds==true)
                  {
            		  if (index == 0) 
            		  {
            			  scoreManager.loadSettings();
            			  
            			  if (!inputReady || ScoreManager.musicEnabled) return;
            			  if(firstEntry)
            			  {
                		  	  System.out.println("---------------enter on cat name----------------");
                		  	  loading=true;
                		  	  startTimer();
                		  	  loadMenuList();
                		  	  firstEntry=false;
                		  	  return;
                		  	
            			  }
               		  	  menu.firstVisible = 0;
               		  	  inputReady = false;
               		  	  inCategoryMenu=true;
               		  	  menu.showMenu(" ", categoryNames,"Select", "Back");
               		  	  return;
        		 
            		  }else if (index == 1) 
            		  {
                	  
            			  DeviceInfo.openExtraMenuItem();
            		  
            			  if (DeviceInfo.isAdEnabled()) 
            			  {
            				  DeviceInfo.setAdsActive(true);
            				  menu.selectedIndex = -1;
            			  }
            		  
            		  } else if (index == 2) 
            		  {
                	  
            			  DeviceInfo.removeAds();
                	  
            		  } else if (index == 3) {
                	  
                   		splash.midlet.showAbout();
                   	  
            		  } else if (index == 4) 
            		  {
                      
            			  ScrollableText.thumbPosition = 0;
                 		  ScrollableText.scrollOffset = 0;
                 		  helpCanvas.setHelpText(HELP_TEXT);
                 		  splash.midlet.setScreen(helpCanvas);
                 		  DeviceInfo.setAdsActive(true);
                      
            		  } else if(index ==5) 
            		  {
                  	  
            			  if (DeviceInfo.isAdEnabled()){
            				  DeviceInfo.displayWithAds(DeviceInfo.getExitScreen());
            			  	}
            			  else 
            				  splash.midlet.setDisplayable(DeviceInfo.getExitScreen());
            		  }
                  
                	}
                
                else if (showAltPlay==true && showRemoveAds==false)
                {

                	  if (index == 0) 
                	  {
                		  scoreManager.loadSettings();
                		  if (!inputReady || ScoreManager.musicEnabled) 
                			  return;
                		  
                		  if(firstEntry)
                		  {
                  			System.out.println("---------------enter on cat name----------------");
                  			loading=true;
                  			startTimer();
                  			loadMenuList();
                  			firstEntry=false;
                  			return;
                		  	
                		  }
        		  			menu.firstVisible=0;
                 		  	inputReady = false;
                 		  	inCategoryMenu=true;
                 		  	menu.showMenu(" ", categoryNames,"Select", "Back");
                 		  	return;
                	  }else if (index == 1) 
                	  {
                    	  
                     		DeviceInfo.openExtraMenuItem();
                     	  
                     		if (DeviceInfo.isAdEnabled()) {
                     		
                     		  DeviceInfo.setAdsActive(true);
                     		  menu.selectedIndex = -1;
                     		
                     		}
                	  
                	  } else if (index == 2) 
                	  {
                    	  
                  		splash.midlet.showAbout();
                  	  
                	  } else if (index == 3) 
                	  {
                      
                    	  ScrollableText.thumbPosition = 0;
                    	  ScrollableText.scrollOffset = 0;
                    	  helpCanvas.setHelpText(HELP_TEXT);
                    	  splash.midlet.setScreen(helpCanvas);
                    	  DeviceInfo.setAdsActive(true);
                      
                	  } else if(index ==4) {
                      	  
                      	  if (DeviceInfo.isAdEnabled()) {
                      		  DeviceInfo.displayWithAds(DeviceInfo.getExitScreen());
                       		}
                      		else {
                      			splash.midlet.setDisplayable(DeviceInfo.getExitScreen());
                      		}
                      }
                    
                }else if (showAltPlay==false && showRemoveAds==true)
                {

                	 if (index == 0) {
                     	  scoreManager.loadSettings();
                     	  if (!inputReady || ScoreManager.musicEnabled) return;
                     	 if(firstEntry)
                		  {
                   			System.out.println("---------------enter on cat name----------------");
                   			loading=true;
                   			startTimer();
                   			loadMenuList();
                   			firstEntry=false;
                   			return;
                		  	
                		  }
                     	  
                     			menu.firstVisible=0;
                      		  	inputReady = false;
                      		  	inCategoryMenu=true;
                      		    menu.showMenu(" ", categoryNames,"Select", "Back");
                      		  	return;
             		 
                       } else if (index == 1) {
                    	  
                       		DeviceInfo.removeAds();
                       	  
                       } else if (index == 2) {
                    	  
                     		splash.midlet.showAbout();
            		  	  
                       } else if (index == 3) {
            	  
            			  ScrollableText.thumbPosition = 0;
                   		  ScrollableText.scrollOffset = 0;
                   		  helpCanvas.setHelpText(HELP_TEXT);
                   		  splash.midlet.setScreen(helpCanvas);
                   		  DeviceInfo.setAdsActive(true);
                        
                       } else if(index ==4) {
                    	  
                    	  if (DeviceInfo.isAdEnabled()) {
                    		  DeviceInfo.displayWithAds(DeviceInfo.getExitScreen());
                     		}
                    		else 
                    			splash.midlet.setDisplayable(DeviceInfo.getExitScreen());
                       		}
                    

                 }else  if(showAltPlay==false && showRemoveAds==false){
                
                 	 if (index == 0) {
                      	  
                      	  scoreManager.loadSettings();
                      	  if (!inputReady || ScoreManager.musicEnabled) return;
                      	  
                      	if(firstEntry)
                		  {
                   			System.out.println("---------------enter on cat name----------------");
                   			loading=true;
                   			startTimer();
                   			
                   			loadMenuList();
                   			firstEntry=false;
                   			return;
                		  	
                		  }
                      	  
                      			menu.firstVisible=0;	
                      			
                      			inputReady = false;
                      		  	inCategoryMenu=true;
                      		    menu.showMenu(" ", categoryNames,"Select", "Back");
                      		  	return;
                        } else if (index == 1) {
                     	  
                     		splash.midlet.showAbout();
                     	  
                 	  }else if (index == 2) {
                          
                      	  ScrollableText.thumbPosition = 0;
                                 	  ScrollableText.scrollOffset = 0;
                                 	  helpCanvas.setHelpText(HELP_TEXT);
                                 	  splash.midlet.setScreen(helpCanvas);
                                 	  DeviceInfo.setAdsActive(true);
                                   
                      	  }else if(index ==3) {
                            
                      	  if (DeviceInfo.isAdEnabled()) {
                            		  DeviceInfo.displayWithAds(DeviceInfo.getExitScreen());
                             		}
                            		else 
                            			splash.midlet.setDisplayable(DeviceInfo.getExitScreen());
                      	  }
                 }
          }
            
        }  
        
        else if (inCategoryMenu && !inputReady) {
            // categoryListParser.items is indexed by the row picked from categoryNames, built
            // from categoryListParser.extras, so the two lists must stay in the same order. The
            // animation starts before the worker thread so it shows during the fetch.
            loading = true;
            // The timer is started on the key thread so it is already running when the worker
            // begins.
            startTimer();
            selectedCategory = this.categoryListParser.items.elementAt(this.menu.selectedIndex).toString();
            try {
                Thread t = new Thread(new ContinueTask(this));
                t.start();
            } catch (Exception ex) {
            	System.out.println("Exception Found in cityList "+ex);
            }
            
           
        }else if (inImageList && !inputReady) {
        		// Cleared first so the picture list no longer owns the select key while
        		// ShowResultTask runs.
        		inImageList = false;
             loading = true;
             startTimer();
             // subCatIds must be in the same row order as imageTitles, which loadImageList built
             // from subCatNames.
             this.selectedSubCategory = this.categoryParser.subCatIds.elementAt(this.menu.selectedIndex).toString();
             try {
                 Thread thread = new Thread(new ShowResultTask(this));
                 thread.start();
             } catch (Exception ex) {
            	 System.out.println("Exception Found in cityList "+ex);
             }
        }else if (inOptionsMenu && !inputReady) {
            // Moves from the first option list to the level list; Back from the level list returns
            // to the first option list with difficultyOptions.
            inLevelMenu = true;
            inOptionsMenu = false;
            sizeChoice = index;
            menu.showMenu(MenuText.blankLabels[2],MenuText.sizeOptions,"Select", "Back");
        } else if (inLevelMenu && !inputReady) {
	   difficultyChoice = index;
				System.out.println("------16------");
            // The animation timer stops before the round; timer becomes null, so a later
            // startTimer builds a new one.
            stopTimer();
            inLevelMenu = false;
            // reset the game state before a new round
            GameCanvas.moveCount = 0;
            gameCanvas.paused = false;
            gameCanvas.movingIndex = 0;
            gameCanvas.solved = false;
            gameCanvas.started = false;
            gameCanvas.hidden = false;
            gameCanvas.shuffleEnabled = true;
            // The clock fields are static, so they carry over between rounds unless they are
            // cleared here.
            GameCanvas.seconds = 0;
            GameCanvas.minutes = 0;
            GameCanvas.hours = 0;
            GameCanvas.frameIndex = 0;
            gameCanvas.finished = false;
            gameCanvas.startGame(difficultyChoice, sizeChoice);
            // The round screen is shown through displayWithAds when ads are on, otherwise directly
            // through the midlet.
            DeviceInfo.setAdsActive(true);
             if (DeviceInfo.isAdEnabled()) 
             	DeviceInfo.displayWithAds(gameCanvas);
             else 
            	 splash.midlet.setScreen(gameCanvas);
           
        }            
    }

    
    
    /**
     * Passes every key to menu.handleKey first, so selectedIndex already reflects the key when a
     * select is handled; it then treats -6, -5 and keypad 5 as select and -7 as back. While
     * loading, no key reaches the menu.
     */
    public void keyPressed(int keyCode) {
        DeviceInfo.isAdEnabled();
        if (!loading) {
        menu.handleKey(keyCode);
        switch (keyCode) {
            case -6: 
            { 
            	// When an ad banner has focus, select opens that banner instead of acting on the
            	// menu.
            	if (!DeviceInfo.isTopAdSelected() && !DeviceInfo.isBottomAdSelected()) {
                	handleMenuSelect(menu.selectedIndex); 
                } else { 
                	if (DeviceInfo.isAdEnabled()) {
                		if (DeviceInfo.isTopAdSelected()) {
                			DeviceInfo.openTopAd(); 
                        } else if (DeviceInfo.isBottomAdSelected()) {
                        	DeviceInfo.openBottomAd(); 
                        }
                	}
                }
            	} break; 
            // Fire key on common handsets: the centre key and keypad 5 both select.
            case -5: 
            case KEY_NUM5: 
            { 
            	if (!DeviceInfo.isTopAdSelected() && !DeviceInfo.isBottomAdSelected()){ 
            		handleMenuSelect(menu.selectedIndex);
            	} else{
            		if (DeviceInfo.isAdEnabled()) 
                    {
           
            			if (DeviceInfo.isTopAdSelected()) 
            			{
            				DeviceInfo.openTopAd();
                        } 
          
            			else if (DeviceInfo.isBottomAdSelected()) 
            			{ 
            				DeviceInfo.openBottomAd();
                        }
            		}
            	}
            } break; 
          
            // Steps back one list: category list to main menu, picture list to category list,
            // first option list to MenuCanvas, level list to first option list. On the main menu
            // inputReady is true, so nothing happens.
            case -7: 
            { 
            	if(!inputReady) {
            		if (!inputReady && inCategoryMenu) {
            			
            		// Also clears loading, so the animation stops and keys are accepted again.
            		menu.firstVisible = 0;
            		inCategoryMenu=false;
            		loading = false;
            		inputReady=true;
            	  		if (DeviceInfo.isAdEnabled())
            	  		{ 
            	  			DeviceInfo.setAdsActive(true);
            	  			DeviceInfo.setAdFocus(false);
            	  		}
            	  		// Reuses the items showMainMenu last built, with blank soft-key labels.
            	  		menu.showMenu(MenuText.blankLabels[0], MenuText.menuItems," ", " ");
              		}else if (!inputReady && inImageList) {
              			System.out.println("-Back------//");
              		menu.firstVisible = 0;  
              		inImageList = false;
          			// Back from pictures reopens the cached categoryNames without a new fetch.
          			inCategoryMenu = true;
                if (DeviceInfo.isAdEnabled()) { DeviceInfo.setAdsActive(true); DeviceInfo.setAdFocus(false); }
                menu.showMenu(" ", this.categoryNames,"Select", "Back");
                
              }
              
              else if (!inputReady && inOptionsMenu) {
                  inOptionsMenu = false;
                  if (DeviceInfo.isAdEnabled()) { DeviceInfo.setAdsActive(true); DeviceInfo.setAdFocus(false); }
                  // Back from the first option list leaves this canvas for MenuCanvas, which still
                  // holds the picture set by loadImage.
                  splash.midlet.setDisplayable(menuCanvas);
                 
              } else if (!inputReady && inLevelMenu) {
                  inLevelMenu = false;
                  loading = false;
                  inOptionsMenu = true;
                  if (DeviceInfo.isAdEnabled()) { DeviceInfo.setAdsActive(true); DeviceInfo.setAdFocus(false); }
                  // Back from the level list sets the first-option flag again, so the next select
                  // records sizeChoice again.
                  menu.showMenu(MenuText.blankLabels[0], MenuText.difficultyOptions,"Select", "Back");
              } else {
            	 
            	  inCategoryMenu=false;
                if (!inputReady && inOptionsMenu) {
                  inImageList= true;
                  inOptionsMenu = false;
                  menu.showMenu("  ", this.imageTitles,"Select", "Back");
                } 
              }
            }
            } break;
           
        }
        }
    // Runs on every key, loading or not, so the ad counter advances and the screen repaints even
    // when the key was ignored.
    updateAndRepaint();
    }

    /**
     * Counts calls in MenuText.currentIndex and refreshes ads each time the count reaches
     * DeviceInfo.getAdRefreshInterval. With an interval of 5, the fifth call refreshes and the
     * count restarts at 0. serviceRepaints blocks until the pending paint has run.
     */
    public void updateAndRepaint() {
        if (++MenuText.currentIndex >= DeviceInfo.getAdRefreshInterval()) { DeviceInfo.refreshAds(); MenuText.currentIndex = 0; }
        repaint(); serviceRepaints();
    }
    /**
     * Schedules one GameTimerTask, first after 100 ms and then every second; a call while a timer
     * exists does nothing, so repeated selects cannot stack tasks.
     */
    public void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new GameTimerTask(this,this), 100L, 1000L);
        }

    }

    /**
     * Cancels and drops the timer; a cancelled java.util.Timer takes no new tasks, so startTimer
     * must build a fresh one.
     */
    public void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }
    /**
     * Runs ResetTask on its own thread so the fetch does not hold up key handling; a failure to
     * start the thread is only logged.
     */
    private void  loadMenuList(){
    	
    	try {
            Thread thread = new Thread(new ResetTask(this));
            thread.start();

        }
        catch (Exception ex) {
        	System.out.println("Exception Found in menuList "+ex);
        }
    }
    
    /**
     * Shows an error Alert that stays until dismissed, replacing the current screen through the
     * midlet.
     */
    private void showError(String header, String text) { 
    	
    	alert = new Alert(header, text, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
    	splash.midlet.setDisplayable(alert);
    }
    
    
    /**
     * Fetches and parses the category list, fills categoryNames from the parser's extras, and then
     * shows either the list or an error.
     */
    public void loadCategoryList() {
    	
    	String rootUrl;
    	
    	try
       	{
    		// The query carries the device code and offset from DeviceInfo; type=2 is sent on
    		// every request in this class.
    		rootUrl="http://media.example/java/VideoResponse.aspx?GetCat=xxx" + "&duc=" + DeviceInfo.getDeviceCode() + "&offset=" + DeviceInfo.getOffset() +"&type=2";
	    	
	        String content = this.urlFetcher.fetchContent(rootUrl);
	        
	        this.categoryListParser.parse(content);
	        // categoryNames is replaced only when both items and extras are non-empty; otherwise
	        // the previous array stays, which on the first call is the empty array.
	        if (this.categoryListParser.items != null && this.categoryListParser.items.size() > 0 && this.categoryListParser.extras != null && this.categoryListParser.extras.size() > 0) {
	            this.categoryNames = new String[this.categoryListParser.extras.size()];
	            
	            for (int i = 0; i < this.categoryListParser.extras.size(); ++i) {
	                this.categoryNames[i] = this.categoryListParser.extras.elementAt(i).toString().trim();
	            }
	        }
	        
	        // No rows, a null first row or a first row of "0" all count as no data.
	        if (this.categoryNames == null || this.categoryNames.length <= 0 || this.categoryNames[0] == null || this.categoryNames[0].equals("0")) 
	        {
	      
	            // On no data the main menu keeps the select key, and firstEntry is re-armed so the
	            // next Play downloads again.
	            inputReady = true;
	            this.showError(" Connection Error!", "No data found. Please try later.");
	            firstEntry=true;
	        }
	        else
	        {
	            // On success the category list takes the select key, and paint keeps inputReady
	            // false while inCategoryMenu is set.
	            inputReady = false;
	            inCategoryMenu=true;
	            menu.showMenu(" ", categoryNames, "Select", "Back");      
	       
	        }
	        repaint();
       	}
       	
       	catch (Exception ex) 
	    {
	        // firstEntry is re-armed, so the next Play fetches again.
	        this.showError(" Connection Error!", "No data found. Please try later.");
	        firstEntry=true;
	    } 
    	
    }
    
    /**
     * Fetches the pictures of categoryId, scales each thumbnail to 25 by 23 pixels, and shows the
     * list with images or an error.
     */
    public  void loadImageList(String categoryId) {
        try {
        	menu.firstVisible=0;
        	String url= "http://media.example/java/VideoResponse.aspx?catid="+categoryId+"&duc=" + DeviceInfo.getDeviceCode() + "&offset=" + DeviceInfo.getOffset() +"&type=2";     
        	
            String content = this.urlFetcher.fetchContent(url);
            this.categoryParser.load(content);
            // imageThumbs takes its length from thumbnails but is filled for each subCatNames row,
            // so the two lists must be the same size or the loop throws and the catch shows the
            // error.
            if (this.categoryParser.subCatIds != null && this.categoryParser.subCatIds.size() > 0 && this.categoryParser.subCatNames != null && this.categoryParser.subCatNames.size() > 0) {
                this.imageTitles = new String[this.categoryParser.subCatNames.size()];
                this.imageThumbs = new Image[this.categoryParser.thumbnails.size()];

                for (int i = 0; i < this.categoryParser.subCatNames.size(); ++i) 
                {
                    this.imageTitles[i] = this.categoryParser.subCatNames.elementAt(i).toString().trim();
                    this.imageThumbs[i] = (Image) this.categoryParser.thumbnails.elementAt(i);
                    this.imageThumbs[i] = Assets.stretchImage(this.imageThumbs[i], 25, 23);
                }
            }

            // Same no-data test as for categories; the category flag is set again so that list
            // handles keys after the alert.
            if (this.imageTitles == null || this.imageTitles.length <= 0 || this.imageTitles[0] == null || this.imageTitles[0].equals("0")) {
                inCategoryMenu = true;
                this.showError(" Connection Error!", "No data found. Please try later.");
            } else {
            	
            	// If loading has been cleared by the time the reply is parsed, the list is kept
            	// but not shown: input is re-enabled and the timer stopped.
            	if (!loading) 
                { 
                	inputReady = true; 
                	stopTimer(); 
                	} else {
                	 // Otherwise the picture list takes over the select and back keys.
                	 inImageList = true;
                	 inCategoryMenu=false;
                    inputReady = false;
                    this.menu.showMenuWithImages(" ", this.imageTitles, this.imageThumbs,"Select", "Back");
                }
            }

            repaint();
        } catch (Exception ex) {
            this.showError(" Connection Error!", "No data found. Please try later.");
        }

    }
    
    

    /**
     * Fetches the full picture for the chosen category and picture ids at a requested size of
     * 300*180 and shows it on MenuCanvas; otherwise it sets the picture-list flag again and shows
     * an error.
     */
    public  void loadImage(String categoryId, String subcategoryId) {
        try {
  
            System.out.println("---------"+categoryId+"------"+subcategoryId);
            // Ids are trimmed before they go into the query.
            String catId= categoryId.trim();
            String subCatId=subcategoryId.trim();
            String url="http://media.example/java/VideoResponse.aspx?catid="+catId+"&scatid="+subCatId+"&imgsize=300*180&duc=" + DeviceInfo.getDeviceCode() + "&offset=" + DeviceInfo.getOffset() +"&type=2";     
            String content = this.urlFetcher.fetchContent(url);
            
        	 System.out.println("---------------------image----->>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+content);
            this.imageFetcher.parse(content);
            if (this.imageFetcher.imagePath.trim().length() > 1 && this.imageFetcher.imagePath.trim().startsWith("http://")) {
                this.thumbnail = this.imageFetcher.loadImage(this.imageFetcher.imagePath.trim());
                
                // If loading was cleared first, the screen does not change: the first-option flag
                // is set and the timer stopped. This check comes before the null test, so a failed
                // load is not reported in that case.
                if (!loading) { inOptionsMenu = true; stopTimer(); return; }
                
                // A null picture sets the picture-list flag again so that list handles keys after
                // the alert.
                if (this.thumbnail == null) { 
                    inImageList= true;
                    this.showError(" Connection Error!", "No data found. Please try later.");
                    return; 
                }
               
                gameCanvas.adShown = false;
             
             	inCategoryMenu=false;   
             	// MenuCanvas receives the picture before it is displayed.
             	menuCanvas.setImage(thumbnail);     	   
                 
System.out.println("Image "+this.thumbnail);
              
                // Ads are activated in both cases; only the way MenuCanvas is shown differs.
                DeviceInfo.setAdsActive(true);
                if (DeviceInfo.isAdEnabled()) {
                    DeviceInfo.displayWithAds(menuCanvas);
                } else {
                    splash.midlet.setScreen(menuCanvas);
                }
             
            } else { 
             
                inCategoryMenu = false;
            	inImageList= true;
                this.showError(" Connection Error!", "No data found. Please try later.");
                
                System.out.println("--------------No Image Found----------");
            }

        } catch (Exception ex) {
        	// Any network, parse or image error ends in the same alert, with the picture-list flag
        	// set.
        	System.out.println("In Image Load Run time= "+ex);
            inImageList= true;
            this.showError(" Connection Error!", "No data found. Please try later.");
        }

    }

    /**
     * The main menu that a new game leads to is drawn from its first row.
     */
    public void resetCounters() {
        menu.firstVisible = 0;
    }

    /**
     * Leaving a round returns to the picture list of the category.
     */
    public void showImageList() {
        inImageList = true;
        menu.showMenuWithImages(" ", imageTitles, imageThumbs, "Select", "Back");
    }

    /**
     * Turns off the loading state of the given model for code in the package; paint then stops
     * drawing frames and keyPressed passes keys to the menu again.
     */
    static void clearLoading(GameModel model, boolean flag) {
        model.loading = false;
    }

}
