package addworkout.listeners

import android.content.Context
import popup.BasePopup
import steptracker.healthandfitness.walkingtracker.pedometer.R

class CaloriesDialog(context: Context) : BasePopup(context) {
    override fun initViews() {

    }

    override fun getLayoutId(): Int {
        return R.layout.pop_layout_calories_into
    }

}
