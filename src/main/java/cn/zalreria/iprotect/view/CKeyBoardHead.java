/*
 * A GL surface that draws the keyboard head through a native library, placed on top of other
 * surfaces with a translucent surface format. It starts with a library under the default name.
 * bindEditor swaps in one named after the editor's id and clears surfaceReady, so the render
 * thread sets up and sizes the new instance on its next frame. The view's own monitor guards that
 * swap against the renderer callbacks.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardHead extends GLSurfaceView {

	/**
	 * Copied from the default library at setup. It is not updated when bindEditor swaps libraries.
	 */
	public int keyboardId = -1;
	
	public  String defaultKeyName = "ZalreRiaDefault";
	
	
	private KeyBoardRenderer renderer;
	private CKbdJniLib jniLib = null;
	private boolean surfaceReady = false;
	
	public CKeyBoardHead(Context context) {
		super(context);
		setup(context);
		
	}

	public CKeyBoardHead(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setup(context);
		
	}

	private void setup(Context context) {
		
		setZOrderOnTop(true);
		 
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        
        jniLib = new CKbdJniLib(defaultKeyName);
        keyboardId = jniLib.keyboardId;
       renderer = new KeyBoardRenderer();
        setRenderer(renderer);		
	}
	
	public void bindEditor(CEditTextView editor){
		
		if(editor == null)
            return ;
        
        String keyboardName = editor.getEditorId();
        
        // With a null editor or an empty id, the current library is kept.
        if(keyboardName == null  || keyboardName.length() == 0)
           return ;
       
        CKbdJniLib lib = new CKbdJniLib(keyboardName);
 
        // The new library is built outside the lock, so the render thread waits only for the swap
        // itself.
        synchronized (this) {
            jniLib = lib;
            surfaceReady = false;
        }
        
	}
	
	class KeyBoardRenderer implements Renderer {
		
		/**
		 * The last surface size is kept so a swapped-in library can be sized in onDrawFrame.
		 */
		private int surfaceWidth = 0;
		private int surfaceHeight = 0;
		 
        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        	synchronized (CKeyBoardHead.this) {
        		jniLib.initHead();
        		surfaceReady = true;
        	}
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
        	synchronized (CKeyBoardHead.this) {
        		surfaceWidth = width;
        		surfaceHeight = height;
        		if(surfaceReady){
        			// Resizes only an initialized library; an uninitialized one is sized in
        			// onDrawFrame instead.
        			jniLib.resizeHead(width, height);
        		}
        	}
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
        	
        	synchronized (CKeyBoardHead.this) {
        		// This branch runs after bindEditor swaps in a library once the surface already
        		// exists.
        		if(surfaceReady == false){
        			jniLib.initHead();
        			jniLib.resizeHead(surfaceWidth, surfaceHeight);
        			surfaceReady = true;
        		}
        		jniLib.drawHead(false);
        	}
        }
    }
	

}
