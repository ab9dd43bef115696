package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity
import app.prefs2.PrefsHelper
import steptracker.healthandfitness.walkingtracker.pedometer.R
import app.resource.StringDecoder

class UserPhotoActivity : BaseAdActivity() {
    private lateinit var photoView: ImageView
    private lateinit var loadingView: LottieAnimationView

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_user_photo)
        val intent = getIntent()
        val url = intent.getStringExtra(EXTRA_PHOTO_URL)
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        loadingView = findViewById(R.id.lav_loading)!!
        photoView = findViewById(R.id.photo)!!
        loadingView.playAnimation()
        val request = Glide.with(this)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.ic_rank_default_photo)
        request.into(object : BitmapImageViewTarget(photoView) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                val view = loadingView
                if (view.isAnimating()) {
                    view.cancelAnimation()
                }
                view.setVisibility(View.INVISIBLE)
            }

            override fun setResource(resource: Bitmap?) {
                super.setResource(resource)
                val view = loadingView
                if (view.isAnimating()) {
                    view.cancelAnimation()
                }
                view.setVisibility(View.INVISIBLE)
            }
        })
    }

    companion object {
        @JvmField
        val EXTRA_PHOTO_URL: String = StringDecoder.decode("", "")

        fun start(context: Context, photoUrl: String?) {
            val intent = Intent(context, UserPhotoActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), photoUrl)
            PrefsHelper.safeStartActivity(context, intent)
        }
    }
}
