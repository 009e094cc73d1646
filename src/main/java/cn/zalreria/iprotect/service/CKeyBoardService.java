/*
 * Runs a custom on-screen keyboard as overlay windows and lends it to text fields that bind
 * through LocalBinder. onCreate measures the screen, builds the keyboard view and a transparent
 * panel holding two GL layers above a spacer, adds both to the WindowManager, and hides them. On
 * Xiaomi devices at API 19 or later the windows are not added; the same views are shown through
 * two KeyboardPopup objects created when an editor is bound. A field calls attachEditor to bind
 * itself and show the keyboard, hideKeyboard to hide it and drop the binding, and
 * isKeyboardShownFor to ask whether it owns the visible keyboard. The test isLegacy||!isXiaomi
 * picks the overlay path wherever it appears.
 */
package cn.zalreria.iprotect.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.plugin.KeyboardConfig;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CKeyBoardHead;
import cn.zalreria.iprotect.view.CKeyBoardTopLayer;
import cn.zalreria.iprotect.view.CKeyBoardView;
import cn.zalreria.iprotect.view.KeyboardPopup;

public class CKeyBoardService extends Service {

    /**
     * Below API 19, initDeviceFlags replaces this with TYPE_PHONE. The panel window in
     * createHeadLayer always uses TYPE_TOAST.
     */
    private int windowType = WindowManager.LayoutParams.TYPE_TOAST;
    private WindowManager windowManager;
    private boolean isXiaomi;
    private boolean isLegacy;


    // Screen dimensions
    private int screenWidth; 
    /**
     * 40% of the display height, truncated; for a 1920 px display it is 768.
     */
    private int keyboardHeight;
    /**
     * Display height minus twice keyboardHeight; for 1920 px that is 1920 - 1536 = 384.
     */
    private int panelHeight;

    // Views
    private CKeyBoardView keyboardView;
    private CKeyBoardHead head;
    private CKeyBoardTopLayer topLayer;
    private WindowManager.LayoutParams windowParams;
    private RelativeLayout container;
    private View spacer;
    /**
     * Zero means the spacer has not been sized yet. showKeyboard sets it once and keeps it for the
     * life of the service.
     */
    private int spacerHeight = 0;



    // State
    private CEditTextView editor; 
    /**
     * Returned by hideKeyboard and cleared whenever the keyboard is hidden.
     */
    private String editorId = null;
    
    /**
     * The availableHeight given to attachEditor. Half of it becomes the spacer height.
     */
    private int offsetY;

