/*
 * Connects a player's surface view to the Android accessibility framework. It supplies a custom
 * AccessibilityNodeProvider for virtual nodes, listens for accessibility and touch exploration
 * state changes, and handles hover events. Root ids, hit tests, clickability and node info come
 * from static native methods. The _$$Nest accessors let the nested classes reach private fields
 * and methods. Both node ids start at -1, and the accessibility manager and state listener are
 * left unset by the constructor.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class UnityAccessibilityDelegate extends View.AccessibilityDelegate {

    /**
     * Not set by the constructor, yet StateListener's constructor calls methods on it through
     * _$$Nest$fgetc, so it must be assigned before any StateListener is created or that
     * constructor throws NullPointerException.
     */
    private AccessibilityManager accessibilityManager;
    /**
     * Assigned through _$$Nest$fputd rather than in the constructor.
     */
    private StateListener stateListener;
    private int hoveredNodeId = -1;
    private int focusedNodeId = -1;
    private AccessibilityNodeProvider nodeProvider;
    /**
     * Final and taken from the player's surface view at construction, so the delegate stays tied
     * to that one view.
     */
    private final View view;
    private final UnityPlayer player;

    // Field and method accessors for the nested classes
    static native UnityPlayer _$$Nest$fgeta(UnityAccessibilityDelegate arg1);

    static native View _$$Nest$fgetb(UnityAccessibilityDelegate arg1);

    static native AccessibilityManager _$$Nest$fgetc(UnityAccessibilityDelegate arg1);

    static native int _$$Nest$fgete(UnityAccessibilityDelegate arg1);

    static native void _$$Nest$fputd(UnityAccessibilityDelegate arg1, StateListener arg2);

    static native void _$$Nest$fpute(UnityAccessibilityDelegate arg1, int arg2);

    /**
     * Mirrors the private instance method a(int) below so nested classes can call it.
     */
    static native void _$$Nest$ma(UnityAccessibilityDelegate arg1, int arg2);

    /**
     * These static accessors match the ten private static natives below one for one, with the same
     * parameter and return types.
     */
    static native int[] _$$Nest$smgetRootNodeIds();

    static native int _$$Nest$smhitTest(float arg1, float arg2);

    static native boolean _$$Nest$smisClickable(int arg1);

    static native boolean _$$Nest$smperformClickAction(int arg1);

    static native void _$$Nest$smperformOnFocusChanged(int arg1, boolean arg2);

    static native boolean _$$Nest$smpopulateNodeInfo(AccessibilityNodeInfo arg1, int arg2, View arg3);

    static native void _$$Nest$smsendElementFocusedNotification(int arg1);

    static native void _$$Nest$smsendScreenReaderStatusChangedNotification(boolean arg1);

    static native void _$$Nest$smsetAccessibilityManagerIsEnabled(boolean arg1);

    static native void _$$Nest$smsetAccessibilityManagerIsTouchExplorationEnabled(boolean arg1);

    /**
     * NodeProvider is an inner class, so this delegate becomes its enclosing instance;
     * arg1.getSurfaceView() is called on the argument, so a null player throws
     * NullPointerException.
     */
    UnityAccessibilityDelegate(UnityPlayer arg1) {
        this.nodeProvider = new NodeProvider();
        this.view = arg1.getSurfaceView();
        this.player = arg1;
    }

    protected static native UnityAccessibilityDelegate unityInit(UnityPlayer arg1);

    @Override
    public native android.view.accessibility.AccessibilityNodeProvider getAccessibilityNodeProvider(android.view.View arg1);

    protected native int getFocusedNodeId();

    protected native boolean sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent arg1);

    protected native boolean sendAnnouncementForVirtualViewId(int arg1, String arg2);

    protected native boolean sendEventForVirtualViewId(int arg1, int arg2);

    protected native boolean sendEventForVirtualViewIdFromNative(int arg1, int arg2);

    protected native void unityCleanup();

    private native void a(int arg1);

    private static native int[] getRootNodeIds();

    private static native int hitTest(float arg1, float arg2);

    private static native boolean isClickable(int arg1);

    private static native boolean performClickAction(int arg1);

    private static native void performOnFocusChanged(int arg1, boolean arg2);

    private static native boolean populateNodeInfo(android.view.accessibility.AccessibilityNodeInfo arg1, int arg2, android.view.View arg3);

    private static native void sendElementFocusedNotification(int arg1);

    private static native void sendScreenReaderStatusChangedNotification(boolean arg1);

    private static native void setAccessibilityManagerIsEnabled(boolean arg1);

    private static native void setAccessibilityManagerIsTouchExplorationEnabled(boolean arg1);

    static {
        androidoyunclub.registerNativesForClass(60, UnityAccessibilityDelegate.class);
        Hidden0.special_clinit_60_370(UnityAccessibilityDelegate.class);
    }

    /**
     * Inner class whose three methods are native; createAccessibilityNodeInfo and performAction
     * override the framework's virtual view hooks, and performActionForVirtualViewId takes the
     * same parameters as performAction.
     */
    class NodeProvider extends AccessibilityNodeProvider {

        static {
            androidoyunclub.registerNativesForClass(56, NodeProvider.class);
            Hidden0.special_clinit_56_40(NodeProvider.class);
        }

        @Override
        public native AccessibilityNodeInfo createAccessibilityNodeInfo(int arg1);

        @Override
        public native boolean performAction(int arg1, int arg2, Bundle arg3);

        protected native boolean performActionForVirtualViewId(int arg1, int arg2, Bundle arg3);
    }

    /**
     * Listens for both accessibility and touch exploration changes, and registers itself with the
     * manager as soon as it is constructed.
     */
    class StateListener implements AccessibilityManager.AccessibilityStateChangeListener,
            AccessibilityManager.TouchExplorationStateChangeListener {

        /**
         * Holds the same object as the enclosing UnityAccessibilityDelegate.this.
         */
        final UnityAccessibilityDelegate delegate = UnityAccessibilityDelegate.this;

        static {
            androidoyunclub.registerNativesForClass(58, StateListener.class);
            Hidden0.special_clinit_58_40(StateListener.class);
        }

        /**
         * Merely creating a StateListener subscribes it to the manager, so creating two would
         * register two listeners.
         */
        StateListener() {
            UnityAccessibilityDelegate._$$Nest$fgetc(UnityAccessibilityDelegate.this)
                    .addAccessibilityStateChangeListener(this);
            UnityAccessibilityDelegate._$$Nest$fgetc(UnityAccessibilityDelegate.this)
                    .addTouchExplorationStateChangeListener(this);
            // Report the current state right away when accessibility is already on
            if (UnityAccessibilityDelegate._$$Nest$fgetc(UnityAccessibilityDelegate.this).isEnabled()) {
                // The manager reports only changes, so without this call a listener created while
                // accessibility is already on would hear nothing until the next change; touch
                // exploration state is not reported here.
                onAccessibilityStateChanged(true);
            }
        }

        @Override
        public native void onAccessibilityStateChanged(boolean arg1);

        @Override
        public native void onTouchExplorationStateChanged(boolean arg1);

        protected native void unityCleanup();
    }

    /**
     * Hover listener whose onHover is native; it keeps the enclosing delegate in a field.
     */
    protected class HoverListener implements View.OnHoverListener {

        final UnityAccessibilityDelegate delegate = UnityAccessibilityDelegate.this;

        static {
            androidoyunclub.registerNativesForClass(59, HoverListener.class);
            Hidden0.special_clinit_59_20(HoverListener.class);
        }

        /**
         * Per View.OnHoverListener, returning true consumes the event, so the view's own hover
         * handling is skipped.
         */
        @Override
        public native boolean onHover(View arg1, MotionEvent arg2);
    }
}
