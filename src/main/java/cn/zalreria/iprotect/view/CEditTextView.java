/*
 * A text field that swaps the system input method for the keyboard service and hides the
 * activity's content from it. On focus it hides the system soft input, saves and empties the
 * clipboard, and schedules two delayed handler messages. The first attaches the field to the
 * service; the second shifts the activity's content up so the field sits above the keyboard.
 * Losing focus undoes all of this: it restores the layout, the soft input mode and the clipboard.
 * Touches elsewhere, screen off, becoming invisible, and Back all dismiss through restoreLayout
 * and clearFocus. The selection action mode, context menu items, long click and suggestions are
 * turned off. The service and its native library arrive through serviceConnection.
 */
package cn.zalreria.iprotect.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.plugin.KeyboardConfig;
import cn.zalreria.iprotect.service.CKeyBoardService;
import cn.zalreria.iprotect.service.ReadyCheck;

import java.util.UUID;

/**
 * Extend class from Edittext with a soft-keyboard which make users input safty
 * 可以通过软键盘进行安全输入数据的EditTextView
 * 
 */
public class CEditTextView extends EditText{

    /**
     * Cast to Activity throughout, so the field must be created with an Activity context.
     */
    private Context context;
    private View contentView ;

    // bounds
    private int visibleTop = 0;//top
    private int visibleBottom = 0;//bottom
    private int visibleRight = 0;//right length
    private int bottomInset = 0;
    /**
     * Half of the visible frame's bottom; the field's bottom edge is lifted to this line.
     */
    private int halfHeight = 0;    
    /**
     * How far the content moves up. Zero means no shift is needed.
     */
    private int shiftOffset = 0;

    /**
     * Set when the service connects. Until then, focusing the field does not start the keyboard.
     */
    private CKbdJniLib jniLib;
    /**
     * Saved on focus and restored on blur, with the forward-navigation flag added.
     */
    private int savedSoftInputMode;
    private ClipData savedClip;
    private KeyboardConfig config; 

    /**
     * The attach message fires after shortDelay and the shift after longDelay, so the keyboard is
     * attached before the content moves.
     */
    private int shortDelay; 
    private int longDelay;

    private boolean needsTouchHook = false;
    private boolean screenReceiverRegistered = false;
    private CKeyBoardService keyboardService;
    private final int msgShow = 1000;
    private final int msgAdjust = 1001;
    private final int msgFocus = 1002;