    /*
      popups used instead of overlay windows on Xiaomi devices
    */  
    private KeyboardPopup topPopup;
    /**
     * Created only on the Xiaomi path, and set to null again on every hide, so a later attach has
     * to rebuild them.
     */
    private KeyboardPopup bottomPopup;

    
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the service. Any message shows the keyboard.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showKeyboard();
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder hands back this same service instance.
        return new LocalBinder();
    }

    /*
      Binder class to access this Service     
    */ 
    public class LocalBinder extends Binder {
        public CKeyBoardService getService() {
            // Return this instance so clients can call public methods
            return CKeyBoardService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate(); 

        // Must run before setupViews, because createKeyboardView reads windowType and both create
        // methods check the path flags.
        initDeviceFlags();
        setupViews();  

    }

    @Override
    public void onDestroy() {    
        removeViews();
        super.onDestroy();
    }

    /**
     * At API 19 or later on a Xiaomi device, isLegacy stays false and isXiaomi becomes true, which
     * selects the popup path.
     */
    private void initDeviceFlags() {
        // older devices, use TYPE_PHONE window type
        if (Build.VERSION.SDK_INT < 19){
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
            isLegacy = true; 
        }

        // Xiaomi devices show the keyboard through popups
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            isXiaomi = true;
        }else
            isXiaomi = false;
    }

    /**
     * measureScreen must run first: it fetches windowManager and sets the sizes both create
     * methods use. hideKeyboard at the end leaves everything invisible until a field attaches.
     */
    private void setupViews(){
        measureScreen();
        createKeyboardView();
        createHeadLayer();
        hideKeyboard();
    }

    private void removeViews() {

      // Only the overlay path added these views to the WindowManager, so only that path removes
      // them. The Xiaomi path just drops its popup references.
      if(isLegacy||!isXiaomi){

        if(container != null){
            windowManager.removeView(container); 
            container = null;
        }   

        if(keyboardView != null){
            windowManager.removeView(keyboardView);
            keyboardView = null;
        }

       }else{        
          topPopup = null;
          bottomPopup = null;
      }
    }

    /**
     * Needs onCreate to have run, since keyboardView is created there.
     */
    public CKbdJniLib bindJniLib(KeyboardConfig config){
        return keyboardView.bindJniLib(config);
    }

    private void showKeyboard() {
        // The spacer is sized only on the first show. For example, offsetY 80 gives a 40 px
        // spacer, which lifts the head layer 40 px above the panel bottom. Later attaches with a
        // different offsetY keep that first height.
        if(spacerHeight == 0){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(spacer.getLayoutParams());
            
            spacerHeight = offsetY/2;

            params.height=spacerHeight;

            spacer.setLayoutParams(params);
        }

        // Overlay windows already exist and are only made visible. Popups exist only if bindEditor
        // created them since the last hide.
        if(isLegacy||!isXiaomi){
            keyboardView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }else{
            topPopup.show();
            bottomPopup.show();
        }
            
    }

    /**
     * Binds first so the views know the editor before they appear, then stores the offset that
     * showKeyboard reads. It always returns true.
     */
    public boolean attachEditor(CEditTextView edittext, int availableHeight, ReadyCheck response){

        bindEditor(edittext, response);
        offsetY = availableHeight;
        showKeyboard();

        return true;
    }



    /**
     * Hides the views, then clears the binding. The reset sets editorId to null before the return,
     * so the value returned is null.
     */
    public String hideKeyboard() {
      
      // INVISIBLE keeps both windows added, so showKeyboard can make them visible again without
      // re-adding them.
      if(isLegacy||!isXiaomi){
       keyboardView.setVisibility(View.INVISIBLE);
       container.setVisibility(View.INVISIBLE);

       resetEditor();
      }else{
        // The popups may be null if no editor has been bound since the last hide.
        if(topPopup != null)
            topPopup.dismiss();
        if(bottomPopup != null)
            bottomPopup.dismiss();
        resetState();
      }
      return editorId;

    }



    // return if keyboard shown for given edittext
    public boolean isKeyboardShownFor(CEditTextView edittext){

        // True only when the keyboard view holds a non-empty id equal to the field's own id and
        // the keyboard is actually on screen.
        boolean ret = false;

        if(edittext == null || keyboardView == null)
            return false ;

        
        String currentEditorId = keyboardView.getEditorId();
        if(currentEditorId == null || currentEditorId.length() == 0)
            return false;


        String newEditorId = edittext.getEditorId();

        if(newEditorId == null || newEditorId.length() == 0)
            return false;


        if(newEditorId.equals(currentEditorId) ) {  //currently showing.        
            // Visibility is checked on the keyboard view for the overlay path and on the top popup
            // for the Xiaomi path.
            if(isLegacy||!isXiaomi)
                ret =  keyboardView.isShown();               
            else
                ret = topPopup.isShowing();        
       }

  
       return ret;
                
            
    }


    /**
     * Nothing happens when the same field binds twice, so a new callback passed for that field is
     * ignored. A different field rebinds all three views and rebuilds the popups.
     */
    private void bindEditor(CEditTextView edittext, ReadyCheck callback) {


        if (editor != edittext) {

           editor = edittext;
            
           keyboardView.bindEditor(editor, callback);
           head.bindEditor(editor);
           topLayer.bindEditor(editor);

         createPopups();

        } 
    }

    /**
     * The top popup holds the keyboard at bottom gravity, keyboardHeight tall. The bottom popup
     * holds the panel centered, panelHeight tall.
     */
    private void createPopups(){
        if(isLegacy||!isXiaomi)
            return;

        topPopup = new KeyboardPopup(getApplicationContext());       
        topPopup.setGravity(Gravity.BOTTOM);
        topPopup.setHeight(keyboardHeight);
        topPopup.setContentView(keyboardView);
        bottomPopup= new KeyboardPopup(getApplicationContext());
        bottomPopup.setOffset(0);
        bottomPopup.setGravity(Gravity.CENTER);
        bottomPopup.setHeight(panelHeight);
        bottomPopup.setContentView(container);  
        

    }

    /**
     * Setting editor to null means the next attachEditor counts as a new field and rebinds, even
     * if it is the same one.
     */
    private void resetEditor() {
        
            keyboardView.reset();
            editor = null;
            editorId = null;
            topPopup = null;
            bottomPopup = null;
    }

    private void resetState() {
        keyboardView.reset();
        editor = null;
        editorId = null;
        topPopup = null;
        bottomPopup = null;
       
    }
 
    private void createKeyboardView() {
  
        // FLAG_NOT_FOCUSABLE leaves focus in the app's field. FLAG_SECURE keeps the keyboard out
        // of screenshots and off non-secure displays. The window is full width, keyboardHeight
        // tall, and pinned to the bottom.
        windowParams = new WindowManager.LayoutParams();


        windowParams.type = windowType;       
        windowParams.format = PixelFormat.RGB_888;     
       
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_SECURE;
                    

        windowParams.gravity = Gravity.BOTTOM; 
      

        windowParams.x = 0;
        windowParams.y = 0;   

        windowParams.width = screenWidth;
        windowParams.height = keyboardHeight;

       // The view is always created, since bindJniLib and the popups need it, but it is added as a
       // window only on the overlay path.
       keyboardView =  new CKeyBoardView(getApplication());

       if(isLegacy||!isXiaomi)
         windowManager.addView(keyboardView, windowParams);

    }

    private void createHeadLayer() {

	    // Touches pass through this window because of FLAG_NOT_TOUCHABLE. It is centered and
	    // panelHeight tall: on a 2000 px display the keyboard spans 1200–2000 and the panel about
	    // 800–1200, so the panel ends where the keyboard begins.
	    final  WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.type = WindowManager.LayoutParams.TYPE_TOAST;       
        params.format = PixelFormat.RGB_888; 

        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        
        params.gravity = Gravity.CENTER; 

        params.x = 0;
        params.y = 0;   

        params.width = screenWidth;
        params.height = panelHeight; 
        
       container = new RelativeLayout(getApplication());
       spacer = new View(getApplication());         
       // Alpha 0 makes the panel transparent, so only the GL layers are visible.
       container.setBackgroundColor(Color.argb(0,0, 0, 0));

       // The spacer starts 1 px tall at the panel bottom. Its id 1 is what the ABOVE rule for the
       // layer refers to.
       RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
            
            spacerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            spacer.setId(1);
            container.addView(spacer,spacerParams);


       head = new CKeyBoardHead(getApplication());
       topLayer = new  CKeyBoardTopLayer(getApplication());



            // The layer is a quarter of the keyboard height and sits on top of the spacer; a 768
            // px keyboard gives a 192 px layer.
            RelativeLayout.LayoutParams keyboardHeadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight/4);

            keyboardHeadParams.addRule(RelativeLayout.ABOVE,1);
            
           // The FrameLayout stacks the head first, then the top layer. The top layer is added
           // last and brought to the front so it draws over the head.
           final FrameLayout keyboardLayer = new FrameLayout(getApplication());

            
            container.addView(keyboardLayer,keyboardHeadParams);


            FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            keyboardLayer.addView(head,headParams);

            topLayer.bringToFront();
            
            FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            keyboardLayer.addView(topLayer,topParams);

            topLayer.bringToFront();
   
       if(isLegacy||!isXiaomi)
          windowManager.addView(container, params);


    }  

    private void measureScreen(){
      
       
       // windowManager is assigned here, and both view-creation methods depend on it.
       windowManager = (WindowManager)getApplication().getSystemService(getApplication().WINDOW_SERVICE);  
       
       DisplayMetrics dm = new DisplayMetrics();
       windowManager.getDefaultDisplay().getMetrics(dm);
       screenWidth = dm.widthPixels;
       
       // Computed as a float, then truncated toward zero by intValue.
       keyboardHeight = Float.valueOf(4f*dm.heightPixels/10).intValue();
       panelHeight = dm.heightPixels - 2*keyboardHeight;

    }

}
