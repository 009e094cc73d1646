/*
 * Hosts a nested Weex page inside a FrameLayout and manages its lifetime. Setting src, or calling
 * renderNewURL, runs loadContent, which destroys any previous nested instance and calls
 * createInstance to build and render a new one; paths under /data/ are read from disk, anything
 * else is fetched by URL. The InstanceListener places the rendered view into the host container
 * and forwards render errors to the current event listener, whose default shows a tap-to-retry
 * image on network failure. setVisibility, onAppear and onDisappear keep the nested page's
 * lifecycle in step with this component.
 */
package com.fenvetix.platform.weex.extend.component;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.Logger2;
import com.taobao.weappplus_sdk.R;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXUtils;
import com.taobao.weex.utils.WXViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LKLEmbed extends WXDiv implements WXSDKInstance.OnInstanceVisibleListener, NestedContainer {


    /**
     * Attribute whose value, when present, is the key for registering this embed with an
     * EmbedRegistrar instance.
     */
    public static final String ITEM_ID = "itemId";

    private WXSDKInstance mNestedInstance;
    /**
     * Starts true so setSrc loads at once; once setVisibility reports anything but "visible",
     * loads wait for it to become visible again.
     */
    private boolean mIsVisible = true;
    /**
     * Keeps the src given by setSrc; renderNewURL changes src only, so this still holds the
     * attribute value afterwards.
     */
    private String originUrl;
    private String src;
    /**
     * One listener per embed, starting with ErrorImageListener as its event listener; every nested
     * instance created here reports to it.
     */
    private InstanceListener mListener = new InstanceListener(this);

    /**
     * These defaults assume a width of 750. Every constructor recomputes them with
     * WXSDKInstance.getViewportWidth(). Because they are static, the values from the most recently constructed
     * embed apply to all embeds.
     */
    private static int ERROR_IMG_WIDTH = (int) WXViewUtils.getRealPxByWidth(270.0f, 750);
    private static int ERROR_IMG_HEIGHT = (int) WXViewUtils.getRealPxByWidth(260.0f, 750);

    public LKLEmbed(WXSDKInstance instance, WXDomObject node, WXVContainer parent) {
        super(instance, node, parent);
        ERROR_IMG_WIDTH = (int) WXViewUtils.getRealPxByWidth(270.0f, WXSDKInstance.getViewportWidth());
        ERROR_IMG_HEIGHT = (int) WXViewUtils.getRealPxByWidth(260.0f, WXSDKInstance.getViewportWidth());

        if (instance instanceof EmbedRegistrar) {
            Object itemId = node.getAttrs().get(ITEM_ID);
            if (itemId != null) {
                ((EmbedRegistrar) instance).registerEmbed(itemId.toString(), this);
            }
        }
    }



    @Deprecated
    public LKLEmbed(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean isLazy) {
        this(instance, dom, parent);
    }

    @Override
    public void setOnNestEventListener(OnNestedInstanceEventListener listener) {
        // Replaces the default ErrorImageListener, so the retry image appears only if the new
        // listener provides it.
        mListener.eventListener = listener;
    }

    public ViewGroup getViewContainer() {
        return getHostView();
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            // Handled here and reported as applied even when the value is null; other keys go to
            // WXDiv.
            case "src":
                String weexSrc = WXUtils.getString(param, null);
                if (weexSrc != null) {
                    setSrc(weexSrc);
                }
                return true;
        }
        return super.setProperty(key, param);
    }

    @Override
    public void renderNewURL(String newURL) {
        src = newURL;
        loadContent();
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String value) {
        originUrl = value;
        src = value;
        // Any previous nested instance gets destroy() and is dropped. While hidden, the load waits until
        // setVisibility makes the embed visible.
        if (mNestedInstance != null) {
            mNestedInstance.destroy();
            mNestedInstance = null;
        }
        if(mIsVisible){
            loadContent();
        }

    }

    public String getSrc() {
        return src;
    }

    protected void loadContent() {
        // The instance it replaces is destroyed. mNestedInstance is null when onPreCreate vetoes
        // creation.
        if (mNestedInstance != null) {
            mNestedInstance.destroy();
        }
        mNestedInstance = createInstance();
        // onCreated is reported only when an instance was actually created, not when onPreCreate
        // vetoed it.
        if(mNestedInstance != null && mListener != null && mListener.eventListener != null){
            mListener.eventListener.onCreated(this, mNestedInstance);
        }
    }






    /**
     * Returns the file's text, or the initial empty string after logging when reading fails; the
     * render call still runs in that case.
     */
    private String getFileTemplate(String url) {
        String data = "";
        try {
            data = FileUtils.readFileToString(new File(url));
        } catch (IOException e) {
            Logger2.error(e.getMessage());
        }
        return data;
    }

    private WXSDKInstance createInstance() {
        // Each call adds this embed as a visibility listener on the parent instance again, and
        // attaches mListener before rendering so view creation and errors reach it.
        WXSDKInstance instance = getInstance().createNestedInstance(this);
        getInstance().addOnInstanceVisibleListener(this);
        instance.registerRenderListener(mListener);

        String transformSrc = src;
        if (mListener != null && mListener.eventListener != null) {
            // The URL is transformed first, but onPreCreate receives the untransformed src; a veto
            // destroys the new instance and returns null, leaving mNestedInstance null.
            transformSrc = mListener.eventListener.transformUrl(src);
            if (!mListener.eventListener.onPreCreate(this, src)) {
                instance.destroy();
                return null;
            }
        }

        // An empty transformed URL skips rendering and reports "wx_user_intercept_error" to the
        // event listener; the unrendered instance is still returned and kept.
        if (TextUtils.isEmpty(transformSrc)) {
            mListener.eventListener.onException(this, "wx_user_intercept_error", "degradeToH5");
        } else {
            // The host view's layout width and height become the nested instance's size for URL
            // rendering.
            ViewGroup.LayoutParams layoutParams = getHostView().getLayoutParams();
            // local bundles are read from disk and rendered as a template
            if (transformSrc.startsWith("/data/")) {
                Map<String, Object> options = new HashMap<>();
                options.put("bundleUrl", transformSrc);
                instance.render("default", getFileTemplate(transformSrc), options, null, WXRenderStrategy.APPEND_ASYNC);
                instance.setBundleUrl(transformSrc);
            } else {
                instance.renderByUrl("default", transformSrc, null, null, layoutParams.width, layoutParams.height, WXRenderStrategy.APPEND_ASYNC);
            }
        }
        return instance;
    }

    @Override
    public void setVisibility(String value) {
        super.setVisibility(value);
        boolean isVisible = TextUtils.equals(value, "visible");
        if (!TextUtils.isEmpty(src) && isVisible) {
            if (mNestedInstance == null) {
                loadContent();
            } else {
                mNestedInstance.onViewAppear();
            }
        }
        if (!isVisible && mNestedInstance != null) {
            mNestedInstance.onViewDisappear();
        }
        mIsVisible = isVisible;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mNestedInstance != null) {
            mNestedInstance.destroy();
            mNestedInstance = null;
        }
        // Clearing src keeps a later setVisibility("visible") from reloading the page.
        src = null;
    }

    @Override
    public void onAppear() {
        // The nested root receives "viewappear" only while this embed is visible and has an
        // instance; a missing root is skipped.
        if (!mIsVisible || mNestedInstance == null) {
            return;
        }
        WXComponent rootComponent = mNestedInstance.getRootComponent();
        if(rootComponent!=null){
            rootComponent.fireEvent("viewappear");
        }
    }

    @Override
    public void onDisappear() {
        if (!mIsVisible || mNestedInstance == null) {
            return;
        }
        WXComponent rootComponent = mNestedInstance.getRootComponent();
        if(rootComponent!=null){
            rootComponent.fireEvent("viewdisappear");
        }
    }

    /**
     * Bridges the nested instance's render callbacks to the host embed and its current event
     * listener.
     */
    static class InstanceListener implements IWXRenderListener {

        LKLEmbed host;
        OnNestedInstanceEventListener eventListener;

        InstanceListener(LKLEmbed wximage) {
            this.host = wximage;
            this.eventListener = new ErrorImageListener();
        }

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
            FrameLayout container = host.getHostView();
            // Each created view replaces everything in the container, including a retry image left
            // by an earlier failure.
            container.removeAllViews();
            container.addView(view);
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
            if (eventListener != null) {
                eventListener.onException(host, errCode, msg);
            }
        }
    }

    public static class ErrorImageListener implements OnNestedInstanceEventListener{
        @Override
        public void onException(NestedContainer container, String errCode, String msg) {
            // Only "wx_network_error" is handled; other error codes are ignored by this default
            // listener.
            if (TextUtils.equals(errCode, "wx_network_error")) {
                if (container instanceof LKLEmbed) {
                    final LKLEmbed embed = (LKLEmbed) container;
                    final ImageView imageView = new ImageView(embed.getContext());
                    imageView.setImageResource(R.drawable.error);
                    // Sized by the static ERROR_IMG values, which reflect the viewport width at
                    // the latest embed construction.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ERROR_IMG_WIDTH, ERROR_IMG_HEIGHT);
                    layoutParams.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setAdjustViewBounds(true);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the listener and disabling the image first stops repeated
                            // taps from starting several reloads; loadContent then destroys the
                            // failed instance and builds a new one.
                            imageView.setOnClickListener(null);
                            imageView.setEnabled(false);
                            embed.loadContent();
                        }
                    });
                    FrameLayout container2 = embed.getHostView();
                    container2.removeAllViews();
                    container2.addView(imageView);


                    WXLogUtils.e("LKLEmbed", "NetWork failure :"
                            + errCode
                            + ",\n error message :" + msg);
                }
            }
        }

        /**
         * The default accepts every creation and keeps the URL unchanged.
         */
        @Override
        public boolean onPreCreate(NestedContainer comp, String src) {
            return true;
        }

        @Override
        public String transformUrl(String src) {
            return src;
        }

        @Override
        public void onCreated(NestedContainer comp, WXSDKInstance nestedInstance) {

        }

    }

    /**
     * Implemented by a WXSDKInstance subclass that wants to look up embeds by itemId; the
     * constructor registers each embed carrying that attribute.
     */
    public interface EmbedRegistrar {
        void registerEmbed(String itemId, LKLEmbed embed);
    }

}
