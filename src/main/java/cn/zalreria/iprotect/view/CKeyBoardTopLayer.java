/*
 * A GL surface that draws the keyboard's top layer through a native library, placed on top of
 * other surfaces with a translucent format. It starts with a library under the default name.
 * bindEditor swaps in one named after the editor's id and clears surfaceReady, so the render
 * thread calls initTopLayer and resizeTopLayer on the new instance before it draws again. A
 * dedicated lock object guards the library reference, the ready flag and the stored size between
 * the UI thread and the renderer.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardTopLayer extends GLSurfaceView {

	/**
	 * Copied from the default library at setup. It is not updated when bindEditor swaps libraries.
	 */
	public int layerId = -1;
	
	public  String defaultKeyName = "ZalreRiaDefault";
	
	
	private TopLayerRenderer renderer;
	private CKbdJniLib jniLib = null;
	private boolean surfaceReady = false;
	private final Object layerLock = new Object();
	private int surfaceWidth;
	private int surfaceHeight;
	
	public CKeyBoardTopLayer(Context context) {
		super(context);
		setup(context);
		
	}

	public CKeyBoardTopLayer(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setup(context);
		
	}

	/**
	 * Always returns true.
	 */
	public boolean setup(Context context) {
		
		setZOrderOnTop(true);
		 
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        
        jniLib = new CKbdJniLib(defaultKeyName);
        layerId = jniLib.keyboardId;
        
       renderer = new TopLayerRenderer();
        setRenderer(renderer);		
        
        return true;
	}
	
	public void bindEditor(CEditTextView editor) {
		
        if(editor == null)
            return ;
        
        String keyboardName = editor.getEditorId();
        
        // With a null editor or an empty id, the current library is kept.
        if(keyboardName == null  || keyboardName.length() == 0)
           return ;
       
        CKbdJniLib newLib = new CKbdJniLib(keyboardName);
        // The library is built before the lock is taken, so the renderer is held up only for the
        // reference swap.
        synchronized (layerLock) {
            jniLib = newLib;
            surfaceReady = false;
        }
     
	}
	
	class TopLayerRenderer implements Renderer {
		 
        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        	synchronized (layerLock) {
        		jniLib.initTopLayer();
        		surfaceReady = true;
        	}
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
        	synchronized (layerLock) {
        		// The size is stored even before initialization, so onDrawFrame can size a library
        		// that was swapped in later.
        		surfaceWidth = width;
        		surfaceHeight = height;
        		// Resizes only an initialized library; an uninitialized one is sized in
        		// onDrawFrame instead.
        		if(surfaceReady){
        			jniLib.resizeTopLayer(width, height);
        		}
        	}
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
        	
        	// Initialises and sizes an instance swapped in by bindEditor after the surface was created.
        	synchronized (layerLock) {
        		if(surfaceReady == false){
        			jniLib.initTopLayer();
        			jniLib.resizeTopLayer(surfaceWidth, surfaceHeight);
        			surfaceReady = true;
        		}
        		jniLib.drawTopLayer();
        	}
        }
    }
	

}
