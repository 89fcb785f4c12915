/*
 * Base activity that applies a locale resolved from UserLocaleConfigProvider to its configuration,
 * shows one tracked dialog at a time, and reports a result for each session key it was launched
 * with. onCreate sets up the main-thread handler, a per-activity callback map and the first
 * session key, and onNewIntent adds further keys. onDestroy drops the callbacks and the dialog,
 * and when finishing it hands the result to every recorded key. Lifecycle events also go to
 * NetflixActivityStateManager, and subclasses can open and close a render navigation session
 * around rendering.
 */
package com.netflix.mediaclient.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import callbacks.UserAgentCallbackRegistry
import com.google.android.play.core.splitcompat.SplitCompat
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.event.session.action.RenderNavigationLevel
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.error.AlertDialogDescriptor
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.service.user.UserLocaleConfigProvider
import com.netflix.mediaclient.ui.widget.AlertDialogFactory
import com.netflix.mediaclient.ui.widget.UpdateDialog
import com.netflix.mediaclient.util.DeviceInfo
import com.netflix.mediaclient.util.DialogUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import app.locale.LocaleUtil
import app.navigation.RenderCompletionLogger
import java.util.Locale

abstract class NetflixActivity : AppCompatActivity() {
    private val renderSessionHolder: RenderCompletionLogger
    /**
     * Keys are kept in first-seen order. A key that arrives again through onNewIntent is stored
     * once and so gets one result.
     */
    private val sessionKeys: MutableSet<String>
    /**
     * Null until onCreate, so dialogs built before then receive a null handler.
     */
    private var mainHandler: Handler? = null
    /**
     * The last dialog shown by displayDialog. The next one replaces it, and onDestroy dismisses
     * it.
     */
    private var currentDialog: UpdateDialog? = null
    /**
     * Guards the dismiss-show-store sequence in displayDialog, so a second caller dismisses the
     * first caller's dialog rather than both staying tracked.
     */
    private val dialogLock: Any

    abstract val netflixActivityName: NetflixActivityStateManager.NetflixActivityName?
    abstract val netflixActivityResult: NetflixActivityResult?
    abstract val uiScreen: AppView
    open val origination: AppView?
        get() {
            return null
        }

    companion object {
        @JvmField
        var scrambleKey: Int = 5292
        private lateinit var intentParamName: String
        private lateinit var resultMessage: String
        private lateinit var sessionKeyExtra: String

        /**
         * Runs at companion initialization, so sessionKeyExtra is set before
         * addNetflixActivitySessionKey can read it.
         */
        init {
            initStrings(false)
        }

        fun initStrings(repeat: Boolean) {
            if (repeat) {
                initStrings(false)
            }
            NetflixActivity.sessionKeyExtra = UiVisibilityManager.decodeString("")
            NetflixActivity.resultMessage = UiVisibilityManager.decodeString("")
            NetflixActivity.intentParamName = UiVisibilityManager.decodeString("")
        }

        /**
         * Stores the key on the given intent and returns that same intent, so the call can be
         * chained into a start call.
         */
        fun addNetflixActivitySessionKey(intent: Intent, netflixActivitySessionKey: String): Intent {
            return intent.putExtra(NetflixActivity.sessionKeyExtra, netflixActivitySessionKey)
        }
    }

    override fun finish() {
        super.finish();
        // Called only on an explicit finish(), not when the system destroys the activity on its
        // own. It runs after super.finish() has marked the activity as finishing.
        NetflixActivityStateManager.onNetflixActivityExplicitFinish(this.netflixActivityName);
    }

