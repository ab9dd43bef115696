package pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.extensions.ProAccess
import extensions.TagHandler
import extensions.resolveDimension
import extensions.screenWidth
import font.FontProvider
import pedometer.stepcounter.calorieburner.pedometerforwalking.view.BtnLightView
import app.resource.StringDecoder
import app.pedometer.data.SettingsFlags
import span.CustomTypefaceSpan
import steptracker.healthandfitness.walkingtracker.pedometer.R
import app.prefs2.TextSizeUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class RemoveAdOffActivity : RemoveAdActivity2() {
  private val titleView by lazy { findViewById<AppCompatTextView>(R.id.tv_title)!! }
  private val descView by lazy { findViewById<AppCompatTextView>(R.id.tv_desc)!! }
  private val imageView by lazy { findViewById<AppCompatImageView>(R.id.iv_70off)!! }
  private val priceView by lazy { findViewById<AppCompatTextView>(R.id.tv_price)!! }

  private var source = StringDecoder.decode("", "")

  override fun getPageName(): String =
    StringDecoder.decode("", "")

  override fun getSourceTag(): String {
    return source
  }

  override fun getLayoutResId(): Int {
    return R.layout.activity_remove_ad_off
  }

  override fun getRemoveAdInfo(): ProAccess {
    return ProAccess.REMOVE_AD_OFF
  }

  private fun getBasePlan(): ProAccess {
    return ProAccess.REMOVE_AD
  }

  override fun setupLayout(savedInstanceState: Bundle?) {
    val from =
      intent.getStringExtra(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    source = from
    bindTitleAndDesc()
  }

  private fun bindTitleAndDesc() {
    val titleWidth = (screenWidth - resolveDimension(R.dimen.cm_dp_48)).toFloat()
    val titleStr = getString(2131886840).uppercase()
    val titleLineCount = if (titleStr.length < 20) 1 else 2
    val titleSize = TextSizeUtils.fitTextSize(
      titleView,
      titleWidth,
      getSizeSpec().titleSize(),
      titleLineCount,
      titleStr
    )
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
    titleView.text = titleStr

    val descStr = getString(2131886839)
    val descSize = TextSizeUtils.fitTextSize(
      descView,
      titleWidth,
      getSizeSpec().descSize(),
      3,
      descStr
    )
    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize)
    descView.text = descStr
  }

  override fun showPurchaseTitle(boolean: Boolean) {
    super.showPurchaseTitle(boolean)
    if (!boolean) {
      priceView.visibility = View.INVISIBLE
    }
  }

  override fun showPurchaseHint() {
    super.showPurchaseHint()
    priceView.visibility = View.INVISIBLE
  }

  override fun isRemoveAdBought(): Boolean {
    return !(ProAccess.isPurchased(
      this,
      getRemoveAdInfo()
    ) || ProAccess.isPurchased(this, getBasePlan()))
  }

  override fun onLevelUnchanged() {
    super.onLevelUnchanged()
    Analytics.logEvent(
      this,
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      source
    )
  }

  override fun logClickSource(clickSource: Int) {
    when (clickSource) {
      0 -> {
        Analytics.logEvent(
          this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          source
        )
      }
      2 -> {
        Analytics.logEvent(
          this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          source
        )
      }
      3 -> {
        Analytics.logEvent(
          this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          source
        )
      }
      4 -> {
        Analytics.logEvent(
          this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          source
        )
      }
    }
  }

  @SuppressLint("DefaultLocale")
  override fun loadContent() {
    if (isRemoveAdBought()) {
      BtnLightView.playContinueBtnAnim(this, findViewById(R.id.light_view), getContinueView())
      priceView.visibility = View.VISIBLE
      val tagWidth = (screenWidth - resolveDimension(R.dimen.cm_dp_48)).toFloat()
      val info = getRemoveAdInfo()
      val offPrice = ProAccess.getPriceMicros(this, info)
      val leftVersion =
        BigDecimal(offPrice).divide(BigDecimal(12000000), 2, RoundingMode.HALF_UP)
          .toFloat()
      val offText = ProAccess.getCurrencySymbol(ProAccess.getFormattedPrice(this, info))
      val price = ProAccess.getFormattedPrice(this, info)
      val basePrice = ProAccess.getFormattedPrice(this, getBasePlan())

      var text =
        "\u200F" + offText + (if (price?.contains(StringDecoder.decode(
            "",
            ""
          )
        ) == true)
          String.format(
            Locale.ENGLISH,
            StringDecoder.decode("", ""),
            leftVersion
          ) else {
          leftVersion
        })
      text = if (SettingsFlags.isBuildExpired(this)) {
        getString(R.string.remove_ad_tag2, price) + "\n" + getString(
          R.string.remove_ad_tag_2_1,
          StringDecoder.decode("", "") + basePrice + StringDecoder.decode("", "")
        )
      } else {
        getString(R.string.remove_ad_tag, text) + "\n" + getString(
          R.string.remove_ad_btn_tag,
          price,
          StringDecoder.decode("", "") + basePrice + StringDecoder.decode("", "")
        )
      }

      text = text.replace("\n", StringDecoder.decode("", ""), false)
      val tagSpanned: CharSequence = TextSizeUtils.fromHtml(this, text, TagHandler())
      val textSize = TextSizeUtils.fitTextSize(
        priceView,
        tagWidth,
        getSizeSpec().priceSize(),
        if (tagSpanned.length >= 60 || basePrice.length > 10) 3 else 2,
        tagSpanned
      )

      priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
      priceView.text = tagSpanned
    } else {
      priceView.visibility = View.INVISIBLE
    }
  }

  companion object {
    fun start(ctx: Context, from: String) {
      val intent = Intent(ctx, RemoveAdOffActivity::class.java)
      intent.putExtra(StringDecoder.decode("", ""), from)
      ctx.startActivity(intent)
    }

    fun SpannableStringBuilder.strikeText(
      context: Context,
      start: Int,
      end: Int
    ) {
      applyStrikethrough(context, this, start, end)
    }

    private fun applyStrikethrough(
      context: Context,
      spanableText: SpannableStringBuilder,
      start: Int,
      end: Int
    ) {
      spanableText.setSpan(
        StrikethroughSpan(), start, end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      val typeface = FontProvider.getInstance().getTypeface(context)
      spanableText.setSpan(
        CustomTypefaceSpan(typeface), start, end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
  }
}