    private ReadyCheck callback = null;
    private final String placeholder = "uninitialized";
    /**
     * A random id per instance. The service compares it to decide ownership, and the GL views use
     * it to name their native library.
     */
    private String editorId;
    private final String tag = "CEditTextView";

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Three delayed actions: shift the content, attach to the keyboard, or drop focus when
            // the service is not ready.
            switch (msg.what){
                case msgShow: shiftContent();
                    break;
                case msgAdjust: attachKeyboard();
                	break;
                case msgFocus:
                    clearFocus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Installed on every view in the window when dismissOnTouchOutside is set. It acts only while
     * this field owns the keyboard. Touching a ViewGroup or any non-EditText view dismisses it;
     * touching another EditText leaves focus handling to that field. It returns false so the
     * touched view still gets the event.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(keyboardService.isKeyboardShownFor(CEditTextView.this)){
                if(v instanceof ViewGroup){
                    restoreLayout();
                    clearFocus();
                }else if (!(v instanceof EditText)) {
                    restoreLayout();
                    clearFocus();
                }
            } 
            return false;
        }
    } ;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Turning the screen off while the field is focused hides the keyboard and drops
			// focus.
			if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
				if(hasFocus()){
					restoreLayout();
					clearFocus();
				}
		}
	};

    private ServiceConnection serviceConnection = new ServiceConnection() {


        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {

            // The cast holds only for the binder that CKeyBoardService.onBind returns.
            keyboardService = ((CKeyBoardService.LocalBinder) binder).getService();
            jniLib = keyboardService.bindJniLib(config);
            
        }
    };

    public CEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);

    }

    public CEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initialize(context);

    }

    /**
     * Do some init work
     *
     * @param ctx
     *          EditTextView's context
     */
    private void initialize(Context ctx){
    	context = ctx;
    	
    	editorId = UUID.randomUUID().toString();
    	
    	// Registered here and again on attach. The flag keeps the receiver from being registered
    	// twice.
    	registerScreenReceiver();
    	
    	longDelay = 180;
        shortDelay = 120;
    
        // The callback returns false from onCreateActionMode, which cancels any text-selection
        // action mode.
        setCustomSelectionActionModeCallback(new ActionModeCallback());
    
         /*
            disable long click event,if not , the insertion callback will be emited.
         */
        setLongClickable(false);
    }

    /**
     * Fills the field with the given number of mask characters
     *
     * @param size
     */
    public void fillMask(int size) {
        // Repeats config.maskChar size times and moves the cursor to the end. For size 3 that is
        // three mask characters with the cursor at 3; size 0 empties the field.
        String str = "";

        for (int i = 0; i < size; i++) {
            str += config.maskChar;//mask
        }
        setText(str);
        setSelection(length());  
    }
    
    /**
     * Dismiss the keyboard window
     */
    public void dismissKeyboard(){
    	restoreLayout();
    	clearFocus();
    }    

    /**
     * Example: the visible frame's bottom is 1920, so halfHeight is 960. If the field's bottom is
     * at 1500, bottomInset is 420 and shiftOffset is 540, which moves the field's bottom to 960.
     * If the field's bottom is at 800, the inset is 1120 and there is no shift. If the frame top
     * is 0, the guard never closes and it measures on every call.
     */
    private void measureLayout() {

       if (visibleTop == 0) {    

            ViewGroup content = (ViewGroup) (((Activity) context).findViewById(android.R.id.content));

            // The first child of the activity's content view is what gets shifted.
            contentView = content.getChildAt(0);
            
            //view's visible bounds
           Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            visibleTop = rect.top;//top
            visibleBottom = rect.bottom;//bottom
            visibleRight = rect.right;//right length

            halfHeight = visibleBottom/2; 
            //view's global bounds
            getGlobalVisibleRect(rect);
            bottomInset =  visibleBottom - rect.bottom;

            if(bottomInset < halfHeight)               
                shiftOffset = halfHeight - bottomInset;
       }
    }

    private synchronized void shiftContent() {
    	measureLayout();
        if (0 != shiftOffset) {
            // The content is shifted by a direct layout call on its current bounds, not by
            // changing layout params.
            contentView.layout(0, -shiftOffset , visibleRight, visibleBottom - shiftOffset);
        }

    }

    /**
     * visibleTop is passed as the available height, so the service's spacer becomes half of it; a
     * top of 80 gives 40 px.
     */
    private synchronized void attachKeyboard(){

        measureLayout();


        if(config.dismissOnTouchOutside){//add touch listeners
            // Walks the whole decor tree on every attach, so views added since the last attach get
            // the listener too.
            installTouchListeners((ViewGroup)((Activity) context).getWindow().getDecorView());
        }

        // Skipping the attach while this field already owns the keyboard avoids a rebind and a
        // second show on repeated taps.
        if(!keyboardService.isKeyboardShownFor(this)){
            keyboardService.attachEditor(CEditTextView.this, visibleTop, callback);
 	    }
    }

    /**
     * Hide the soft keyboard window and restore the content layout
     */
    public void restoreLayout() {
        
        // Dropping the pending messages stops a queued attach or shift from reopening the keyboard
        // after it hides. keyboardService must be non-null here.
        handler.removeMessages(msgShow);
        handler.removeMessages(msgAdjust);
        keyboardService.hideKeyboard();

        if (0 != shiftOffset) {
            // Restores the content to the full visible bounds it had before the shift.
            contentView.layout(0, 0, visibleRight, visibleBottom);    
        }

    }

    private void installTouchListeners(ViewGroup container) {
        if (null == container) {
            return;
        }
        int sz = container.getChildCount();
        for (int i = 0; i < sz; i++) {

            View v = container.getChildAt(i);
            v.setOnTouchListener(touchListener);
            if (v instanceof ViewGroup) {
                installTouchListeners((ViewGroup) v);
            }
        }

    }



    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect){
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if(focused) {

        	int inputType = getInputType();
        	setInputType(InputType.TYPE_NULL);
        	setInputType(inputType);

            setCursorVisible(true);
            // The activity's soft input mode is saved before the system input method is hidden.
            savedSoftInputMode = ((Activity)context).getWindow().getAttributes().softInputMode;
            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
  
           // If the service or config is not ready, focus is cleared after 100 ms so the field
           // does not stay focused without a keyboard.
           if(jniLib != null && config != null){ //ready to draw keyboard.
                if(config.clearOnFocus){//clear when focus-in the editor                   
                	// Clears the native input and the displayed mask together so they stay in
                	// step.
                	jniLib.clearInput();
                    fillMask(0);
                }
                handler.sendEmptyMessageDelayed(msgAdjust, shortDelay);
                handler.sendEmptyMessageDelayed(msgShow, longDelay);
            }else
               handler.sendEmptyMessageDelayed(msgFocus,100);

            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);

            // The current clip is saved, then replaced with an empty one while the field has
            // focus. It is put back on blur.
            savedClip = clipboard.getPrimaryClip();
            
                 
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("",""));

        } else {
            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).
            hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
           
            setCursorVisible(false);
            
    		// restoreLayout calls the service, so it is skipped until the service connects.
    		if(keyboardService != null){
    			restoreLayout();
    		}
            ((Activity)context).getWindow().setSoftInputMode(savedSoftInputMode | WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
 
            if(savedClip != null){
            	ClipboardManager clipboard = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(savedClip);
                savedClip = null;
            }
        } 
    }

    /**
     * remove focus when the associated window is hidden
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // A field that becomes invisible while focused drops focus and hides the keyboard if it
        // owns it.
        if(View.INVISIBLE == visibility && hasFocus()){
            ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);    
        	if(keyboardService != null && keyboardService.isKeyboardShownFor(this)){
                restoreLayout();
            }
            clearFocus();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Handle touch events of the text field
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP)  {
          // Every tap schedules attach and shift again. attachKeyboard skips the attach if this
          // field already owns the keyboard.
          handler.sendEmptyMessageDelayed(msgAdjust, shortDelay);
          handler.sendEmptyMessageDelayed(msgShow, longDelay);
          return super.onTouchEvent(event);

        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Handler for soft keys pressed of the text field
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while this field owns the visible keyboard; otherwise it goes
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           if(keyboardService != null && keyboardService.isKeyboardShownFor(this)){
                keyboardService.hideKeyboard();
                clearFocus();
                return true;
            }
            
        }
       return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning false refuses every menu action, such as cut, copy and paste.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // disable context menus
        return false;
    }

    private void registerScreenReceiver(){
    	if(screenReceiverRegistered)
    		return;
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(Intent.ACTION_SCREEN_OFF);
    	context.registerReceiver(screenOffReceiver, filter);
    	screenReceiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerScreenReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach so the receiver does not outlive the view. A later attach
        // registers it again.
        if(screenReceiverRegistered){
            context.unregisterReceiver(screenOffReceiver);
            screenReceiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    public String getEditorId(){
        return editorId;
    }

  
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }


    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode,
                                          Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode,
                                           Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode,
                                           MenuItem item) {
            return false;
        }


        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
