package app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.prefs2.PrefsHelper
import app.resource.StringDecoder
import app.util3.BitmapUtils
import com.bumptech.glide.Glide
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.ShareReportActivity.ShareData
import steptracker.healthandfitness.walkingtracker.pedometer.R
import java.lang.ref.WeakReference
import kotlin.math.max

class ShareReportFragment : Fragment() {
    companion object {

        private fun setImageBitmap(fragment: ShareReportFragment, bitmap: Bitmap?) {
            fragment.backgroundImage?.setImageBitmap(bitmap)
        }

        /**
         * 统一适配三块文本的字号
         */
        private fun applyUnifiedTextSize(view: TextView, view1: TextView, view2: TextView) {
            var size = view.textSize
            size = max(size, view1.textSize)
            size = max(size, view2.textSize)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }

        fun newInstance(i: Int, filePath: String): ShareReportFragment {
            val bundle = Bundle()
            bundle.putInt(StringDecoder.decode("",""), i)
            bundle.putString(StringDecoder.decode("",""), filePath)
            val w = ShareReportFragment()
            w.arguments = bundle
            return w
        }
    }

    private var backgroundImage: AppCompatImageView? = null
    private var dateText: TextView? = null
    private var mapDateText: TextView? = null

    private var data2MainText: TextView? = null
    private var data2MainMapText: TextView? = null
    private var data2LabelText: TextView? = null
    private var data2LabelMapText: TextView? = null
    private var mainValueText: TextView? = null
    private var mainValueMapText: TextView? = null
    private var mainLabelText: TextView? = null
    private var mainLabelMapText: TextView? = null
    private var data2ValueText: TextView? = null
    private var data2ValueLabelText: TextView? = null

    private var data3ValueText: TextView? = null
    private var data3ValueMapText: TextView? = null
    private var data3LabelText: TextView? = null
    private var data3LabelMapText: TextView? = null

    private var data1ValueText: TextView? = null
    private var data1ValueMapText: TextView? = null

    private var data1LabelText: TextView? = null
    private var data1LabelMapText: TextView? = null
    private var shareRoot: ConstraintLayout? = null
    private var shareBottomMap: ConstraintLayout? = null
    private var mapCoverTop: ConstraintLayout? = null
    private var mapGroup: Group? = null
    private var mapCoverBottom: View? = null
    private var backgroundId = -1
    private var filePath: String = ""

    private fun startImageThread(context: Context?,width:Int, height:Int, uri: Uri,disScale:Int) {
        context?: return
        val weakReference = WeakReference(context)
        Thread { decodeBitmap(weakReference,width,height,uri,this) }.start()
    }