    override fun applyOverrideConfiguration(configuration: Configuration) {
        val context: Context = this.getBaseContext();
        // Stays null when no platform is registered, and LocaleUtil then receives a null locale.
        var locale: Locale? = null;
        if (NetflixPlatformProvider.netflixPlatform == null) {
            Log.error(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""));
        }
        else {
            locale = UserLocaleConfigProvider.getInstance(context).resolveLocale().locale;
        }
        val localized: Configuration = LocaleUtil.applyLocale(configuration, locale);
        val sb: StringBuilder = StringBuilder(UiVisibilityManager.decodeString(""));
        sb.append(localized);
        Log.debug(UiVisibilityManager.decodeString(""), sb.toString());
        // attachBaseContext also routes through this override, so the locale is resolved again on
        // each call.
        super.applyOverrideConfiguration(localized);
    }

    public override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context);
        // A fresh Configuration holds only the locale change. ContextThemeWrapper accepts an
        // override only before its resources are created, which is why it is applied during
        // context attachment.
        val configuration: Configuration = Configuration();
        var locale: Locale? = null;
        if (NetflixPlatformProvider.netflixPlatform == null) {
            Log.error(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""));
        }
        else {
            locale = UserLocaleConfigProvider.getInstance(context).resolveLocale().locale;
        }
        // This calls the override above, which resolves the locale once more and applies it to the
        // already localized configuration.
        this.applyOverrideConfiguration(LocaleUtil.applyLocale(configuration, locale));
        try {
            // Runs after the base context is attached, because getApplicationContext delegates to
            // it.
            SplitCompat.install(this.getApplicationContext());
        }
        catch (e: Throwable) {
            // A failed SplitCompat install is ignored
        }
    }

    fun displayDialog(builder: UpdateDialog.Builder?): Dialog? {
        // A null builder, or a finishing or destroyed activity, yields null and nothing is shown.
        if (builder == null || this.isFinishing() || this.isDestroyed()) {
            return null;
        }
        synchronized(this.dialogLock) {
            try {
                val dialog: UpdateDialog = builder.create();
                // The previous dialog is dismissed before the new one is shown, so only one
                // tracked dialog is visible at a time.
                this.currentDialog?.dismiss();
                // Flag 8 is WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE. The dialog is shown
                // unfocusable, given the activity's system UI visibility, then made focusable
                // again, so showing it does not take focus before those visibility flags are in
                // place.
                dialog.window!!.setFlags(8, 8);
                DialogUtils.showDialog(dialog);
                dialog.window!!.decorView.systemUiVisibility = this.window.decorView.systemUiVisibility;
                dialog.window!!.clearFlags(8);
                // Stored only after showing succeeds. If any earlier step throws, the field keeps
                // its previous value and the throwable is rethrown below.
                this.currentDialog = dialog;
                return dialog;
            }
            catch (e: Throwable) {
                // Only entered once scrambleKey has left its initial value
                if ((NetflixActivity.scrambleKey xor 0x14ac) != 0) {
                    while (true) {
                        val current = NetflixActivity.scrambleKey;
                        if (current + 52 != 58) {
                            continue;
                        }
                        NetflixActivity.scrambleKey = (current + current) * 56;
                    }
                }
                throw e;
            }
        }
    }

    fun displayServiceAgentDialog(title: String?, message: String?, cta1: String?, posButtonHandler: Runnable?, cta2: String?, negButtonHandler: Runnable?, cancellable: Boolean) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        val descriptor: AlertDialogDescriptor;
        // A non-null second label selects the two-button descriptor. Otherwise negButtonHandler is
        // ignored and a single-button dialog is built.
        if (cta2 != null) {
            descriptor = AlertDialogFactory.TwoButtonAlertDialogDescriptor(title, message, cta1, posButtonHandler, cta2, negButtonHandler);
        }
        else {
            descriptor = AlertDialogDescriptor(title, message, cta1, posButtonHandler);
        }
        // The early return above skips building entirely, and displayDialog checks the same state
        // again before showing.
        val builder: UpdateDialog.Builder = AlertDialogFactory.createDialog(this, this.mainHandler, descriptor);
        builder.setCancelable(cancellable);
        this.displayDialog(builder);
    }

    fun displayServiceAgentDialog(title: String?, message: String?, posButtonHandler: Runnable?, cancellable: Boolean) {
        // Uses the localized OK label as the only button text.
        this.displayServiceAgentDialog(title, message, this.getString(R.string.label_ok), posButtonHandler, cancellable);
    }

    fun displayServiceAgentDialog(title: String?, message: String?, cta: String?, posButtonHandler: Runnable?, cancellable: Boolean) {
        // Passing null for the second label routes to the single-button branch.
        this.displayServiceAgentDialog(title, message, cta, posButtonHandler, null, null, cancellable);
    }

    fun displayServiceAgentDialog(message: String?, posButtonHandler: Runnable?, cancellable: Boolean) {
        // Uses the unknown-login-failure title resource as a fixed title, then goes through the
        // OK-label overload.
        this.displayServiceAgentDialog(this.getString(R.string.error_login_failure_unknown_title), message, posButtonHandler, cancellable);
    }

    open fun endRenderNavigationLevelSession(reason: RenderCompletionReason) {
        // Delegates to the holder that startRenderNavigationLevelSession fills.
        this.renderSessionHolder.onRenderCompletion(reason);
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Without a platform, the launch intent is started and finish() is requested. finish()
        // does not return, so the setup below still runs for this instance.
        if (NetflixPlatformProvider.netflixPlatform == null) {
            Log.error(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""));
            val intent: Intent? = DeviceInfo.getLaunchIntent(this);
            if (intent != null) {
                Log.debug(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""));
                this.startActivity(intent);
            }
            this.finish();
        }
        this.mainHandler = Handler(Looper.getMainLooper());
        val registry = UserAgentCallbackRegistry.instance;
        // Creates the map only once per activity instance. onDestroy removes it and uses its keys
        // to clear activeCallbacks.
        if (registry.callbacksByActivity.get(this) == null) {
            registry.callbacksByActivity.put(this, HashMap<UserAgentCallback, Any>());
        }
        NetflixActivityStateManager.onNetflixActivityCreate(this);
        // Throws IllegalStateException if the launching intent lacks the session key extra, so
        // every launch must supply one.
        this.registerSessionKey(this.getIntent());
    }

    public override fun onDestroy() {
        super.onDestroy();
        val registry = UserAgentCallbackRegistry.instance;
        // Each callback key in this activity's map is also removed from activeCallbacks. An absent
        // map skips this step.
        val callbacks = registry.callbacksByActivity.remove(this) as Map<*, *>?;
        if (callbacks != null) {
            for (callback in callbacks.keys as Set<UserAgentCallback>) {
                registry.activeCallbacks.remove(callback);
            }
        }
        val dialog = this.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.currentDialog = null;
        }
        // isFinishing is false when the activity is destroyed for a configuration change, so
        // results are reported only when the activity really ends.
        if (this.isFinishing()) {
            var result: NetflixActivityResult? = this.netflixActivityResult;
            if (result == null) {
                Log.debug(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""));
                // A subclass that reports no result still notifies every key, with
                // EndWithMissingResult.
                result = NetflixActivityResult.EndWithMissingResult;
            }
            // Every key gets the same result, in the order the keys were first registered. With no
            // keys, nothing is notified.
            for (sessionKey in this.sessionKeys) {
                val sb: StringBuilder = StringBuilder(UiVisibilityManager.decodeString(""));
                sb.append(sessionKey).append(UiVisibilityManager.decodeString("")).append(result);
                Log.debug(UiVisibilityManager.decodeString(""), sb.toString());
                NetflixActivityResultHolder.notifyResult(sessionKey, result);
            }
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent);
        val sb: StringBuilder = StringBuilder(UiVisibilityManager.decodeString(""));
        sb.append(intent.getStringExtra(UiVisibilityManager.decodeString("")));
        Log.debug(UiVisibilityManager.decodeString(""), sb.toString());
        // A relaunch into this existing instance adds its key, so a later finish reports to both
        // the original and the new key. A missing key throws here, as in onCreate.
        this.registerSessionKey(intent);
    }

    public override fun onStart() {
        super.onStart();
        NetflixActivityStateManager.onNetflixActivityStart(this);
    }

    public override fun onStop() {
        super.onStop();
        NetflixActivityStateManager.onNetflixActivityStop(this);
    }

    private fun registerSessionKey(intent: Intent) {
        val sessionKey: String? = intent.getStringExtra(UiVisibilityManager.decodeString(""));
        if (sessionKey == null) {
            val sb: StringBuilder = StringBuilder(UiVisibilityManager.decodeString(""));
            sb.append(this.netflixActivityName);
            sb.append(UiVisibilityManager.decodeString(""));
            // The message includes netflixActivityName, identifying which screen was launched
            // without a key.
            throw IllegalStateException(sb.toString());
        }
        this.sessionKeys.add(sessionKey);
        val message: String = UiVisibilityManager.decodeString("") + sessionKey;
        Log.debug(UiVisibilityManager.decodeString(""), message);
        val sb2: StringBuilder = StringBuilder(UiVisibilityManager.decodeString(""));
        sb2.append(this.sessionKeys);
        Log.debug(UiVisibilityManager.decodeString(""), sb2.toString());
    }

    open fun startRenderNavigationLevelSession() {
        // An already held level, or an exclusive session open in Logger, is completed as CANCELED
        // first, so the earlier session ends before a new one replaces it.
        if (this.renderSessionHolder.navigationLevel != null || Logger.existExclusiveSession(UiVisibilityManager.decodeString(""))) {
            Log.error(RenderCompletionLogger.tagProvider.logTag, UiVisibilityManager.decodeString(""));
            this.renderSessionHolder.onRenderCompletion(RenderCompletionReason.CANCELED);
        }
        // The new level is stored before Logger.startSession, so a later
        // endRenderNavigationLevelSession finds it in the holder.
        val renderNavigationLevel: RenderNavigationLevel = RenderNavigationLevel(null, null, null, null, null, false, null);
        this.renderSessionHolder.navigationLevel = renderNavigationLevel;
        Logger.startSession(renderNavigationLevel);
    }

    init {
        // These vals are assigned here, after their declarations above and before any lifecycle
        // method can run.
        this.renderSessionHolder = RenderCompletionLogger();
        this.dialogLock = Any();
        this.sessionKeys = LinkedHashSet();
    }
}
