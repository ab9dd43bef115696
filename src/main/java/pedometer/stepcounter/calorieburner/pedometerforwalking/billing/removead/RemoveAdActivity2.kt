package pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.os.Message
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import billing.AdManager
import broadcast.BroadcastHelper
import listener.OnViewClickListener
import app.resource.StringDecoder
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import display.DisplayUtil
import app.extensions.ProAccess
import extensions.resolveColor
import extensions.resolveDimension
import extensions.resolveDimensionPixels
import extensions.screenWidth
import listeners.ProductQueryCallback
import listeners.PurchasesUpdatedListener
import app.ui.dialog.DialogHost
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver
import com.zaldadex.stepcounter.common.helper.WeakHandler
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity
import policy.PrivacyPolicyHelper
import app.config2.PurchaseSyncManager
import steptracker.healthandfitness.walkingtracker.pedometer.R
import share.BillingHelper
import share.ShareHelper
import share.ShareListener
import textutil.underlineText
import app.prefs2.CollectionUtils
import app.prefs2.DeviceFeatureGate
import app.prefs2.DiagnosticLogger
import app.prefs2.LocaleHelper
import app.prefs2.PrefsHelper
import app.prefs2.TextSizeUtils
import app.prefs2.ToastUtils

abstract class RemoveAdActivity2 : BaseAdActivity(),
    WeakHandler.HandlerCallback, PurchasesUpdatedListener, ActBroadCastReceiver.Callback,
    RemoveAdBackDialog.RemoveAdListener {

    private var loadingDialog: DialogHost? = null
    private var alertDialog: AlertDialog? = null
    private var purchaseInProgress = false
    private var pendingRetry = false
    private var purchaseManager: PurchaseSyncManager? = null
    private var adReceiver: ActBroadCastReceiver<RemoveAdActivity2>? = null
    private val premiumLayout: Boolean by lazy { LocaleHelper.isRtlLayout(this) }

    private val privacyPolicyView =
        lazy { findViewById<AppCompatTextView>(R.id.tv_privacy_policy)!! }
    private val termsOfUseView = lazy { findViewById<AppCompatTextView>(R.id.tv_terms_of_use)!! }
    private val restoreView = lazy { findViewById<AppCompatTextView>(R.id.tv_restore)!! }
    private val continueView = lazy { findViewById<AppCompatTextView>(R.id.tv_continue)!! }
    private val backContainer = lazy { findViewById<FrameLayout>(R.id.fl_back)!! }

    private val handler = WeakHandler(this)

    private val sizeSpec = lazy {
        val height = DisplayUtil.getScreenHeight(this).toFloat()
        val width = DisplayUtil.getScreenWidth(this).toFloat()
        val ratio = height / width
        when {
            ratio < 2.167f -> {
                // screens taller than 16:9 get proportionally smaller sizes
                val scale = if (ratio >= 1.778f) {
                    1f - (0.38900006f - (2.167f - ratio)) * 0.3f
                } else {
                    1f
                }
                buildSizeSpec(this).apply {
                    setScale(scale)
                    setCompact(ratio < 1.5f)
                }
            }

            else -> buildSizeSpec(this).apply {
                setFixedSize(false)
            }
        }
    }

    private val purchasedSkus = ArrayList<String>()

    private fun buildSizeSpec(context: Context): SizeSpec {
        return SizeSpec(
            context = context,
            designWidth = 360f,
            designHeight = 640f,
            paddingSmall = 16f,
            paddingLarge = 18f,
            buttonHeight = 56f,
            textSizeSmall = 12f,
            textSizeMedium = 14f,
            iconSize = 32f
        )
    }

    private var isStopped = true

    abstract fun getLayoutResId(): Int

    abstract fun getSourceTag(): String

    abstract fun getRemoveAdInfo(): ProAccess

    abstract fun isRemoveAdBought(): Boolean

    abstract fun setupLayout(savedInstanceState: Bundle?)

    abstract fun loadContent()

    abstract fun logClickSource(type: Int)

    open fun showPurchaseTitle(isShowProTitle: Boolean) {
        if (isShowProTitle) {
            setTitleText(getString(R.string.rp_pricing_ultra_title_retain))
        } else {
            setTitleText(getString(2131886770))
        }
    }

    open fun showPurchaseHint() {
        setTitleText(getString(R.string.guide2_tips5))
    }

    private fun showLoadingDialog() {
        if (!isAlive()) {
            return
        }

        if (loadingDialog == null) {
            loadingDialog = DialogHost(this)
        }
        runOnUiThread { showLoadingDialogOnUi(this) }
    }

    private fun setTitleText(text: String) {
        val padding = resolveDimension(this, R.dimen.cm_dp_16) * 3
        val maxWidth = screenWidth(this) - padding
        val minSizePx = getSizeSpec().getPaddingLarge()
        val textSize =
            TextSizeUtils.fitTextSize(getContinueView(), maxWidth, minSizePx, 1, text)
        getContinueView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        getContinueView().text = text
    }

    override fun onReceive(context: Context?, action: String, intent: Intent?) {
        if (action == StringDecoder.decode(
                "",
                ""
            )
        ) {
            loadContent()
        }
    }

    fun launchPurchase(
        removeAdInfo: ProAccess, isFromSub: Boolean
    ) {
        val manager = purchaseManager
        if (manager != null && manager.isSyncing() && ProAccess.isOwned(this, removeAdInfo)) {
            return
        }

        if (!DeviceFeatureGate.checkEnabled(this)) {
            ToastUtils.showToast(this, getString(R.string.txt_coming_soon))
            return
        }

        if (ProAccess.isOwned(this, removeAdInfo)) {
            purchaseManager?.syncNow()
            return
        }

        purchaseInProgress = true
        val appContext = applicationContext ?: return
        pendingRetry = isFromSub
        queryProductDetails(appContext, removeAdInfo, isFromSub)
    }

    fun restorePurchase() {
        if (!DeviceFeatureGate.checkEnabled(this)) {
            ToastUtils.showToast(this, getString(R.string.txt_coming_soon))
            return
        }
        purchaseManager?.launchSync(false, 768)
    }

    private fun showPurchaseErrorDialog(errorCode: Int) {
        try {
            if (isFinishing || isDestroyed) {
                return
            }

            alertDialog?.let {
                if (it.isShowing) {
                    alertDialog?.cancel()
                }
            }

            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setTitle(R.string.rp_pay_failed_title)
            dialogBuilder.setMessage(R.string.rp_pay_failed_msg)
            dialogBuilder.setPositiveButton(2131886770) { dialog, which ->
                handleErrorDialogAction(this, errorCode, dialog, which)
            }
            dialogBuilder.setNegativeButton(R.string.rp_retry_later) { dialog, which ->
                resetPendingPurchase(this, dialog, which)
            }
            alertDialog = dialogBuilder.show()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onContinue() {
        launchPurchase(getRemoveAdInfo(), true)
    }

    override fun onLevelUnchanged() {
        super.onLevelUnchanged()
        if (!isStopped) {
            purchaseManager?.syncNow()
        }
    }

    private fun onPurchaseFinished(success: Boolean) {
        if (
            success &&
            !PrefsHelper.isAutoPauseEnabled(this)
        ) {
            if (
                purchaseInProgress &&
                PrefsHelper.isServiceRunning(this) &&
                !PrefsHelper.hasPendingSteps(this)
            ) {
                val updateIntent = Intent(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                updateIntent.putExtra(
                    StringDecoder.decode("", ""),
                    true
                )
                BroadcastHelper.getInstance(this).sendBroadcast(updateIntent)
            }
            handler.sendEmptyMessage(12)
            DiagnosticLogger.getInstance().logTagged(
                this,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        } else if (!success && purchaseInProgress) {
            handler.sendEmptyMessage(11)
        }
        if (purchaseInProgress) {
            purchaseInProgress = false
        }
    }

    private fun queryProductDetails(
        context: Context,
        info: ProAccess,
        flag: Boolean
    ) {
        AdManager.getInstance().queryProductDetails(
            context,
            info.productId,
            if (info.isSubscription) StringDecoder.decode(
                "",
                ""
            ) else StringDecoder.decode("", ""),
            PurchaseQueryCallback(
                context,
                this,
                info,
                flag
            )
        )
    }

    override fun handleMessage(msg: Message?) {
        if (msg == null) {
            return
        }
        val what = msg.what
        val activity = this
        if (activity.isFinishing || activity.isDestroyed) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    activity,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ) + what
                )
            }
            return
        }
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logTagged(
                activity,
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode("", "") + what
            )
        }

        when (what) {
            11 -> showPurchaseErrorDialog(what)
            12 -> {
                ToastUtils.showCommonToast(this, getString(R.string.can_use), true)
                PrefsHelper.notifyStateChanged(this, true)
                finish()
            }

            13 -> {
                ToastUtils.showCommonToast(this, getString(R.string.can_use), true)
                finish()
            }

            14 -> {
                ToastUtils.showToast(this, getString(2131886631))
            }

            15 -> {
                ToastUtils.showCommonToast(
                    this, getString(R.string.rp_txt_restored1),
                    true
                )
                finish()
            }

            16 -> {
                ToastUtils.showToast(this, getString(R.string.restore_failed_tips2))
            }

            17 -> showPurchaseErrorDialog(what)
            18 -> {
                val isRemoveAdBought = isRemoveAdBought()
                if (!isRemoveAdBought) {
                    showPurchaseHint()
                }
            }

            19 -> {
                val flag = msg.arg1
                val isRemoveAdBought = isRemoveAdBought()
                if (!isRemoveAdBought && flag != 768) {
                    ToastUtils.showDefaultToast(this)
                }
                showPurchaseTitle(isRemoveAdBought)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        TextSizeUtils.applyWindowStyle(this)
        setupLayout(savedInstanceState)
        getBackContainer().setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View) {
                logClickSource(0)
                if (isRemoveAdActive && isRemoveAdBought()) {
                    val dialog =
                        RemoveAdBackDialog.newInstance(
                            getRemoveAdInfo(),
                            getSourceTag()
                        )
                    dialog.showDialog(supportFragmentManager)
                } else {
                    finish()
                }
            }
        })
        val maxTextWidth =
            DisplayUtil.getScreenWidth(this) / 2f - resources.getDimension(R.dimen.cm_dp_33)
        val tipsText = getString(R.string.txt_terms_of_use)
        val tipsBuilder = underlineText(tipsText)
        val policyText = getString(R.string.txt_privacy_policy)
        val policyBuilder = underlineText(policyText)
        val autoSize = TextSizeUtils.fitTextSizeForAll(
            getTermsOfUseView(), maxTextWidth,
            getSizeSpec().getTextSizeSmall(), 2, true,
            tipsBuilder, policyBuilder
        )

        getTermsOfUseView().setTextSize(TypedValue.COMPLEX_UNIT_PX, autoSize)
        getPrivacyPolicyView().setTextSize(TypedValue.COMPLEX_UNIT_PX, autoSize)
        getRestoreView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeSpec().getTextSizeMedium())
        getPrivacyPolicyView().text = policyBuilder
        getTermsOfUseView().text = tipsBuilder
        getTermsOfUseView().setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View) {
                ShareHelper.showTerms(this@RemoveAdActivity2)
            }
        })
        getPrivacyPolicyView().setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View) {
                PrivacyPolicyHelper.open(
                    this@RemoveAdActivity2, getString(2131886151),
                    resolveColor(
                        this@RemoveAdActivity2,
                        R.color.colorPrimary
                    ), StringDecoder.decode("", "")
                )
            }
        })
        getRestoreView().text = underlineText(getString(R.string.restore_pro))
        getRestoreView().setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View) {
                logClickSource(1)
                restorePurchase()
            }
        })
        adReceiver = ActBroadCastReceiver(this)
        BroadcastHelper.getInstance(this).registerReceiver(
            adReceiver!!, IntentFilter(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        )
        purchaseManager =
            PurchaseSyncManager(this, false).apply {
                setCallback(object :
                    PurchaseSyncManager.SyncCallback {
                    override fun onSyncStarted(syncType: Int) {
                        val s = Message.obtain(
                            this@RemoveAdActivity2.handler,
                            18, syncType,
                            0
                        )
                        s.sendToTarget()
                    }

                    override fun onSyncFinished(syncType: Int) {
                        val s = Message.obtain(
                            this@RemoveAdActivity2.handler,
                            19, syncType, 0
                        )
                        s.sendToTarget()
                    }
                })
            }

        purchaseManager?.setResultListener(object : ShareListener {
            override fun onResult(syncType: Int, isSuccess: Boolean, flag: String?) {
                val success = !isSuccess
                when (syncType) {
                    256 -> {
                        val isAutoPause = PrefsHelper.isAutoPauseEnabled(this@RemoveAdActivity2)
                        if (isAutoPause) {
                            handler.sendEmptyMessage(15)
                        }
                    }

                    512 -> if (success) {
                        val isAutoPause = PrefsHelper.isAutoPauseEnabled(this@RemoveAdActivity2)
                        if (isAutoPause) {
                            handler.sendEmptyMessage(15)
                        }
                    }

                    768 -> if (success) {
                        val isAutoPause = PrefsHelper.isAutoPauseEnabled(this@RemoveAdActivity2)
                        if (isAutoPause) {
                            handler.sendEmptyMessage(13)
                        } else {
                            handler.sendEmptyMessage(14)
                        }
                    } else {
                        handler.sendEmptyMessage(17)
                    }
                }
            }
        })
        getContinueView().setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View) {
                logClickSource(2)
                launchPurchase(getRemoveAdInfo(), false)
            }
        })
        val button = getContinueView()
        if (getSizeSpec().isCompact()) {
            (button.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = (screenWidth(this@RemoveAdActivity2) * 0.05f).toInt()
                marginEnd = (screenWidth(this@RemoveAdActivity2) * 0.05f).toInt()
            }
        }
        button.layoutParams.height = getSizeSpec().getButtonHeight().toInt()
        val padding = resolveDimensionPixels(this, R.dimen.cm_dp_16)
        getTermsOfUseView().setPaddingRelative(
            padding, getSizeSpec().getPaddingSmall().toInt(), padding,
            getSizeSpec().getPaddingSmall().toInt()
        )
        getPrivacyPolicyView().setPaddingRelative(
            padding, getSizeSpec().getPaddingSmall().toInt(), padding,
            getSizeSpec().getPaddingSmall().toInt()
        )
        loadContent()
        purchaseManager?.launchSync(true, 256)
        if (isRemoveAdBought()) {
            setTitleText(getString(R.string.rp_pricing_ultra_title_retain))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BillingHelper.disconnect(this)
        purchaseManager?.release()
        handler.removeCallbacksAndMessages(null)
        adReceiver?.let {
            BroadcastHelper.getInstance(this).unregisterReceiver(it)
        }
        PurchaseSyncManager.refreshAdsForActivity(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            logClickSource(0)
        }
        if (isRemoveAdActive && isRemoveAdBought()) {
            if (
                keyCode == KeyEvent.KEYCODE_BACK &&
                event != null &&
                event.action == KeyEvent.ACTION_DOWN
            ) {
                val dialog =
                    RemoveAdBackDialog.newInstance(getRemoveAdInfo(), getSourceTag())
                dialog.showDialog(supportFragmentManager)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onCancel() {
        finish()
    }

    override fun onRemoveAdStatus(status: String?) {
        val appContext = applicationContext ?: return
        val activity = this
        if (activity.isFinishing || activity.isDestroyed) {
            DiagnosticLogger.getInstance().logTagged(
                appContext,
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                ) + hashCode()
            )
            return
        }
        DiagnosticLogger.getInstance().logTagged(
            appContext,
            StringDecoder.decode(
                "",
                ""
            ),
            StringDecoder.decode(
                "",
                ""
            ) + status
        )

        val isFromSub = status?.contains(
            StringDecoder.decode(
                "",
                ""
            )
        ) ?: false
        val isServiceFlag = status?.contains(
            StringDecoder.decode(
                "",
                ""
            )
        ) ?: false

        if (isServiceFlag) {
            purchaseManager?.launchSync(false, 512)
        } else {
            if (!isFromSub) {
                onPurchaseFinished(false)
            } else {
                handler.sendEmptyMessage(16)
                if (purchaseInProgress) {
                    purchaseInProgress = false
                }
            }
            refreshAdLoader()
        }
    }

    private fun refreshAdLoader() {
        AdManager.getInstance().reset()
    }

    override fun onPurchaseFailed(reason: String?) {
        val appContext = applicationContext ?: return
        val activity = this
        if (activity.isFinishing || activity.isDestroyed) {
            DiagnosticLogger.getInstance().logTagged(
                appContext,
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                ) + hashCode()
            )
            return
        }
        DiagnosticLogger.getInstance().logTagged(
            appContext,
            StringDecoder.decode(
                "",
                ""
            ),
            StringDecoder.decode(
                "",
                ""
            ) + reason
        )
        onPurchaseFinished(false)
        refreshAdLoader()
    }

    override fun onPurchasesUpdated(purchases: List<Purchase?>?) {
        val appContext = applicationContext ?: return
        val activity = this
        if (activity.isFinishing || activity.isDestroyed) {
            DiagnosticLogger.getInstance().logTagged(
                appContext,
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                ) + hashCode()
            )
            return
        }
        var isAccept = false
        if (purchases.isNullOrEmpty()) {
            onPurchaseFinished(false)
            return
        }
        // only purchases not handled before count
        for (purchase: Purchase? in purchases) {
            val product = purchase?.orderId ?: ""
            if (product.isNotEmpty() && !purchasedSkus.contains(product)) {
                purchasedSkus.add(product)
                isAccept = true
            }
        }
        if (!isAccept) {
            DiagnosticLogger.getInstance().logTagged(
                appContext,
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        if (pendingRetry) {
            logClickSource(4)
        } else {
            logClickSource(3)
        }
        DiagnosticLogger.getInstance().logTagged(
            appContext,
            StringDecoder.decode(
                "",
                ""
            ),
            StringDecoder.decode(
                "",
                ""
            ) + purchases
        )
        if (PrefsHelper.isSupportedDevice()) {
            runOnUiThread { logEvent(appContext) }
        }
        onPurchaseFinished(true)
    }

    fun getSizeSpec(): SizeSpec {
        return sizeSpec.value
    }

    private fun getBackContainer(): FrameLayout {
        return backContainer.value
    }

    private val isRemoveAdActive: Boolean
        get() = ProAccess.isActive(this, getRemoveAdInfo())

    fun isPremium(): Boolean = premiumLayout

    fun getContinueView(): AppCompatTextView {
        return continueView.value
    }

    fun getRestoreView(): AppCompatTextView {
        return restoreView.value
    }

    fun getTermsOfUseView(): AppCompatTextView {
        return termsOfUseView.value
    }

    fun getPrivacyPolicyView(): AppCompatTextView {
        return privacyPolicyView.value
    }

    private fun launchBillingFlow(product: ProductDetails) {
        val activity = this
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
            .build()
        val productParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
        productParamsList.add(productParams)
        BillingHelper.startPurchase(activity, productParamsList, this)
    }

    private fun launchOfferBillingFlow(
        context: Context,
        info: ProAccess,
        product: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails
    ) {
        val activity = this
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
            .setOfferToken(offerDetails.offerToken)
            .build()
        val productParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
        productParamsList.add(productParams)
        BillingHelper.startPurchase(activity, productParamsList, this)
    }

    /** Scales layout sizes from a 360x640 design to the screen height. */
    class SizeSpec(
        private val context: Context, private val designWidth: Float,
        private val designHeight: Float,
        private val paddingSmall: Float, private val paddingLarge: Float,
        private val buttonHeight: Float, private val textSizeSmall: Float,
        private val textSizeMedium: Float,
        private val iconSize: Float
    ) {
        private var scale = 1f
        private var fixedSize = true
        private var compact = false
        private val screenHeight = lazy {
            val reference = MyApp.appContextRef
            val application = reference?.get() as Context?
            val resources = application?.resources
            val metrics = resources?.displayMetrics ?: Resources.getSystem().displayMetrics
            metrics.heightPixels.toFloat()
        }

        fun isCompact(): Boolean {
            return compact
        }

        fun setScale(value: Float) {
            scale = value
        }

        fun setFixedSize(value: Boolean) {
            fixedSize = value
        }

        fun setCompact(value: Boolean) {
            compact = value
        }

        private fun getScreenScale(): Float {
            return screenHeight.value
        }

        fun getPaddingSmall(): Float {
            if (!fixedSize) {
                return resolveDimension(context, R.dimen.cm_dp_16)
            }
            return paddingSmall / designHeight * getScreenScale() * scale
        }

        fun getPaddingLarge(): Float {
            if (!fixedSize) {
                return resolveDimension(context, R.dimen.cm_dp_18)
            }
            return paddingLarge / designHeight * getScreenScale() * scale
        }

        fun getButtonHeight(): Float {
            if (!fixedSize) {
                return resolveDimension(context, R.dimen.cm_dp_56)
            }
            return buttonHeight / designHeight * getScreenScale() * scale
        }

        fun getTextSizeSmall(): Float {
            if (!fixedSize) {
                return resolveDimension(context, R.dimen.cm_dp_12)
            }
            return textSizeSmall / designHeight * getScreenScale() * scale
        }

        fun getTextSizeMedium(): Float {
            if (!fixedSize) {
                return resolveDimension(context, R.dimen.cm_dp_14)
            }
            return textSizeMedium / designHeight * getScreenScale() * scale
        }

        fun getIconSize(): Float {
            if (!fixedSize) {
                return resolveDimension(context, R.dimen.cm_dp_32)
            }
            return iconSize / designHeight * getScreenScale() * scale
        }

        // The offer screen's title, description and price start from these sizes and shrink to fit.
        fun titleSize(): Float {
            if (!fixedSize) {
                return resolveDimension(context, R.dimen.cm_sp_26)
            }
            return 26f / designHeight * getScreenScale() * scale
        }

        fun descSize(): Float = getTextSizeMedium()

        fun priceSize(): Float = getTextSizeMedium()
    }

    private class PurchaseQueryCallback(
        private val context: Context,
        private val activity: RemoveAdActivity2,
        private val info: ProAccess,
        private val flag: Boolean
    ) : ProductQueryCallback {
        override fun onProductsLoaded(details: List<ProductDetails?>?) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    context,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            if (CollectionUtils.isEmpty(details)) {
                activity.onPurchaseFinished(false)
                return
            }

            val detail =
                details!!.firstOrNull { info.productId == it?.productId }
            if (detail == null) {
                activity.onPurchaseFinished(false)
                return
            }
            if (!info.isSubscription) {
                activity.launchBillingFlow(detail)
                return
            }

            val offers = detail.subscriptionOfferDetails
            if (CollectionUtils.isEmpty(offers)) {
                activity.onPurchaseFinished(false)
                return
            }
            // with flag the matching offer with most tags wins, otherwise one carrying only the wanted tag
            var bestOffer: ProductDetails.SubscriptionOfferDetails? = null
            var size = 0
            for (offer in offers!!) {
                val pricingPhases = offer.offerTags
                if (CollectionUtils.isEmpty(pricingPhases)) {
                    continue
                }

                if (flag) {
                    for (phase in pricingPhases) {
                        val phaseSize: Int = pricingPhases.size
                        if (info.offerTag == phase && phaseSize > size) {
                            size = phaseSize
                            bestOffer = offer
                        }
                    }
                } else {
                    for (phase in pricingPhases) {
                        val phaseSize: Int = pricingPhases.size
                        if (info.offerTag == phase && phaseSize == 1) {
                            bestOffer = offer
                        }
                    }
                }
                if (bestOffer != null) {
                    break
                }
            }
            if (bestOffer == null) {
                activity.onPurchaseFinished(false)
                return
            }

            if (PrefsHelper.isSupportedDevice()) {
                val offerToken = bestOffer.offerToken
                DiagnosticLogger.getInstance().logTagged(
                    context,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ) + offerToken + "  " + bestOffer.offerTags
                )
            }
            activity.launchOfferBillingFlow(context, info, detail, bestOffer)
        }

        override fun onSetupFailed(product: String?) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    activity,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ) + product
                )
            }
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (product != null) {
                    val specialBillingResult = AdManager.describeResponseCode(-2)
                    if (product.contains(specialBillingResult)) {
                        activity.showLoadingDialog()
                    }
                }
                activity.onPurchaseFinished(false)
            }
        }

        override fun onQueryFailed(error: String?) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    activity,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode("", "") + error
                )
            }
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.onPurchaseFinished(false)
            }
        }
    }

    companion object {
        private fun logEvent(context: Context) {
            DiagnosticLogger.getInstance().logTagged(
                context,
                StringDecoder.decode("", ""),
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        }

        private fun handleErrorDialogAction(
            activity: RemoveAdActivity2,
            errorCode: Int,
            dialog: DialogInterface,
            which: Int
        ) {
            if (!DeviceFeatureGate.checkEnabled(activity)) {
                ToastUtils.showToast(activity, activity.getString(R.string.txt_coming_soon))
                return
            }
            when (errorCode) {
                11 -> activity.launchPurchase(
                    activity.getRemoveAdInfo(),
                    activity.pendingRetry
                )

                17 -> activity.restorePurchase()
            }
        }

        private fun resetPendingPurchase(
            activity: RemoveAdActivity2,
            dialog: DialogInterface,
            which: Int
        ) {
            activity.purchaseInProgress = false
        }

        private fun showLoadingDialogOnUi(activity: RemoveAdActivity2) {
            val dialog = activity.loadingDialog
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        }
    }
}