    private fun decodeBitmap(
        weakReference: WeakReference<Context>,
        width: Int,
        height: Int,
        uri: Uri,
        fragment: ShareReportFragment
    ) {
        val context = weakReference.get()?: return
        try {
            val bitmap = BitmapUtils.loadScaledBitmap(
                context,
                width,
                height,
                uri,
                Bitmap.Config.ARGB_8888,
                false
            )
            Handler(Looper.getMainLooper()).post {
                setImageBitmap(fragment,bitmap)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun bindViews(view: View) {
        shareRoot = view.findViewById(R.id.cstl_share_root)
        shareBottomMap = view.findViewById(R.id.cstl_share_bottom_map)
        mapCoverTop = view.findViewById(R.id.cstl_map_cover_top)
        mapGroup= view.findViewById(R.id.group_share_map)
        mapCoverBottom= view.findViewById(R.id.v_map_cover_bottom)

        dateText= view.findViewById(R.id.cs_tv_date)
        mapDateText= view.findViewById(R.id.cs_tv_date_map)

        if(ShareData.data2InMain){
            data2MainText= view.findViewById(R.id.cs_tv_data_main)
            data2LabelText= view.findViewById(R.id.cs_tv_data_main_label)

            data2MainMapText = view.findViewById(R.id.cs_tv_data_main_map)
            data2LabelMapText = view.findViewById(R.id.cs_tv_data_main_label_map)

            mainValueText= view.findViewById(R.id.cs_tv_data_1)
            mainLabelText= view.findViewById(R.id.cs_tv_data_1_label)

            data2ValueText= view.findViewById(R.id.cs_tv_data_2)
            data2ValueLabelText= view.findViewById(R.id.cs_tv_data_2_label)

            data3ValueText= view.findViewById(R.id.cs_tv_data_3)
            data3LabelText= view.findViewById(R.id.cs_tv_data_3_label)

            data1ValueText=null
            data1LabelText=null

        }else{
            when (ShareData.layoutMode) {
                1 -> {
                    if(ShareData.dataType==2){
                        mainValueText= view.findViewById(R.id.cs_tv_data_main)
                        mainLabelText= view.findViewById(R.id.cs_tv_data_main_label)

                        mainValueMapText = view.findViewById(R.id.cs_tv_data_main_map)
                        mainLabelMapText = view.findViewById(R.id.cs_tv_data_main_label_map)

                        data1ValueText= view.findViewById(R.id.cs_tv_data_1)
                        data1LabelText= view.findViewById(R.id.cs_tv_data_1_label)
                    }else{
                        data1ValueText= view.findViewById(R.id.cs_tv_data_main)
                        data1LabelText= view.findViewById(R.id.cs_tv_data_main_label)
                        data1ValueMapText= view.findViewById(R.id.cs_tv_data_main_map)
                        data1LabelMapText= view.findViewById(R.id.cs_tv_data_main_label_map)
                        mainValueText= view.findViewById(R.id.cs_tv_data_1)
                        mainLabelText= view.findViewById(R.id.cs_tv_data_1_label)
                    }

                    if(ShareData.dataType==0){
                        data2MainText= view.findViewById(R.id.cs_tv_data_2)
                        data2LabelText= view.findViewById(R.id.cs_tv_data_2_label)
                        data2ValueText=null
                        data2ValueLabelText=null
                    }else{
                        data2ValueText= view.findViewById(R.id.cs_tv_data_2)
                        data2ValueLabelText= view.findViewById(R.id.cs_tv_data_2_label)
                        data2MainText=null
                        data2LabelText=null
                    }
                    data3ValueText= view.findViewById(R.id.cs_tv_data_3)
                    data3LabelText= view.findViewById(R.id.cs_tv_data_3_label)
                }
                2 -> {
                    data1ValueText= view.findViewById(R.id.cs_tv_data_1)
                    data1LabelText= view.findViewById(R.id.cs_tv_data_1_label)

                    if(ShareData.dataType==2){
                        mainValueText= view.findViewById(R.id.cs_tv_data_main)
                        mainLabelText= view.findViewById(R.id.cs_tv_data_main_label)

                        mainValueMapText = view.findViewById(R.id.cs_tv_data_main_map)
                        mainLabelMapText = view.findViewById(R.id.cs_tv_data_main_label_map)

                        data3ValueText= view.findViewById(R.id.cs_tv_data_3)
                        data3LabelText= view.findViewById(R.id.cs_tv_data_3_label)
                    }else{
                        data3ValueText= view.findViewById(R.id.cs_tv_data_main)
                        data3LabelText= view.findViewById(R.id.cs_tv_data_main_label)
                        data3ValueMapText= view.findViewById(R.id.cs_tv_data_main_map)
                        data3LabelMapText= view.findViewById(R.id.cs_tv_data_main_label_map)
                        mainValueText= view.findViewById(R.id.cs_tv_data_3)
                        mainLabelText= view.findViewById(R.id.cs_tv_data_3_label)
                    }

                    if(ShareData.dataType==0){
                        data2MainText= view.findViewById(R.id.cs_tv_data_2)
                        data2LabelText= view.findViewById(R.id.cs_tv_data_2_label)
                        data2ValueText=null
                        data2ValueLabelText=null
                    }else{
                        data2ValueText= view.findViewById(R.id.cs_tv_data_2)
                        data2ValueLabelText= view.findViewById(R.id.cs_tv_data_2_label)

                        data2MainText=null
                        data2LabelText=null
                    }
                }
                else -> {
                    mainValueText= view.findViewById(R.id.cs_tv_data_main)
                    mainLabelText= view.findViewById(R.id.cs_tv_data_main_label)

                    mainValueMapText = view.findViewById(R.id.cs_tv_data_main_map)
                    mainLabelMapText = view.findViewById(R.id.cs_tv_data_main_label_map)

                    data1ValueText= view.findViewById(R.id.cs_tv_data_1)
                    data1LabelText= view.findViewById(R.id.cs_tv_data_1_label)

                    if(ShareData.dataType==0){
                        data2MainText= view.findViewById(R.id.cs_tv_data_2)
                        data2LabelText= view.findViewById(R.id.cs_tv_data_2_label)
                        data2ValueText=null
                        data2ValueLabelText=null

                    }else{
                        data2ValueText= view.findViewById(R.id.cs_tv_data_2)
                        data2ValueLabelText= view.findViewById(R.id.cs_tv_data_2_label)
                        data2MainText=null
                        data2LabelText=null
                    }

                    data3ValueText=  view.findViewById(R.id.cs_tv_data_3)
                    data3LabelText=view.findViewById(R.id.cs_tv_data_3_label)
                }
            }
        }
    }

    private fun bindTexts() {
        dateText?.setText(ShareData.date)
        mapDateText?.setText(ShareData.date)
        data1ValueText?.setText(ShareData.data1Value)
        data1ValueMapText?.setText(ShareData.data1Value)
        data1LabelText?.setText(ShareData.data1Label)
        data1LabelMapText?.setText(ShareData.data1Label)
        mainValueText?.setText(ShareData.mainValue)
        mainValueMapText?.setText(ShareData.mainValue)
        mainLabelText?.setText(ShareData.mainLabel)
        mainLabelMapText?.setText(ShareData.mainLabel)
        data2ValueText?.setText(ShareData.data2Value)
        data2ValueLabelText?.setText(ShareData.data2ValueLabel)

        data2MainText?.setText(ShareData.data2Main)
        data2MainMapText?.setText(ShareData.data2Main)
        data2LabelText?.setText(ShareData.data2Label)
        data2LabelMapText?.setText(ShareData.data2Label)

        data3ValueText?.setText(ShareData.data3Value)
        data3ValueMapText?.setText(ShareData.data3Value)

        data3LabelText?.setText(ShareData.data3Label)
        data3LabelMapText?.setText(ShareData.data3Label)
        view?.let { fragmentView ->
            val data1View = fragmentView.findViewById<TextView>(R.id.cs_tv_data_1)!!
            val data2View = fragmentView.findViewById<TextView>(R.id.cs_tv_data_2)!!
            val data3View = fragmentView.findViewById<TextView>(R.id.cs_tv_data_3)!!

            data1View.post {
                applyUnifiedTextSize(data1View, data2View, data3View)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_share_report, container, false)
        backgroundImage = view.findViewById<AppCompatImageView?>(R.id.bv_image)

        backgroundId = arguments?.getInt(StringDecoder.decode("",""), -1) ?: -1
        filePath = arguments?.getString(StringDecoder.decode("",""),"") ?: ""
        if (backgroundId == R.drawable.ic_share_background3) {
            backgroundImage?.scaleX = 1f
        }

        bindViews(view)

        updateImageLayout(0.525f)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
    }

    fun updateImageLayout(ratio: Float) {
        if ( backgroundId == -1 && filePath.isBlank()
        ) return
        val ctx = context ?: return
        val dm = resources.displayMetrics
        val width = dm.widthPixels
        val height = (width * ratio).toInt()
        if (-1 != backgroundId) {
            mapGroup?.visibility =View.VISIBLE
            mapCoverTop?.visibility =View.GONE
            mapCoverBottom?.visibility =View.GONE
            val uri = PrefsHelper.getResourceUri(
                ctx,
                backgroundId
            )
            startImageThread(ctx, width, height, uri,0)
        } else {

            val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
            constraintSet.clone(shareRoot)

            shareBottomMap?.let { bottom ->
                constraintSet.setMargin(
                    bottom.id,
                    4,
                    resources.getDimensionPixelSize(R.dimen.dp_8)
                )
            }
            constraintSet.applyTo(shareRoot)
            mapGroup?.visibility =View.GONE
            mapCoverTop?.visibility =View.VISIBLE
            mapCoverBottom?.visibility =View.VISIBLE

            backgroundImage?.let {
                Glide.with(this).asBitmap().load(filePath).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(it)
            }
        }
    }
}
