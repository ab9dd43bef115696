package app.debug

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zaldadex.stepcounter.activity.LowRateInstructionActivity
import com.zaldadex.stepcounter.fragment.debug.DebugBaseFragment
import com.zaldadex.stepcounter.service.NotificationService
import app.ui.dialog.InviteRewardDialog
import app.extensions.ProAccess
import ralrato.InviteConfig
import app.loader.AppStateHelper
import notifications.NotifyConfig
import org.json.JSONObject
import pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead.RemoveAdActivity
import pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead.RemoveAdBackDialog
import pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead.RemoveAdOffActivity
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.DebugShowAchievementActivity
import pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport.WeeklyDebugActivity
import prefs.PreferenceStore
import app.resource.StringDecoder
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardActivity
import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardTransparentPageActivity
import app.upgrade.ConsentManager
import app.prefs2.LocaleHelper
import app.prefs2.PrefsHelper
import app.prefs2.ToastUtils

class InviteDebugFragment : DebugBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_debug155

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindSwitch(R.id.sw_invite_ab_test, StringDecoder.decode("", ""), false)
        bindEditText(
            R.id.et_invite_json_config,
            StringDecoder.decode("", ""),
            InviteConfig.defaultConfig()
        )
        bindEditText(
            R.id.et_invite_json_ab,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        view.findViewById<View>(R.id.btn_debug_invite_frd_dlg)
            .setOnClickListener { InviteRewardDialog(this.requireActivity()).show() }
        view.findViewById<View>(R.id.btn_debug_invite_frd_page)
            .setOnClickListener {
                InviteFriendsRewardActivity.start(requireActivity(), StringDecoder.decode("", ""))
            }
        view.findViewById<View>(R.id.btn_debug_invite_frd_page2)
            .setOnClickListener { InviteFriendsRewardTransparentPageActivity.start(requireActivity()) }

        bindSwitch(R.id.sw_log_price, StringDecoder.decode("", ""), false)

        bindSwitch(
            R.id.sw_remove_ad_review,
            StringDecoder.decode("", ""),
            true
        )

        bindSwitch(
            R.id.sw_remove_ad_free,
            StringDecoder.decode("", ""),
            false
        )

        bindSwitch(
            R.id.sw_only_show_year_price,
            StringDecoder.decode("", ""),
            true
        )
        view.findViewById<View>(R.id.btn_remove_ad).setOnClickListener {
            requireActivity().startActivity(Intent(context, RemoveAdActivity::class.java))
        }
        view.findViewById<View>(R.id.btn_remove_ad_off).setOnClickListener {
            requireActivity().startActivity(
                Intent(
                    context,
                    RemoveAdOffActivity::class.java
                )
            )
        }

        view.findViewById<View>(R.id.btn_old_user_set).setOnClickListener {
            PrefsHelper.putIntPref(
                requireContext(),
                StringDecoder.decode("", ""),
                111,
                -1
            )
        }

        view.findViewById<View>(R.id.btn_showRate)
            .setOnClickListener {
                LowRateInstructionActivity.start(
                    requireActivity(),
                    StringDecoder.decode("", ""),
                    0
                )
            }

        view.findViewById<View>(R.id.btn_ir_share)
            .setOnClickListener {
                InviteFriendsRewardActivity.start(requireActivity(), StringDecoder.decode("", ""))
            }

        view.findViewById<View>(R.id.btn_show_report_notify).setOnClickListener {
            PrefsHelper.showReportNotification(requireActivity())
        }

        view.findViewById<View>(R.id.btn_wanliu).setOnClickListener {
            RemoveAdBackDialog.newInstance(ProAccess.RETAIN, StringDecoder.decode("", ""))
                .showDialog(requireActivity().supportFragmentManager)
        }

        view.findViewById<View>(R.id.btn_toast1).setOnClickListener {
            ToastUtils.showCommonToast(requireActivity(), getString(R.string.rc_not_pro_reminder), true)
        }
        view.findViewById<View>(R.id.btn_toast2).setOnClickListener {
            ToastUtils.showCommonToast(requireActivity(), getString(R.string.sp_reviews_uncomplete_pro))
        }
        view.findViewById<View>(R.id.btn_toast3).setOnClickListener {
            ToastUtils.showCommonToast(
                requireActivity(),
                getString(R.string.sp_no_more_license_description),
                true
            )
        }
        view.findViewById<View>(R.id.btn_toast4).setOnClickListener {
            ToastUtils.showCommonToast(requireActivity(), getString(R.string.sw_chat_toast))
        }
        view.findViewById<View>(R.id.btn_toast5).setOnClickListener {
            ToastUtils.showDefaultToast(requireActivity())
        }

        // show notification view
        val allNotifyGroup = view.findViewById<RadioGroup>(R.id.rg_all_notify)
        val channelGroup = view.findViewById<RadioGroup>(R.id.rg_channel)
        val isGroup = view.findViewById<CheckBox>(R.id.cb_is_group)

        isGroup.setOnCheckedChangeListener { _, isChecked ->
            val type = isGroup.tag as? NotifyConfig.NotifyType ?: return@setOnCheckedChangeListener
            val configStr = PreferenceStore.getString(
                requireContext(),
                StringDecoder.decode("", ""),
                ""
            )
            try {
                val jsonObject = if (configStr.isEmpty()) JSONObject() else JSONObject(configStr)
                val configObj = jsonObject.optJSONObject(type.key) ?: JSONObject()
                if (isChecked) {
                    configObj.put(
                        StringDecoder.decode("", ""),
                        type.key + StringDecoder.decode("", "")
                    )
                } else {
                    configObj.remove(StringDecoder.decode("", ""))
                }
                jsonObject.put(type.key, configObj)
                PreferenceStore.putString(
                    requireContext(),
                    StringDecoder.decode("", ""),
                    jsonObject.toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            view.findViewById<RadioButton>(R.id.rb_c_1).text =
                StringDecoder.decode("", "")

            view.findViewById<RadioButton>(R.id.rb_c_2).text =
                StringDecoder.decode("", "")

            view.findViewById<RadioButton>(R.id.rb_c_3).text =
                StringDecoder.decode("", "")

            view.findViewById<RadioButton>(R.id.rb_c_4).text =
                StringDecoder.decode("", "")

            view.findViewById<RadioButton>(R.id.rb_c_5).text =
                StringDecoder.decode("", "")

        }
        channelGroup.setOnCheckedChangeListener { radioGroup, checkId ->
            val type = channelGroup.tag as? NotifyConfig.NotifyType ?: return@setOnCheckedChangeListener
            val configStr = PreferenceStore.getString(
                requireContext(),
                StringDecoder.decode("", ""),
                ""
            )
            try {
                val jsonObject = if (configStr.isEmpty()) JSONObject() else JSONObject(configStr)
                val configObj = jsonObject.optJSONObject(type.key) ?: JSONObject()
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    configObj.put(
                        StringDecoder.decode("", ""),
                        channelGroup.indexOfChild(radioGroup.findViewById(checkId)) + 1
                    )
                }else{
                    configObj.put(
                        StringDecoder.decode("", ""),
                        channelGroup.indexOfChild(radioGroup.findViewById(checkId)) - 2
                    )
                }
                jsonObject.put(type.key, configObj)
                PreferenceStore.putString(
                    requireContext(),
                    StringDecoder.decode("", ""),
                    jsonObject.toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val arr = NotifyConfig.NotifyType.values()
        for (notify in arr) {
            val button = RadioButton(requireContext())
            button.tag = notify
            button.text = notify.label
            allNotifyGroup.addView(button)
        }
        allNotifyGroup.setOnCheckedChangeListener { radioGroup, check ->
            // 查看该渠道的配置
            val button = radioGroup.findViewById<RadioButton>(check)
            val notifyType = button.tag as NotifyConfig.NotifyType
            val configStr = PreferenceStore.getString(
                requireContext(),
                StringDecoder.decode("", ""),
                ""
            )
            // 将所有的选项清空
            channelGroup.tag = null
            for (i in 0 until channelGroup.childCount) {
                (channelGroup.getChildAt(i) as? RadioButton)?.isChecked = false
            }
            channelGroup.check(-1)
            isGroup.tag = null
            isGroup.isChecked = false
            try {
                if (configStr.isEmpty()) {
                    // 不设置
                }else{
                    val jsonObject = JSONObject(configStr)
                    val jsonConfig = jsonObject.optJSONObject(notifyType.key)
                    if (jsonConfig != null) {
                        // 获取当前的是第几组
                        val index = jsonConfig.optInt(StringDecoder.decode("", ""), -1) - 1
                        if (index >= 0 && index < channelGroup.childCount) {
                            val selected = channelGroup.getChildAt(index) as? RadioButton
                            selected?.isChecked = true
                        }
                        val gId = jsonConfig.optString(StringDecoder.decode("", ""))
                        isGroup.isChecked = gId.isNotEmpty()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            channelGroup.tag = notifyType
            allNotifyGroup.tag = notifyType
            isGroup.tag = notifyType
        }

        view.findViewById<View>(R.id.btn_send).setOnClickListener {
            val notifyType =
                allNotifyGroup.tag as? NotifyConfig.NotifyType ?: return@setOnClickListener
            val configStr = PreferenceStore.getString(
                requireContext(),
                StringDecoder.decode("", ""),
                ""
            )
            try {
                val jsonObject = if (configStr.isEmpty()) JSONObject() else JSONObject(configStr)
                val jsonConfig = jsonObject.optJSONObject(notifyType.key)
                Log.e(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + jsonConfig
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val dxContext = requireActivity()
            when (notifyType) {
                NotifyConfig.NotifyType.APP_STATE -> AppStateHelper.showNotification(dxContext, 2)
                NotifyConfig.NotifyType.WEEKLY_REPORT -> PrefsHelper.startActivitySafely(
                    dxContext,
                    Intent(
                        dxContext,
                        WeeklyDebugActivity::class.java
                    )
                )
                NotifyConfig.NotifyType.RUN_ACTION -> PrefsHelper.runNotifyAction(
                    dxContext,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                NotifyConfig.NotifyType.CONSENT -> {
                    LocaleHelper.update(dxContext.applicationContext)
                    ConsentManager.check(dxContext, true)
                }
                NotifyConfig.NotifyType.SERVICE_SECOND -> startNotificationAction(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                NotifyConfig.NotifyType.ACHIEVEMENT -> PrefsHelper.startActivitySafely(
                    dxContext,
                    Intent(
                        dxContext,
                        DebugShowAchievementActivity::class.java
                    )
                )
                NotifyConfig.NotifyType.SERVICE_FIRST -> startNotificationAction(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                NotifyConfig.NotifyType.POSTED_ACTION -> PrefsHelper.postNotifyAction(
                    dxContext,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                NotifyConfig.NotifyType.REPORT -> PrefsHelper.showReportNotification(dxContext)
                NotifyConfig.NotifyType.STATUS_ONE -> dxContext.sendBroadcast(
                    Intent(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                        .putExtra(StringDecoder.decode("", ""), 1)
                        .setPackage(
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                )
                NotifyConfig.NotifyType.STATUS_TWO -> dxContext.sendBroadcast(
                    Intent(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                        .putExtra(StringDecoder.decode("", ""), 2)
                        .setPackage(
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                )
                else -> {}
            }
        }
    }

    private fun startNotificationAction(action: String) {
        val intent = Intent(requireActivity(), NotificationService::class.java)
        intent.action = action
        requireActivity().startService(intent)
    }


}
